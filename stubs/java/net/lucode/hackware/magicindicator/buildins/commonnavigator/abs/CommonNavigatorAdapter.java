/*
 * Replacement for the MagicIndicator library's CommonNavigatorAdapter (no registry serves it):
 * supplies a CommonNavigator with its page count, one title view per page and the indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * No notifyDataSetChanged, unlike the library's.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /**
     * The returned title must be a View.
     */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * The returned indicator must be a View, or null for none.
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
