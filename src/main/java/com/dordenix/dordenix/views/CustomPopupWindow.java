/*
 * Wraps Android's PopupWindow behind a Builder. The Builder writes settings straight into a
 * private CustomPopupWindow, and create() builds the real PopupWindow from them once. After that,
 * showAsDropDown anchors the window below a view and dismiss closes it; both do nothing if the
 * window was never built. Several int settings use -1 to mean "not set", and a width or height of
 * 0 means wrap content.
 */
package com.dordenix.dordenix.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopupWindow {

    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int width;
    private int height;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    /**
     * -1 marks that no layout resource is set; createPopupWindow inflates layoutRes only when no
     * contentView was given.
     */
    private int layoutRes = -1;
    private PopupWindow.OnDismissListener dismissListener;
    private View.OnTouchListener touchInterceptor;
    private int animationStyle = -1;
    private boolean clippingEnabled = true;
    private boolean ignoreCheekPress = false;
    private int inputMethodMode = -1;
    private int softInputMode = -1;
    private boolean touchable = true;

    /**
     * Private so that instances come only from Builder, which owns and fills the fields.
     */
    private CustomPopupWindow(Context context) {
        this.context = context;
    }

    public CustomPopupWindow showAsDropDown(View anchor, int xoff, int yoff) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
        // Returns this so calls can chain, for example builder.create().showAsDropDown(anchor, 0,
        // 10).
        return this;
    }

    public CustomPopupWindow showAsDropDown(View anchor) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    /**
     * Optional settings are applied only when they differ from their not-set values, so
     * PopupWindow keeps its own defaults otherwise; clipping and touchable are always written.
     */
    private void applyConfig(PopupWindow popupWindow){
        popupWindow.setClippingEnabled(clippingEnabled);
        if (ignoreCheekPress) {
            popupWindow.setIgnoreCheekPress();
        }
        if (inputMethodMode != -1) {
            popupWindow.setInputMethodMode(inputMethodMode);
        }
        if (softInputMode != -1) {
            popupWindow.setSoftInputMode(softInputMode);
        }
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        if (touchInterceptor != null) {
            popupWindow.setTouchInterceptor(touchInterceptor);
        }
        popupWindow.setTouchable(touchable);
    }


    private PopupWindow createPopupWindow() {
        if (contentView == null) {
            // 通过layoutRes创建contentView
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        }

        // Both sizes must be non-zero to be used; for example, width 300 with height 0 falls back
        // to WRAP_CONTENT in both directions.
        if (width != 0 && height != 0) {
            popupWindow = new PopupWindow(contentView, width, height);
        } else {
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        applyConfig(popupWindow);

        popupWindow.setFocusable(focusable);
        // A fully transparent background keeps the content's own look while still giving
        // PopupWindow a background to handle outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(outsideTouchable);

        // 设置宽高
        if (width == 0 || height == 0) {
            // Measuring with UNSPECIFIED lets the content report its natural size, which is then
            // stored in width and height.
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            //如果外面没有设置宽高的情况下,计算宽高
            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();
        }
        popupWindow.update();
        return popupWindow;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }



    public static class Builder {
        private CustomPopupWindow popup;

        public Builder(Context context) {
            popup = new CustomPopupWindow(context);
        }

        /**
         * 设置弹出窗contentView
         */
        public Builder contentView(View contentView) {
            popup.contentView = contentView;
            // Resetting layoutRes makes the given view take precedence over any layout resource.
            popup.layoutRes = -1;
            return this;
        }

        /**
         * 是否获取焦点，默认为ture
         */
        public Builder focusable(boolean focusable) {
            popup.focusable = focusable;
            return this;
        }

        /**
         * 是否允许点击PopupWindow之外的地方消失
         */
        public Builder outsideTouchable(boolean touchable) {
            popup.outsideTouchable = touchable;
            return this;
        }

        /**
         * Builds the PopupWindow right away, so Builder settings changed after this call do not
         * reach the window.
         */
        public CustomPopupWindow create() {
            popup.createPopupWindow();
            return popup;
        }
    }

}
