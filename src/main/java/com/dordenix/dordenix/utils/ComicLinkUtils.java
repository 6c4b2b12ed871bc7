/*
 * Opens the comic detail screen for links shaped like "#id_42", which starts it with id 42; input
 * must be non-null.
 */
package com.dordenix.dordenix.utils;

import android.content.Context;

import com.dordenix.dordenix.activity.ComicDetailActivity;

public class ComicLinkUtils {

    public static boolean openComicLink(Context context, String input) {
        if (input.startsWith("#id_")) {
            try {
                long id = Long.parseLong(input.replace("#id_", ""));
                ComicDetailActivity.startComicDetail(context, id);
                return true;
            } catch (NumberFormatException e) {
                // A non-numeric or empty suffix, as in "#id_" or "#id_abc", is reported as
                // unhandled.
                return false;
            }
        }
        return false;
    }
}
