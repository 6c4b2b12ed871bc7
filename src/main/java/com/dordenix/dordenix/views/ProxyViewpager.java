/*
 * A ViewPager that lets one registered listener see every touch event the pager receives, while
 * paging itself is unchanged.
 */
package com.dordenix.dordenix.views;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.dordenix.dordenix.utils.TouchListeners;

public class ProxyViewpager extends ViewPager {

    TouchListeners.OnTouchListener mainProxy;

    public void setMainProxy(TouchListeners.OnTouchListener listener) {
        this.mainProxy = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // forward every touch to the registered proxy before normal paging
        if (mainProxy != null) {
            mainProxy.onTouch(ev);
        }

        // The caller gets the result of normal ViewPager handling, whatever the proxy did.
        return super.onTouchEvent(ev);
    }

    protected ProxyViewpager() {
        super(null);
    }
}
