/*
 * Reports whether the current resource configuration is landscape, returning false for portrait
 * and for any other orientation value.
 */
package com.dordenix.dordenix.utils;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationUtils {

    public static boolean isLandscape(Context context) {
        int o = context.getResources().getConfiguration().orientation;
        if (o == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (o == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        return false;
    }
}
