/*
 * Supplies the MultiType row for AdsBannerEntity items, which holds a single BannerAdview.
 * onCreateViewHolder inflates ads_banner_item, and VH fills its mAdview field through ButterKnife.
 * onBindViewHolder reads nothing from the entity. It only attaches a listener that makes the ad
 * view visible once an ad has loaded.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.entity.AdsBannerEntity;
import com.dordenix.dordenix.views.BannerAdview;

import me.drakeet.multitype.ItemViewBinder;

public class AdsBannerBinder extends ItemViewBinder<AdsBannerEntity, AdsBannerBinder.VH> {

    private Context mContext;

    public AdsBannerBinder(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    protected AdsBannerBinder.VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.ads_banner_item, parent, false);
        return new VH(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final VH holder, @NonNull AdsBannerEntity entity) {
        // Each bind sets a new listener in place of the previous one, so a recycled holder reacts
        // only to its latest bind.
        holder.mAdview.setAdListener(new AdListener() {
            // Makes the ad view visible when this listener callback fires
            @Override
            public void onAdLoaded() {
                // Unbinding sets mAdview to null, so this check keeps a late load callback from
                // throwing.
                if(holder.mAdview != null) {
                    holder.mAdview.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull VH holder) {
        // Returning true lets RecyclerView reuse this holder even when its view reports transient
        // state, rather than discarding it.
        return true;
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.adview)
        BannerAdview mAdview;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
