/*
 * Replacement for the MagicIndicator library's IPagerTitleView (no registry serves it): a title of
 * one page in a CommonNavigator. Implementations are Views.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The library has four callbacks here.
 */
public interface IPagerTitleView {

    /**
     * How far this title's page is selected: 1 when it is the current page, 0 when it is out of
     * view, in between while the pager is being swiped to or from it.
     */
    void setSelectedFraction(float fraction);
}
