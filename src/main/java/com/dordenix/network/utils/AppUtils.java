package com.dordenix.network.utils;

import android.content.Context;

/**
 * Holds the application context for the network layer, set once by NetworkInitializer.init.
 */
public class AppUtils {

    private static Context context;

    public static void init(Context context) {
        // Only the application context is kept, so this static field never holds an Activity past
        // its life.
        AppUtils.context = context.getApplicationContext();
    }
}
