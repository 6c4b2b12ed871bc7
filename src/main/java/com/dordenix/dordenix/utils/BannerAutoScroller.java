/*
 * Moves a ViewPager forward one page every 8.5 seconds on this handler's thread, and tracks the
 * page through a change listener so a manual swipe restarts the count from the page shown. Each
 * message advances the pager and posts the next one, so the cycle repeats until message 0 is
 * removed.
 */
package com.dordenix.dordenix.utils;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

public class BannerAutoScroller extends Handler {
    int currentPosition = 0;
    private ViewPager pager;
    int itemCount;

    public void startAutoScroll(ViewPager mPager, int itemCount) {
        // Drops any pending tick first, so a repeated start does not stack a second timer.
        this.removeMessages(0);
        pager = mPager;
        this.itemCount = itemCount;
        if (pager != null) {
            currentPosition = pager.getCurrentItem();
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    setCurrentPosition(position);
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            this.sendEmptyMessageDelayed(0, 8500);
        }
    }

    private void setCurrentPosition(int position) {
        currentPosition = position;
    }

    @Override
    public void handleMessage(Message msg) {
        if (pager == null) return;
        // At 999 the position is folded back, e.g. itemCount 5 gives (999 % 5) * 100 = 400, then
        // the increment makes it 401.
        if (currentPosition == 999) {
            currentPosition = (currentPosition % itemCount) * 100;
        }
        currentPosition++;
        // Exceptions from setCurrentItem are swallowed so that the next tick is still posted.
        try {
            pager.setCurrentItem(currentPosition);
        } catch (Exception ex) {

        }
        this.sendEmptyMessageDelayed(0, 8500);
    }
}
