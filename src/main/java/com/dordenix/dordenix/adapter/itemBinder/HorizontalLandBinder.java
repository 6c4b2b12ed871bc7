/*
 * Shows a ModelBean as a titled row with a horizontal list of its scheme entries. Each bind takes
 * the context from the item view, builds a new MultiTypeAdapter that hands every
 * ModelBean.SchemeBean to a new LandBinder, fills it with the scheme list, then picks the English
 * or Chinese title from the language setting.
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
import com.dordenix.dordenix.utils.LanguageUtils;
import com.dordenix.network.entity.ModelBean;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.ItemViewBinder;

public class HorizontalLandBinder extends ItemViewBinder<ModelBean, HorizontalLandBinder.VH> {
    /**
     * Overwritten on every bind with the current item view's context; it is only read inside
     * onBindViewHolder.
     */
    private Context context;

    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_see_all)
        TextView mTvSeeAll;
        @BindView(R.id.recyclerview)
        RecyclerView mRecyclerview;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    protected HorizontalLandBinder.VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HorizontalLandBinder.VH(inflater.inflate(R.layout.item_horizontal_comic_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull ModelBean item) {

        context = holder.itemView.getContext();
        holder.mRecyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        Items objs = new Items();
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(objs);
        multiTypeAdapter.register(ModelBean.SchemeBean.class, new LandBinder(context));

        objs.clear();
        objs.addAll(item.getScheme());
        // The adapter and its item list are new on every bind, so a recycled row never keeps the
        // previous model's schemes.
        holder.mRecyclerview.setAdapter(multiTypeAdapter);
        multiTypeAdapter.notifyDataSetChanged();

        // 1 selects the English title
        if (LanguageUtils.getLanguageSetting(context) == 1) {
            holder.mTvTitle.setText(item.getModel_title().getEn());
        } else {
            // Any setting other than 1 falls back to the Chinese title.
            holder.mTvTitle.setText(item.getModel_title().getZh());
        }

        // The see-all link is always hidden for these rows.
        holder.mTvSeeAll.setVisibility(View.GONE);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull VH holder) {
        return true;
    }
}
