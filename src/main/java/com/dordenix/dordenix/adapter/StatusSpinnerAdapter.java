package com.dordenix.dordenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenix.dordenix.R;

/**
 * Upload comic state spinner: 1 = ongoing (UploadActivity's default), 2 = completed.
 */
public class StatusSpinnerAdapter extends BaseAdapter {
    private static final int[] STATUSES = {1, 2};
    private static final int[] LABELS = {R.string.upload_status_ongoing, R.string.upload_status_completed};

    private Context context;

    public StatusSpinnerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The state value sent for the entry at position.
     */
    public int getStatus2(int position) {
        return STATUSES[position];
    }

    @Override
    public int getCount() {
        return STATUSES.length;
    }

    @Override
    public Object getItem(int position) {
        return STATUSES[position];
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
