/*
 * Shows a titled row that holds a horizontal list of comics. Each bind builds a fresh
 * MultiTypeAdapter over the entity's comic list and hands every ComicInfo to one shared
 * ComicGridBinder, so the inner list is rebuilt from scratch rather than updated.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.entity.wrapper.ComicHorizontalEntity;
import com.dordenix.network.entity.ComicInfo;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.ItemViewBinder;

@Deprecated
public class HorizontalComicBinder extends ItemViewBinder<ComicHorizontalEntity, HorizontalComicBinder.VH> {
    private Context context;
    /**
     * Created on the first bind with that holder's context and reused for every later row, so all
     * inner lists share one grid binder.
     */
    private ComicGridBinder gridBinder;

    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_see_all)
        TextView mTvSeeAll;
        @BindView(R.id.tv_title)
        TextView tv_title;
        RecyclerView recyclerView;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The list view is not a @BindView field, so it is found by id after binding; if the
            // layout lacks that id it stays null and the first bind fails.
            recyclerView = itemView.findViewById(R.id.recyclerview);
        }
    }

    @NonNull
    @Override
    protected HorizontalComicBinder.VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HorizontalComicBinder.VH(inflater.inflate(R.layout.item_horizontal_comic_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HorizontalComicBinder.VH holder, @NonNull ComicHorizontalEntity item) {
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        Items objs = new Items();
        objs.addAll(item.getComicInfos());

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(objs);
        if (gridBinder == null)
            gridBinder = new ComicGridBinder(holder.itemView.getContext());
        multiTypeAdapter.register(ComicInfo.class, gridBinder);

        holder.recyclerView.setAdapter(multiTypeAdapter);

        holder.mTvSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.tv_title.setText(item.getTitle());
    }

    /**
     * Returning true asks RecyclerView to recycle the holder even when it still has transient
     * state, such as a running animation.
     */
    @Override
    protected boolean onFailedToRecycleView(@NonNull VH holder) {
        return true;
    }
}
