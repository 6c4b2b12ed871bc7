package com.dordenix.dordenix.adapter;

import android.content.Context;

import com.dordenix.dordenix.R;

/**
 * Upload comic type spinner. The values are the genre names the catalog filters by (the same as
 * CategoryActivity's), the labels their localized titles.
 */
public class StyleSpinnerAdapter extends LabelSpinnerAdapter {
    /**
     * Each value lines up with the label at the same index in LABELS, so a new genre goes into
     * both arrays at the same place.
     */
    private static final String[] STYLES = {"Manga", "Doujinshi", "Western", "Artist CG", "Non-H", "imageset", "Misc"};
    private static final int[] LABELS = {R.string.genres_manga, R.string.genres_doujinshi, R.string.genres_western,
            R.string.genres_artistcg, R.string.genres_nonh, R.string.genres_ImageSet, R.string.genres_misc};

    public StyleSpinnerAdapter(Context context) {
        super(context);
    }

    /**
     * The type value sent for the entry at position.
     */
    public String getStyle2(int position) {
        // The string is sent as is, so its spelling and case must match the catalog's genre
        // values.
        return STYLES[position];
    }

    @Override
    public int getCount() {
        return STYLES.length;
    }

    @Override
    public Object getItem(int position) {
        return STYLES[position];
    }

    @Override
    protected CharSequence getLabel(int position) {
        return context.getString(LABELS[position]);
    }
}
