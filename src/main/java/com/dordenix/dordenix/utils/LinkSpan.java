/*
 * A clickable text span that sends a tap on its URL through LinkUtils.openUrl, and draws the link
 * in the app's text_blue color with no underline.
 */
package com.dordenix.dordenix.utils;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dordenix.dordenix.R;

public class LinkSpan extends ClickableSpan {

    private String url;
    private Activity activity;

    public LinkSpan(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        LinkUtils.openUrl(activity, this.url);
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        // The base class applies its default link color and underline first; the two calls below
        // then override both.
        super.updateDrawState(drawState);
        //设置链接颜色为蓝色
        drawState.setColor(activity.getResources().getColor(R.color.text_blue));
        //去掉超链接下划线
        drawState.setUnderlineText(false);
    }

}
