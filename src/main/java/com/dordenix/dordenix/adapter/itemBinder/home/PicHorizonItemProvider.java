/*
 * Renders one cover image of a horizontally scrolling picture row. The constructor works out a
 * single item size from the screen width. Each new holder's image view is resized to it, and each
 * bind loads the cover at that size with Glide and makes a tap open the content.
 */
package com.dordenix.dordenix.adapter.itemBinder.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.ContentNavigator;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.network.entity.IndexListBean;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.request.RequestOptions;

/**
 * 横向图片Item
 */

public class PicHorizonItemProvider extends ItemViewBinder<IndexListBean, PicHorizonItemProvider.VH> {
    private Context context;
    /**
     * Holds [width, height] in pixels, computed once per provider and shared by every holder it
     * creates.
     */
    private int[] size;//item width and height


    public PicHorizonItemProvider(Context context) {
        this.context = context;
        initSize();
    }

    /**
     * Width is 11/12 of the screen and height keeps a 33:19 ratio, both with integer division; for
     * a 1080-pixel screen, 11*1080/12 = 990 and 19*990/33 = 570.
     */
    private void initSize() {
        int item_width = 11 * DensityUtils.getScreenWidth(context) / 12;
        int item_height = 19 * item_width / 33;
        this.size = new int[2];
        this.size[0] = item_width;
        this.size[1] = item_height;
    }


    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        VH holder = new VH(inflater.inflate(R.layout.pic_horizon_item, parent, false));
        // Sizing happens once per holder, not on every bind, since all items share one fixed size.
        applySize(holder.mIv);
        return holder;
    }


    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull IndexListBean data) {
        // The URL is requested for the item size, and the same size goes to override so the
        // decoded bitmap matches the view; until it arrives, the thumbnail request and then the
        // placeholder are shown.
        String url = ImageUrlHelper.coverUrl(data, size[0], size[1]);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .thumbnail(ImageUrlHelper.loadBitmap(context, data.getProvider(), url))
                .apply(RequestOptions.placeholderOf(R.drawable.ic_placeholder_1)
                        .override(size[0], size[1]))
                .into(holder.mIv);

        // The listener is set again on every bind, so a recycled holder opens its current item
        // rather than the one it showed before.
        holder.mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentNavigator.openContent(context, 4, data);
            }
        });
    }


    /**
     * 动态修改图片大小
     */
    private void applySize(ImageView imageView) {
        // The cast needs the image view's parent in pic_horizon_item to be a LinearLayout; any
        // other layout params type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.height = size[1];
        params.width = size[0];
        imageView.setLayoutParams(params);

    }

    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv)
        ImageView mIv;//封面

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
