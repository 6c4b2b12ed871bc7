/*
 * Rewrites the spans of formatted text in place and returns the same object. Each URLSpan is
 * replaced by a LinkSpan built with the activity and the same URL, and each ImageSpan whose source
 * is "none" is removed.
 */
package com.dordenix.dordenix.utils;

import android.app.Activity;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.ArrayList;

public class HtmlSpanUtils {

    private static ArrayList<String> cachedSpans = new ArrayList<>();

    public static Spanned processSpans(Activity activity, Spanned m, TextView v) {
        // getSpans returns a fresh array, so removing spans during the loop does not skip any.
        Object[] spans = m.getSpans(0, m.length(), Object.class);

        for(int idx=0; idx < spans.length; idx++) {
            Object span = spans[idx];
            int start = m.getSpanStart(span);
            int end = m.getSpanEnd(span);
            int flags = m.getSpanFlags(span);
            if(span instanceof URLSpan) {
                URLSpan oldSpan = (URLSpan)span;
                LinkSpan urlSpan = new LinkSpan(activity,oldSpan.getURL());
                // m must also be a Spannable or this cast throws. Re-adding the span with the
                // saved start, end and flags keeps the link over the same text.
                Spannable s = (Spannable) m;
                s.removeSpan(span);
                s.setSpan(urlSpan, start, end, flags);
            } else if (span instanceof ImageSpan) {
                ImageSpan mySpan = (ImageSpan)span;
                if ("none".equals(mySpan.getSource())) {
                    ((Spannable) m).removeSpan(span);
                }
            }
        }
        return m;
    }
}
