/*
 * Schedules a runnable for the next animation frame. It uses postOnAnimation on API 16+ and
 * otherwise falls back to a fixed 16 ms delayed post.
 */
package com.dornevo.picselector.photoview;

import android.os.Build;
import android.view.View;

public class ViewCompat{
    public static void postOnAnimation(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= 16) {
            CompatJellyBean.postOnAnimation(view, runnable);
        } else {
            view.postDelayed(runnable, 16);
        }
    }
}
