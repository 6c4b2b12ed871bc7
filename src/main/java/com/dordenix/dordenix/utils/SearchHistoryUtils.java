/*
 * Records new search terms in PrefsStore's semicolon-separated history with a size cap and reads
 * them back as an array.
 */
package com.dordenix.dordenix.utils;

import android.text.TextUtils;

public class SearchHistoryUtils {

    public static void recordSearch(String newSearch) {
        String oldSearch = PrefsStore.getSearchHistory();

        // The duplicate check is a substring test on the joined string, so "cat" is skipped when
        // "catalog" is stored.
        if (TextUtils.isEmpty(oldSearch) || !oldSearch.contains(newSearch)) {
            // With 21 or more entries, the first is cut before the new term is appended, so 21
            // stored entries stay at 21.
            if (oldSearch != null && oldSearch.split(";").length > 20) {
                oldSearch = oldSearch.substring(oldSearch.indexOf(";") + 1);
                PrefsStore.clearSearchHistory();
                PrefsStore.addSearchHistory(oldSearch + ";" + newSearch);
            } else {
                PrefsStore.addSearchHistory(newSearch);
            }
        }
    }

    public static void clearHistory() {
        PrefsStore.clearSearchHistory();
    }

    public static String[] getHistory() {
        String oldSearch = PrefsStore.getSearchHistory();
        if (TextUtils.isEmpty(oldSearch)) {
            return null;
        } else {
            return oldSearch.split(";");
        }
    }
}
