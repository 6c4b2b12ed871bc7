/*
 * Base for spinners whose rows are a single text. Subclasses supply the count, the item and a
 * label per position. The closed spinner view and the drop-down rows are both bound through one
 * method and differ only in the platform layout they inflate.
 */
package com.dordenix.dordenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A spinner whose entries show one label each, in the platform's spinner item layouts.
 */
public abstract class LabelSpinnerAdapter extends BaseAdapter {
    protected final Context context;

    protected LabelSpinnerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Called on every bind, for the closed view and for each drop-down row alike.
     */
    protected abstract CharSequence getLabel(int position);

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the entry order does.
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
        // A recycled view is reused as it is and only its text is replaced, so no other state is
        // reset here.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(getLabel(position));
        return view;
    }
}
