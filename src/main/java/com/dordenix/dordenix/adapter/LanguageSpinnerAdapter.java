package com.dordenix.dordenix.adapter;

import android.content.Context;

import com.dordenix.dordenix.entity.LanguageEntity;

import java.util.List;

/**
 * Upload language spinner: shows each entry's label; the caller reads the value to send from its
 * own list by position.
 */
public class LanguageSpinnerAdapter extends LabelSpinnerAdapter {
    /**
     * The caller's list is held, not copied, so the position the caller reads back indexes the
     * same entries the spinner shows.
     */
    private List<LanguageEntity> languages;

    public LanguageSpinnerAdapter(Context context, List<LanguageEntity> languages) {
        super(context);
        this.languages = languages;
    }

    @Override
    public int getCount() {
        // A null list shows an empty spinner. getItem and getLabel still need a non-null list and
        // a position below the count.
        return languages == null ? 0 : languages.size();
    }

    @Override
    public Object getItem(int position) {
        return languages.get(position);
    }

    @Override
    protected CharSequence getLabel(int position) {
        return languages.get(position).getLabel();
    }
}
