/*
 * Turns plain text into a Spannable whose URLs become clickable LinkSpans, and decides where a
 * tapped URL opens. Book-detail and article links with a positive numeric id open native screens,
 * and other links open in the in-app web view. linkifyText builds the spans, and each span calls
 * openUrl on tap.
 */
package com.dordenix.dordenix.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.dordenix.dordenix.activity.ComicDetailActivity;
import com.dordenix.dordenix.activity.WebviewActivity;
import com.dordenix.dordenix.activity.article.ArticleReadActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkUtils {

    /**
     * 将字符串的链接文本替换可点击的超链接文本
     */
    public static Spannable linkifyText(Activity activity, String url) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The scheme is optional, so a bare "://" followed by non-whitespace also matches; a match
        // runs to the next whitespace and keeps any trailing punctuation.
        String regex = "(((https|http|ftp|rtsp|mms)?://)[^\\s]+)";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(url);
        // This first find only tests whether any URL exists; the reset below is needed so that the
        // loop does not skip that first match.
        boolean result = matcher.find();

        if (result) {
            // reset 方法允许复用，解析多个文本，重置搜索位置到开头
            matcher.reset();

            int start = 0;
            int end = 0;
            while (matcher.find()) {
                String string = matcher.group(1);
                if (TextUtils.isEmpty(string)) {
                    continue;
                }
                start = matcher.start();
                ssb.append(url.substring(end, start));
                end = start + string.length();

                SpannableString lsp = new SpannableString(string);
                //新建一个可以添加属性的文本对象

                lsp.setSpan(new LinkSpan(activity, string), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(lsp);
            }
            ssb.append(url.substring(end));

            return ssb;

        } else {
            ssb.append(url);
            return ssb;
        }
    }


    /**
     * 判断链接类型：漫画详情链接跳转到漫画详情页，站内文章链接跳转到文章页，其他链接交给webView处理；
     * 打开了详情页或文章页时返回true
     */
    public static boolean openUrl(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        // The branch is picked by substring. A matching URL with no id returns false and opens
        // nothing. A non-numeric id makes parseLong throw, and the catch falls back to the web
        // view. An id of zero or less also returns false with nothing opened.
        if (url.contains("wiki_book/details.html")) {
            try {
                String book_id = uri.getQueryParameter("id");
                if (TextUtils.isEmpty(book_id)) {
                    return false;
                }
                long book_id_long = Long.parseLong(book_id);
                if (book_id_long > 0) {
                    ComicDetailActivity.startComicDetail(activity, book_id_long);
                    return true;
                }

            } catch (Exception e) {
                WebviewActivity.start(activity, url);
            }
        } else if (url.contains("community/article.html?id=")) {
            try {
                String article_id = uri.getQueryParameter("id");
                if (TextUtils.isEmpty(article_id)) {
                    return false;
                }
                long article_id_long = Long.parseLong(article_id);
                if (article_id_long > 0) {
                    ArticleReadActivity.start(activity, article_id_long);
                    return true;
                }
            } catch (Exception e) {
                WebviewActivity.start(activity, url);
            }
        } else {
            WebviewActivity.start(activity, url);
        }
        return false;
    }

}
