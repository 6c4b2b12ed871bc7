/*
 * Shows a list entry as one picture whose height is fixed at 13/36 of the screen width, and opens
 * the entry's picture content when it is tapped. The constructor computes width and height once,
 * onCreateViewHolder applies the height to each new image view, and onBindViewHolder reuses both
 * sizes to build the image URL and to size the Glide request, so the layout, URL and bitmap agree.
 */
package com.dordenix.dordenix.adapter.itemBinder.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.entity.wrapper.SinglePicModuleEntity;
import com.dordenix.dordenix.utils.ContentNavigator;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.ImageUrlHelper;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.request.RequestOptions;

public class SinglePicModuleProvider extends ItemViewBinder<SinglePicModuleEntity, SinglePicModuleProvider.VH> {

    private Context context;
    private int screenWidth;
    /**
     * Multiplying before dividing keeps integer precision: a 1080-pixel screen gives 1080*13 =
     * 14040, then /36 = 390, whereas 13/36 alone would be 0.
     */
    private int imageHeight;

    public SinglePicModuleProvider(Context context) {
        this.context = context;
        screenWidth = DensityUtils.getScreenWidth(context);
        // banner height is 13/36 of the screen width
        imageHeight = DensityUtils.getScreenWidth(this.context) * 13 / 36;
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        VH viewHolder = new VH(inflater.inflate(R.layout.home_single_pic_item, parent, false));
        // The height is set once per holder at creation, so every recycled view already has the
        // banner height before any image is loaded into it.
        ViewGroup.LayoutParams params = viewHolder.mIv.getLayoutParams();
        params.height = imageHeight;
        viewHolder.mIv.setLayoutParams(params);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(
            @NonNull VH holder,
            @NonNull SinglePicModuleEntity entity) {
        // The same width and height go into the URL and the override below, so the requested and
        // decoded sizes match.
        String imageUrl = ImageUrlHelper.coverUrl(entity.getPicEntity(), screenWidth, imageHeight);
        // The thumbnail request from ImageUrlHelper.loadBitmap shows until the full image arrives;
        // into(holder.mIv) also replaces any earlier load still running on a recycled view.
        Glide.with(context).asBitmap().load(imageUrl)
                .thumbnail(ImageUrlHelper.loadBitmap(
                        context,
                        entity.getPicEntity().getProvider(),
                        imageUrl))
                .apply(RequestOptions.overrideOf(screenWidth, imageHeight))
                .into(holder.mIv);
        // A new listener is set on every bind, replacing the old one, so a recycled view opens the
        // entity it currently shows.
        holder.mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentNavigator.openContent(
                        context,
                        1,
                        entity.getPicEntity());
            }
        });
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView mIv;

        public VH(View itemView) {
            super(itemView);
            // ButterKnife runs the generated SinglePicModuleProvider$VH_ViewBinding here, so mIv
            // is set before onCreateViewHolder reads its layout params.
            ButterKnife.bind(this, itemView);
        }
    }
}
