/*
 * Toggles the light-status-bar flag on an activity's decor view, switching the status bar icons
 * between dark and light.
 */
package com.dordenix.dordenix.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar icons: dark icons on a light status bar, or light icons.
 */
public class StatusBarUtils2 {

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        // The flag only takes effect from API 23 on, so on older versions this call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags, so only the one bit changes and the other system UI flags
        // stay as they were.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
