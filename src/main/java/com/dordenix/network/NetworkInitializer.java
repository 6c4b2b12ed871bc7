/*
 * Holds process-wide static references to the context and DatabaseManager that init sets; the
 * getters return null until init has run, and a second init replaces both.
 */
package com.dordenix.network;

import android.content.Context;

import com.dordenix.network.utils.AppUtils;

public class NetworkInitializer {
    private static Context appContext;
    private static DatabaseManager databaseHelper;

    public static void init(Context context) {
        databaseHelper = new DatabaseManager(context);
        appContext = context;

        AppUtils.init(context);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static DatabaseManager getDatabaseHelper() {
        return databaseHelper;
    }
}
