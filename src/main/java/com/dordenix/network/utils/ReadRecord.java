package com.dordenix.network.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordenix.network.NetworkInitializer;

/**
 * The last read time (seconds) saved on the device, to tell whether today's reading was already
 * counted.
 */
public class ReadRecord {
    private static final String PREFS_NAME = "read_record";
    private static final String KEY_LAST_READ = "last_read";

    public static void save(Long timeStamp) {
        // A null leaves the saved value as it was.
        if (timeStamp == null) {
            return;
        }
        // apply writes to disk later, but the in-memory value changes at once, so getLast sees it
        // right away.
        getPrefs().edit().putLong(KEY_LAST_READ, timeStamp).apply();
    }

    /**
     * 0 when nothing was saved yet.
     */
    public static long getLast() {
        return getPrefs().getLong(KEY_LAST_READ, 0L);
    }

    private static SharedPreferences getPrefs() {
        // MODE_PRIVATE keeps the file readable only by this app.
        return NetworkInitializer.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
