package com.dordenix.dordenix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dordenix.dordenix.activity.CollectionSearchActivity;
import com.dordenix.dordenix.activity.ComicDetailActivity;
import com.dordenix.network.entity.IndexListBean;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Opens what a home item points to. content_type 2 means the scheme is a comic id; for the other
 * types the scheme itself tells: a web link, a "#id_<n>" comic link, or else a comic query shown
 * as a collection.
 */
public class ContentNavigator {

    /**
     * Content type whose scheme is a comic id as a decimal string.
     */
    public static final int CONTENT_TYPE_COMIC = 2;

    /**
     * source tells which home module the tap came from (0 head banner, 1 single-picture and Pic1 modules,
     * 2 two-picture module, 3 three-picture module, 4 horizontal module, 5 find-page banner); it
     * is only reported with the selection.
     */
    public static void openContent(Context context, int source, IndexListBean bean) {
        // A null bean does nothing and is not logged.
        if (bean == null) {
            return;
        }
        // Logged before the scheme check, so taps on items without a scheme still count.
        AnalyticsLogger.logSelectContent(FirebaseAnalytics.getInstance(context), bean.getTitle(),
                "" + bean.getContent_type(), source);
        String scheme = bean.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        // Trimmed so stray spaces don't break Long.parseLong or the prefix tests below.
        scheme = scheme.trim();
        if (bean.getContent_type() == CONTENT_TYPE_COMIC) {
            try {
                ComicDetailActivity.startComicDetail(context, Long.parseLong(scheme));
            } catch (NumberFormatException e) {
                // A non-numeric scheme for type 2 is only logged; the other branches are not
                // tried.
                MessageUtils.logDebug("not a comic id: " + scheme);
            }
        } else if (scheme.startsWith("http://") || scheme.startsWith("https://")) {
            if (context instanceof Activity) {
                // Comic and article links open in the app, any other link in the web view.
                LinkUtils.openUrl((Activity) context, scheme);
            } else {
                // NEW_TASK is required when starting an activity from a context that is not an
                // activity. The link then opens in an outside app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (!ComicLinkUtils.openComicLink(context, scheme)) {
            // Reached when the scheme is not a comic link. The text becomes a collection search
            // titled with the item's title.
            CollectionSearchActivity.start(context, scheme, bean.getTitle());
        }
    }
}
