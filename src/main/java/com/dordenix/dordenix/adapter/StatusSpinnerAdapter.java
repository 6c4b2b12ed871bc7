/*
 * Fixed two-entry spinner that pairs state values with string resource labels by index. The chosen
 * position maps back to its value through getStatus2.
 */
package com.dordenix.dordenix.adapter;

import android.content.Context;

import com.dordenix.dordenix.R;

/**
 * Upload comic state spinner: 1 = ongoing (UploadActivity's default), 2 = completed.
 */
public class StatusSpinnerAdapter extends LabelSpinnerAdapter {
    /**
     * STATUSES and LABELS must keep the same length and order, because one position indexes both
     * and getCount follows STATUSES alone.
     */
    private static final int[] STATUSES = {1, 2};
    private static final int[] LABELS = {R.string.upload_status_ongoing, R.string.upload_status_completed};

    public StatusSpinnerAdapter(Context context) {
        super(context);
    }

    /**
     * The state value sent for the entry at position.
     */
    public int getStatus2(int position) {
        // A position outside 0..1 throws ArrayIndexOutOfBoundsException.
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
    protected CharSequence getLabel(int position) {
        return context.getString(LABELS[position]);
    }
}
