/*
 * Caches the display metrics and resources from init in static fields. getScreenHeight,
 * getDensity, dpToPx and getStatusBarHeight all read them, so init must run first.
 */
package com.dornevo.emojipanel;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class ScreenUtil {
    private static DisplayMetrics displayMetrics;
    private static int statusBarHeight = -1;
    private static Resources resources;

    public static void init(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        resources = context.getResources();
    }

    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    public static float getDensity() {
        return displayMetrics.density;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, for example 267 dp at density 2.75
     * gives 734.25 + 0.5, truncated to 734.
     */
    public static int dpToPx(int dpValue) {
        return (int) (((float) dpValue) * getDensity() + 0.5f);
    }

    /**
     * The -1 sentinel makes the lookup run once. A 19 dp fallback is stored first and is kept if
     * the reflective read of the platform dimension throws.
     */
    public static int getStatusBarHeight() {
        if (statusBarHeight == -1) {
            statusBarHeight = dpToPx(19);
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                Field field = clazz.getField("status_bar_height");
                statusBarHeight = resources.getDimensionPixelSize(Integer.parseInt(field.get(object).toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }


}
