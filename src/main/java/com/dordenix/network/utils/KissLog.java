/*
 * Writes debug and error messages to the Android log under one tag, but only while the app config
 * reports debug mode.
 */
package com.dordenix.network.utils;

import android.util.Log;

import unnamed.AppConfig;

public class KissLog {

    /**
     * 调试日志
     */
    public static void logDebug(String log) {
        if (AppConfig.isDebugMode())
            Log.d("kissLog", "" + log);
    }

    /**
     * 错误日志
     */
    public static void logError(String log) {
        if (AppConfig.isDebugMode())
            Log.e("kissLog", "" + log);
    }


}
