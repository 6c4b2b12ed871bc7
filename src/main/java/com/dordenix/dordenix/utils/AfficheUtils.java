/*
 * Reports whether an announcement is new by comparing its timestamp, as text, against the value
 * stored under the "affiche" preference key.
 */
package com.dordenix.dordenix.utils;

import android.text.TextUtils;

import com.dordenix.dordenix.entity.AfficheEntity;

public class AfficheUtils {

    public static boolean isAfficheChanged(AfficheEntity affiche) {
        String oldTimestamp = PrefsStore.getString("affiche");
        // A missing or empty stored value counts as changed.
        if (TextUtils.isEmpty(oldTimestamp)) {
            return true;
        }

        if (!oldTimestamp.equals("" + affiche.getTimestamp())) {
            return true;
        }

        return false;
    }
}
