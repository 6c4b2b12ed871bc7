/*
 * Builds share texts and H5 page URLs. Most URLs start from getH5Url, and "&android=1" is appended
 * because the literal "google".contains("google") check holds. The same literal check fixes the
 * values of getLanguageParam, isAlternateBuild and getDownloadPageUrl. getInviteMessage also logs
 * an invite-share event to Firebase Analytics.
 */
package com.dordenix.dordenix.utils;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.App;
import com.dordenix.network.entity.AppVersionEntity;
import com.dordenix.network.user.UserManager;

/**
 * 链接细节：H5链接、Url链接，参数等工具方法
 **/
public class LinkUtils2 {

    public static String getUpdateUrl(AppVersionEntity appVersionEntity) {
        return appVersionEntity.getD_url();
    }

    public static String getInviteMessage(Context context) {
        // A language setting of 2 picks "Chinese"; any other value picks "English".
        int languageSetting = LanguageUtils.getLanguageSetting(context);
        String hint = "http://www.mangahub.example/login/invitation.html?lang=";
        hint += languageSetting == 2 ? "Chinese" : "English";
        // Only a logged-in user's inviter code is added; a guest's link has no param.
        if (UserManager.getUser() != null)
            hint += "&param=" + UserManager.getUser().getInviterCode();
        // The literal check is true, so this parameter is appended.
        if ("google".contains("google"))
            hint += "&android=1";
        // The finished link is passed as the format argument of the invite_hint string resource.
        hint = String.format(context.getString(R.string.invite_hint), hint);

        //邀请分享
        if (UserManager.getUser() != null)
            AnalyticsLogger.logInviteShare(FirebaseAnalytics.getInstance(context), UserManager.getUser().getId() + "");
        else
            AnalyticsLogger.logInviteShare(FirebaseAnalytics.getInstance(context), "unknown");

        return hint;
    }

    public static String getWikiUrl(long bookId) {
        String url = "";
        url += getH5Url() + "wiki_book/details.html?id=" + bookId;
        if ("google".contains("google"))
            url += "&android=1";
        return url;
    }

    public static String getArticleUrl(long articleId) {
        String url = "";
        url += getH5Url() + "community/article.html?id=" + articleId;
        if ("google".contains("google"))
            url += "&android=1";
        return url;
    }

    public static String getCategoryUrl(boolean isTag, String key, String value, boolean isSource) {
        String url = "";
        // The result is the share_cate text with value filled in, followed directly by the URL
        // with no separator.
        url += String.format(App.instance.getString(R.string.share_cate), value);
        // Tags use index=8 and others use index=0; code is 1 for a source. Only spaces in key are
        // encoded, as %20, and other characters pass through unchanged.
        if (isTag)
            url += getH5Url() + "category_details/index.html?" + "index=8" + "&code=" + (isSource ? "1" : "0") + "&type=" + key.replace(" ", "%20");
        else
            url += getH5Url() + "category_details/index.html?" + "index=0" + "&code=" + (isSource ? "1" : "0") + "&type=" + key.replace(" ", "%20");
        if ("google".contains("google"))
            url += "&android=1";
        return url;
    }

    public static String getLanguageParam() {
        // Given the literal, this returns "English".
        return "google".contains("google") ? "English" : "";
    }

    /**
     * 判断是否为非google渠道。
     * @return 是否为非google渠道。
     */
    public static boolean isAlternateBuild() {
        // Given the literal, this returns false.
        return !"google".contains("google");
    }

    public static String getDownloadPageUrl() {
        String url = "";
        // The literal check is true, so this first URL is returned.
        if ("google".contains("google")) {
            url = "http://www.mangahub.example/download/index.html?android=1";
        } else {
           url = "http://www.altmirror.example/download/Dcup.html";
        }
        return url;
    }

    /**
     * telegram的URL.
     */
    public static String getTelegramUrl() {
        return "https://t.me/mangahub";
    }

    public static String getH5Url() {
        return "http://h5.mangahub.example/";
    }
}
