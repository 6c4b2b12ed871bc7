package com.dordenix.dordenix.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Screen sizes and unit conversions.
 */
public class DensityUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 rounds to the nearest pixel before truncation: 10dp at density 2.625 gives
        // 26.25 + 0.5, so 26.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (sp * metrics.scaledDensity + 0.5f);
    }

    /**
     * The factor that scales a length of origin to target.
     */
    public static float getScale(int origin, int target) {
        // No guard on origin: 0 gives Infinity, or NaN for 0/0. For example, 720 to 1080 gives
        // 1.5.
        return (float) target / origin;
    }

    public static float aspectRatio(int height, int width) {
        // Height over width: 1920 and 1080 give about 1.78.
        return (float) height / width;
    }

    /**
     * The share of total done so far, as a percentage such as "42.5%".
     */
    public static String formatProgress(long current, long total) {
        // A zero total shows "0.0%". Locale.US keeps the dot as separator: 85 of 200 gives
        // "42.5%".
        return String.format(Locale.US, "%.1f%%", total == 0 ? 0f : current * 100f / total);
    }
}
