/*
 * Clickable text span that opens SearchActivity with its keyword when tapped, and draws the linked
 * text in the app's blue color without an underline.
 */
package com.dordenix.dordenix.utils;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.SearchActivity;

public class SearchLinkSpan extends ClickableSpan {
    private Activity activity;
    private String keyword;

    public SearchLinkSpan(Activity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View widget) {
        // The Activity given at construction is the context the search screen is started from.
        SearchActivity.startWithKeyword(activity, keyword);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies default link styling first, so the color and underline settings
        // below override it.
        super.updateDrawState(ds);
        // 设置文本的颜色
        ds.setColor(activity.getResources().getColor(R.color.text_blue));
        // 不显示下划线
        ds.setUnderlineText(false);
    }
}
