/*
 * Replacement for the MagicIndicator library's ViewPagerHelper (no registry serves it): links a
 * ViewPager to a MagicIndicator so the indicator follows every page scroll and selection.
 */
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            // Unlike the library, the scroll state is not forwarded.
            @Override
            public void onPageScrollStateChanged(int state) {
                // The indicator follows the scroll position alone, so the state is not needed.
            }
        });
        // The page shown at bind time is marked at once, before any scroll happens.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
