/*
 * Shows each IndexListBean as a full-width 16:9 banner image with its title below, and opens the
 * item when the image is tapped. The constructor computes one pixel size from the screen width.
 * onCreateViewHolder applies it to each new image view, and every bind passes it to ImageUrlHelper
 * for the URL and Glide options. Taps go to ContentNavigator.openContent with the bound bean.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.ContentNavigator;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.network.entity.IndexListBean;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.request.RequestOptions;

public class LibFindBannerBinder extends ItemViewBinder<IndexListBean, LibFindBannerBinder.VH> {

    private Context mContext;
    private RequestOptions coverOptions;

    private int mImgWidth;
    private int mImgHeight;

    public LibFindBannerBinder(Context context) {
        mContext = context;
        // For example, on a 1080 px wide screen where 32 dp is 96 px, the width is 984 and the
        // height is 984*9/16 = 553, since integer division drops the fraction.
        mImgWidth = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(context, 32);
        // 16:9 banner
        mImgHeight = mImgWidth * 9 / 16;
        coverOptions = ImageUrlHelper.coverOptionsPlaceholder3(mImgWidth, mImgHeight);
    }

    @Override
    @NonNull
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        VH holder = new VH(inflater.inflate(R.layout.lib_find_banner_item, parent, false));
        // The size is set once per holder, because all items share it and binding never resizes
        // the view.
        applyImageSize(holder.mIv);
        return holder;
    }

    private void applyImageSize(View view) {
        // The cast requires the image view's parent in lib_find_banner_item to be a
        // LinearLayoutCompat. Any other parent type throws ClassCastException.
        LinearLayoutCompat.LayoutParams lp = (LinearLayoutCompat.LayoutParams) view.getLayoutParams();
        lp.width = mImgWidth;
        lp.height = mImgHeight;
        // Setting the params back makes the view request a new layout with the changed size.
        view.setLayoutParams(lp);
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull final IndexListBean bean) {
        String raw = ImageUrlHelper.coverUrl(bean, mImgWidth, mImgHeight);
        // The thumbnail request built from the provider and URL is shown while the full image at
        // raw is still loading.
        Glide.with(mContext).load(raw).apply(coverOptions).thumbnail(ImageUrlHelper.loadDrawable(mContext,
                bean.getProvider(), raw)).into(holder.mIv);
        holder.mTvName.setText(bean.getTitle());
        holder.mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final bean is captured at bind time, so after recycling the tap opens the
                // item currently shown.
                ContentNavigator.openContent(mContext, 5, bean);
            }
        });
    }

    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv)
        ImageView mIv;
        @BindView(R.id.tv_name)
        TextView mTvName;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
