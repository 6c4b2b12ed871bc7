/*
 * Turns each no-more footer item into a row inflated from the layout chosen at construction;
 * nothing is bound because the item has no fields.
 */
package me.drakeet.multitype;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the no-more footer item (NoMoreFooter) of PullToRefreshRecyclerView with the layout given
 * to the constructor.
 */
public class NoMoreFooterBinder extends ItemViewBinder<NoMoreFooter, NoMoreFooterBinder.ViewHolder> {

    /**
     * Set by the constructor and used for every holder this binder creates.
     */
    @LayoutRes
    private final int layoutId;

    public NoMoreFooterBinder(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated against parent without attaching, leaving RecyclerView to add the row.
        return new ViewHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NoMoreFooter item) {
        // The row is the same every time, so there is nothing to bind.
    }

    /**
     * Holds just the row view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
