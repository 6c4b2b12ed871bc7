/*
 * Renders one home-feed module item that shows a single picture, with an optional section header,
 * an "all" link and a load-more row. The constructor works out the image height and the Glide
 * options once, from the screen width. onCreateViewHolder gives each new row that height, and
 * onBindViewHolder fills in text, visibility and click targets from the entity. A click opens the
 * picture's content, opens a module detail screen, or reports a load-more request to the
 * ReadProgressListener with a timestamp that is also stored on the entity.
 */
package com.dordenix.dordenix.adapter.itemBinder.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.ModuleDetailActivity;
import com.dordenix.dordenix.entity.wrapper.Pic1ModuleEntity;
import com.dordenix.dordenix.utils.ContentNavigator;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.ImageUrlHelper;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.request.RequestOptions;
import unnamed.ReadProgressListener;

public class Pic1ModuleProvider extends ItemViewBinder<Pic1ModuleEntity, Pic1ModuleProvider.VH> {

    private String tag = "";
    private ReadProgressListener listener;
    /**
     * Glide options sized spanCount by imageHeight, built once and reused on every bind.
     */
    private RequestOptions cache;
    private Context context;
    private int imageHeight;
    private int spanCount;

    public Pic1ModuleProvider(Context context, ReadProgressListener listener) {
        this.context = context;
        this.listener = listener;
        // The height is 46.5% of the screen width: for a width of 1080 pixels, 1080 * 0.465 =
        // 502.2, which truncates to 502.
        imageHeight = (int) (DensityUtils.getScreenWidth(context) * 0.465f);
        // spanCount holds that same screen width and serves as the width for both the options and
        // the cover URL.
        spanCount = DensityUtils.getScreenWidth(context);
        cache = ImageUrlHelper.coverOptionsPlaceholder3(spanCount, imageHeight);
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        VH vh = new VH(inflater.inflate(R.layout.pic1_module_layout, parent, false));
        // The height is set only when the holder is created, so every recycled row keeps the same
        // image height.
        vh.mIv.getLayoutParams().height = imageHeight;
        return vh;
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull final Pic1ModuleEntity entity) {
        bindLoadMore(holder, entity);
        // Tag and subtitle are hidden when null or empty. Each branch sets visibility explicitly,
        // because a recycled holder may still be GONE from an earlier item.
        if (TextUtils.isEmpty(entity.getPicEntity().getTag())) {
            holder.mTvTag.setVisibility(View.GONE);
        } else {
            holder.mTvTag.setVisibility(View.VISIBLE);
            holder.mTvTag.setText(entity.getPicEntity().getTag());
        }
        if (TextUtils.isEmpty(entity.getPicEntity().getDesc())) {
            holder.mTvSubtitle.setVisibility(View.GONE);
        } else {
            holder.mTvSubtitle.setVisibility(View.VISIBLE);
            holder.mTvSubtitle.setText(entity.getPicEntity().getDesc());
        }
        // The tag background is set even when the tag itself is hidden.
        holder.mTvTag.setBackgroundResource(entity.getBackground());
        holder.mTvHead.setText(entity.getTitle());
        holder.mTvName.setText(entity.getPicEntity().getTitle());

        // The cover URL uses the same size as the cached options. Glide shows the
        // ImageUrlHelper.loadDrawable thumbnail request until the full image loads.
        String url = ImageUrlHelper.coverUrl(entity.getPicEntity(), spanCount, imageHeight);
        Glide.with(context).asDrawable().load(url)
                .thumbnail(ImageUrlHelper.loadDrawable(context, entity.getPicEntity().getProvider(), url))
                .apply(cache)
                .into(holder.mIv);
        // Listeners are created again on each bind, so they capture the current entity and not one
        // bound earlier to this recycled holder.
        holder.mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentNavigator.openContent(context, 1, entity.getPicEntity());
            }
        });
        holder.mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen using the module's title, tpl_id and layout.
                ModuleDetailActivity.start(context, entity.getTitle(), entity.getTpl_id(), entity.getLayout());
            }
        });
    }

    /**
     * Resets the load-more label to the text taken from the layout, because an earlier tap may
     * have left the loading text on a recycled holder.
     */
    private void bindLoadMore(final VH holder, final Pic1ModuleEntity entity) {
        holder.mTvLoadmore.setText(holder.mLoadMoreText);
        holder.mLlLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing and the row stays clickable.
                if (listener!=null){
                    // Disabled so that repeated taps do not send more than one request.
                    holder.mLlLoadMore.setClickable(false);
                    holder.mTvLoadmore.setText("正在加载");
                    // The entity and the listener call both receive the same timestamp.
                    long time = System.currentTimeMillis();
                    entity.setRequestTs(time);
                    listener.onProgress(entity.getTitle(), 1, entity.getCurrentPage(), time);
                }
            }
        });
        // The header shows only when isHead is true, and the "all" link only when isFoot is true.
        if (entity.isHead()) {
            holder.mLlHead.setVisibility(View.VISIBLE);
        } else {
            holder.mLlHead.setVisibility(View.GONE);
        }
        if (entity.isFoot()) {
            holder.mTvAll.setVisibility(View.VISIBLE);
        } else {
            holder.mTvAll.setVisibility(View.GONE);
        }
    }

    /**
     * Row holder whose view fields are filled by the generated binding.
     */
    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_head)
        TextView mTvHead;
        @BindView(R.id.tv_all)
        TextView mTvAll;
        @BindView(R.id.ll_head)
        RelativeLayout mLlHead;
        @BindView(R.id.iv)
        ImageView mIv;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_subtitle)
        TextView mTvSubtitle;
        @BindView(R.id.tv_loadmore)
        TextView mTvLoadmore;
        @BindView(R.id.ll_load_more)
        RelativeLayout mLlLoadMore;
        @BindView(R.id.divider)
        View mDivider;
        CharSequence mLoadMoreText;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Keeps the layout's original load-more label after binding, so bindLoadMore can
            // restore it.
            mLoadMoreText = mTvLoadmore.getText();
        }
    }
}
