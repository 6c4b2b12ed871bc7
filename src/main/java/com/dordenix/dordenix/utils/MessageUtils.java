/*
 * Wraps Toasty toasts of short duration shown on the application context, an empty-string check,
 * and debug and error logging under one tag.
 */
package com.dordenix.dordenix.utils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dordenix.dordenix.base.App;

import es.dmoral.toasty.Toasty;

public class MessageUtils {
    private static boolean debugEnabled;
    private static final String DORDENIX_LOG = "kissLog";

    /**
     * Uses App's instance as the context, so any caller can show a toast without holding an
     * Activity.
     */
    public static void showToastNormal(String message) {
        Toasty.normal(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastInfo(String message) {
        Toasty.info(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastWarning(String message) {
        Toasty.warning(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastSuccess(String message) {
        Toasty.success(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastError(String message) {
        Toasty.error(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmptyString(String value) {
        return TextUtils.isEmpty(value);
    }

    public static void logDebug(String message) {
        // Logs only while debugEnabled is true; as a static boolean it starts out false.
        if (debugEnabled) {
            // Concatenating with the empty string turns a null message into the text "null".
            Log.d(DORDENIX_LOG, "" + message);
        }
    }

    public static void logError(String message) {
        if (debugEnabled) {
            Log.e(DORDENIX_LOG, "" + message);
        }
    }
}
