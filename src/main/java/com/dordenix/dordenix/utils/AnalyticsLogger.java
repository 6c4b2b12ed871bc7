/*
 * Static helpers that each pack one user action into a Bundle and send it as a Firebase Analytics
 * event. Callers pass their own FirebaseAnalytics instance, and nothing is kept between calls.
 * Reading, category views and purchase clicks use custom event names. Selection, login, sign-up,
 * search and share use the library's standard event names, and the two share kinds are told apart
 * by their CONTENT_TYPE value.
 */
package com.dordenix.dordenix.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {
    public static void logMangaRead(FirebaseAnalytics firebaseAnalytics, String mangaTitle, long chapterId, boolean isCompleted) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT, mangaTitle);
        // The chapter id is sent as a string here, while logMangaShare sends the same kind of id
        // as a long, so the two events carry ITEM_ID with different types.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + chapterId);
        // Completion is encoded as 1 for finished and 0 otherwise, so isCompleted true gives
        // CONTENT_TYPE 1.
        bundle.putInt(FirebaseAnalytics.Param.CONTENT_TYPE, isCompleted ? 1 : 0);
        firebaseAnalytics.logEvent("Manga_Read", bundle);
    }

    public static void logArticleRead(FirebaseAnalytics firebaseAnalytics, String articleTitle, long articleId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT, articleTitle);
        bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, articleId);
        firebaseAnalytics.logEvent("Article_Read", bundle);
    }

    public static void logArticleCategoryView(FirebaseAnalytics firebaseAnalytics, long categoryId) {
        Bundle bundle = new Bundle();
        bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, categoryId);
        firebaseAnalytics.logEvent("Article_CategoryView", bundle);
    }

    /**
     * 内容被选择时调用
     */
    public static void logSelectContent(FirebaseAnalytics firebaseAnalytics, String content, String contentType, int menuType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT, content);
        // ITEM_ID carries the content type string, and the menu type number goes into
        // ITEM_CATEGORY as text, so 3 becomes "3".
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, contentType);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "" + menuType);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void logLogin(FirebaseAnalytics firebaseAnalytics, String method) {
        Bundle bundle = new Bundle();
        // Login records how the user signed in under the same parameter key that logSignUp uses.
        bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, method);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    public static void logSignUp(FirebaseAnalytics firebaseAnalytics, String method) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, method);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    /**
     * 搜索
     */
    public static void logSearch(FirebaseAnalytics firebaseAnalytics, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, keyword);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
    }

    /**
     * 分享漫画
     */
    public static void logMangaShare(FirebaseAnalytics firebaseAnalytics, String mangaTitle, long chapterId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT, mangaTitle);
        // The fixed "manga" type separates this SHARE event from the "invite" share below.
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "manga");
        bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, chapterId);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }

    /**
     * 分享邀请
     */
    public static void logInviteShare(FirebaseAnalytics firebaseAnalytics, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT, value);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "invite");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }

    /**
     * 购买点击
     */
    public static void logPurchaseClick(FirebaseAnalytics firebaseAnalytics) {
        Bundle bundle = new Bundle();
        // Sent with an empty Bundle, so only the event itself is counted.
        firebaseAnalytics.logEvent("PruchaseClick", bundle);
    }

}
