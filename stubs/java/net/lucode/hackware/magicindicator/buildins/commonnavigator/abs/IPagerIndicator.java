/*
 * Replacement for the MagicIndicator library's IPagerIndicator (no registry serves it): the mark a
 * CommonNavigator draws under its titles. Implementations are Views that fill the navigator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Unlike the library, no onPageScrollStateChanged.
 */
public interface IPagerIndicator {

    /**
     * Gives the bounds of each title, in the navigator's coordinates, after every layout.
     */
    void setTitleBounds(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
