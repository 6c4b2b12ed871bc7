/*
 * Shows each ModelBean.SchemeBean as a cover image in a horizontal row and opens
 * CollectionActivity when that image is tapped. The constructor converts a fixed 320x150 dp size
 * to pixels once, and every bind passes that size to Glide when it loads img1 from the cached
 * host. VH gets its ImageView through ButterKnife when the holder is created. The click handler
 * picks the English or Chinese title and introduction from the language setting. It passes scheme
 * and img2 on unchanged.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.CollectionActivity;
import com.dordenix.dordenix.utils.AppConstant;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.LanguageUtils;
import com.dordenix.network.entity.ModelBean;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.request.RequestOptions;

public class LandBinder extends ItemViewBinder<ModelBean.SchemeBean, LandBinder.VH> {

    private Context mContext;

    private int mCoverWidth;
    private int mCoverHeight;

    public LandBinder(Context context) {
        mContext = context;
        // These pixel sizes are shared by all holders and reused on every bind, so Glide always
        // decodes the cover at the same dimensions.
        mCoverWidth = DensityUtils.dp2px(mContext, 320f);
        mCoverHeight = DensityUtils.dp2px(mContext, 150f);
    }

    @Override
    @NonNull
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.horizontal_land_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull final ModelBean.SchemeBean scheme) {
        String link = scheme.getImg1();
        // When img1 is null or empty, no load is started and the view is not cleared, so a
        // recycled holder keeps the image it last showed.
        if (!TextUtils.isEmpty(link)) {
            RequestOptions coverImageOptions = new RequestOptions().override(mCoverWidth, mCoverHeight);
            Glide.with(mContext)
                    .asBitmap()
                    .apply(coverImageOptions)
                    .load(AppConstant.getCachedHost() + "/" + link)
                    .into(holder.mIvCover);
        }
        // The listener is replaced on every bind, even when no image loads, so a tap always acts
        // on the scheme bound most recently.
        holder.mIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // language setting 1 selects the English texts
                if (LanguageUtils.getLanguageSetting(mContext) == 1) {
                    CollectionActivity.startWithImage(mContext, scheme.getTitle().getEn(), scheme.getIntroduction().getEn(), scheme.getScheme(), scheme.getImg2());
                } else {
                    // Any language value other than 1 falls back to the Chinese title and
                    // introduction.
                    CollectionActivity.startWithImage(mContext, scheme.getTitle().getZh(), scheme.getIntroduction().getZh(), scheme.getScheme(), scheme.getImg2());
                }
            }
        });
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mIvCover;

        public VH(View itemView) {
            super(itemView);
            // Binding here fills mIvCover before onBindViewHolder can run on this holder.
            ButterKnife.bind(this, itemView);
        }
    }

}
