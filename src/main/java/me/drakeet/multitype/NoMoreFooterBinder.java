package me.drakeet.multitype;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the no-more footer item (Wwwwwwwwwwwwwwwwwwwwwwww) of PullToRefreshRecyclerView with the layout given
 * to the constructor.
 */
public class Wwwwwwwwwwwwwwwwwwwwwwwww extends ItemViewBinder<Wwwwwwwwwwwwwwwwwwwwwwww, Wwwwwwwwwwwwwwwwwwwwwwwww.ViewHolder> {

    @LayoutRes
    private final int layoutId;

    public Wwwwwwwwwwwwwwwwwwwwwwwww(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Wwwwwwwwwwwwwwwwwwwwwwww item) {
        // The row is the same every time, so there is nothing to bind.
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
