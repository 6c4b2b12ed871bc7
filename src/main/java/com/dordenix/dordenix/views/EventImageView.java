/*
 * Extends an image view so that it passes every touch event's coordinates and down time to an
 * optional listener and then continues with normal touch handling.
 */
package com.dordenix.dordenix.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class EventImageView extends AppCompatImageView {
    private OnEventViewTapListener tapListener;

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Called for every motion event, including move and up, not just taps; the superclass
        // still processes the event afterwards, so click handling keeps working.
        if (null != tapListener)
            tapListener.onTap(this, event.getX(), event.getY(), event.getDownTime());

        return super.onTouchEvent(event);
    }

    public void setOnEventViewTapListener(OnEventViewTapListener listener) {
        tapListener = listener;
    }

    protected EventImageView() {
        super(null);
    }

    public EventImageView(Context context) {
        super(context);
    }

    public EventImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnEventViewTapListener {
        void onTap(View v, float x, float y, long downTime);
    }
}
