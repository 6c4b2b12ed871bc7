package com.dordenix.dordenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenix.dordenix.R;

/**
 * Upload comic type spinner. The values are the genre names the catalog filters by (the same as
 * CategoryActivity's), the labels their localized titles.
 */
public class StyleSpinnerAdapter extends BaseAdapter {
    private static final String[] STYLES = {"Manga", "Doujinshi", "Western", "Artist CG", "Non-H", "imageset", "Misc"};
    private static final int[] LABELS = {R.string.genres_manga, R.string.genres_doujinshi, R.string.genres_western,
            R.string.genres_artistcg, R.string.genres_nonh, R.string.genres_ImageSet, R.string.genres_misc};

    private Context context;

    public StyleSpinnerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The type value sent for the entry at position.
     */
    public String getStyle2(int position) {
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindText(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindText(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindText(int position, View convertView, ViewGroup parent, int layout) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(LABELS[position]);
        return view;
    }
}
