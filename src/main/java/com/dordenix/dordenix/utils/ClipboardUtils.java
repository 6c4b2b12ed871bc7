package com.dordenix.dordenix.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dordenix.dordenix.R;

/**
 * Comment text for showing and for copying. Shown text has its links made clickable (they react
 * through ClickableSpanTouchListener on the TextView); a reply starts with "@name: ".
 */
public class ClipboardUtils {

    /**
     * The comment as plain text, as the user sees it without the link styling.
     */
    public static String formatForClipboard(String content) {
        // Null becomes an empty string, so the result is never null.
        return content == null ? "" : content;
    }

    /**
     * Same as buildClickableContent; a null or empty toUser gives the comment without a prefix.
     */
    public static CharSequence formatText(Activity activity, String toUser, String content, TextView textView) {
        return buildClickableContent(activity, toUser, content, textView);
    }

    /**
     * Links in content become LinkSpans; a non-empty toUser is put in front as "@name: " in blue.
     */
    public static CharSequence buildClickableContent(Activity activity, String toUser, String content, TextView textView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(toUser)) {
            SpannableString name = new SpannableString("@" + toUser + ": ");
            // The colour covers everything but the trailing ": ". For "@ab: " (length 5) it spans
            // 0 to 3, "@ab".
            name.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_blue)),
                    0, name.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(name);
        }
        // Null content leaves only the prefix, or an empty result when there is no toUser.
        ssb.append(LinkUtils.linkifyText(activity, content == null ? "" : content));
        return ssb;
    }
}
