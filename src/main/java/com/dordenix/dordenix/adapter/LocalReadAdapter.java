/*
 * Feeds a RecyclerView of locally stored comic pages, mixing page rows with load-hint rows picked
 * per PicInfo. Page rows get a size from the screen dimensions. Glide then loads the image file
 * into one of two image views, chosen by the reading activity's static isHorizontal flag. Once the
 * bitmap size is known, a callback stores scaled sizes back on the PicInfo so later binds can
 * pre-size the row. Hint rows show text and a loading indicator according to the entry's state.
 * The mode setters and clearItemSizes only change state read by later binds, and none of them
 * notifies the adapter.
 */
package com.dordenix.dordenix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.LocalComicReadActivity;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.views.BitmapTarget;
import com.dordenix.dordenix.views.BitmapUpDownTransform;
import com.dordenix.dordenix.views.ScalableImageView;
import com.dordenix.network.entity.PicInfo;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

/**
 * 漫画列表的适配器，通过自定义的ImageView ScalableImageView来加载图片
 */

public class LocalReadAdapter extends RecyclerView.Adapter {
    /**
     * The adapter keeps the caller's list itself, so entries the caller adds, removes or edits
     * show up on the next bind; getItemCount reads its size directly.
     */
    private List<PicInfo> mPicInfos;
    //适配层特殊处理，如果此变量为真将不加载 背景图片
    private boolean mSkipBind = false;
    private Context mContext;
    /**
     * The screen width and height are read once in the constructor and are never refreshed.
     */
    private int mItemWidth;
    private int mItemHeight;
    /**
     * Starts from PrefsStore.isSplit(); when true, each page load adds a BitmapUpDownTransform
     * built with mIsReverse.
     */
    private boolean mFitHeight = false;
    private boolean mIsReverse = true;

    public LocalReadAdapter(Context context, List<PicInfo> picInfos) {
        mContext = context;
        mPicInfos = picInfos;
        mItemWidth = DensityUtils.getScreenWidth(context);
        mItemHeight = DensityUtils.getScreenHeight(context);
        mFitHeight = PrefsStore.isSplit();
        mIsReverse = PrefsStore.isReverse();
    }

    /**
     * This only stores the flag without notifying, so rows already bound keep their image until
     * they are bound again.
     */
    public void setReverse(boolean isReverse) {
        mIsReverse = isReverse;
    }

    public void setFitHeight(boolean fitheight) {
        mFitHeight = fitheight;
    }

    /**
     * Zeroing both cached sizes makes the horizontal pre-size step in onBindViewHolder skip every
     * entry until a new image load measures it again.
     */
    public void clearItemSizes() {
        for (PicInfo picInfo : mPicInfos) {
            picInfo.setItemHeightInVer(0);
            picInfo.setItemWithInHor(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an entry whose isLoadHint() is true gets type 0 and a VH2 hint row; every
        // other entry gets type 1 and a VH page row.
        if (mPicInfos.get(position).isLoadHint()) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new VH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.loadcomic_hint_layout, parent, false));
        } else {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.third_comic_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The branch is chosen again from the position, so the holder cast below matches the type
        // used in onCreateViewHolder.
        if (getItemViewType(position) == 1) {
            final VH vh = (VH) holder;

            if (LocalComicReadActivity.isHorizontal) {
                // The row is pre-sized to the screen width times the cached height only when both
                // cached sizes are non-zero. Otherwise the root keeps whatever size the recycled
                // row had until the load callback runs.
                if (mPicInfos.get(position).getItemHeightInVer() != 0 && mPicInfos.get(position).getItemWithInHor() != 0) {
                    vh.mIv.setVisibility(View.VISIBLE);
                    vh.iv_hor.setVisibility(View.GONE);
                    setLayoutSize(vh.mRoot.getLayoutParams(), mItemWidth, mPicInfos.get(position).getItemHeightInVer());
                }
            } else {
                vh.mIv.setVisibility(View.GONE);
                vh.iv_hor.setVisibility(View.VISIBLE);
                setLayoutSize(vh.mRoot.getLayoutParams(), mItemWidth, mItemHeight);
            }
            PicInfo picInfo = mPicInfos.get(position);
            String url = picInfo.getImg_path();
            // The label is one-based: a currentCount of 0 displays "1".
            vh.mTvHint.setText("" + (picInfo.getCurrentCount() + 1));

            // When skipping, the row keeps its size and label but no image request is made, so
            // whatever bitmap the recycled view holds stays visible.
            if (mSkipBind) return;

            if (LocalComicReadActivity.isHorizontal) {
                vh.mIv.setVisibility(View.VISIBLE);
                vh.iv_hor.setVisibility(View.GONE);
                // Both fit-height branches differ only by the added BitmapUpDownTransform, which
                // gets the current reverse flag.
                if (mFitHeight) {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(new File(url))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.placeholder_circle)
                                    .error(R.drawable.placeholder_circle)
                                    .transform(new BitmapUpDownTransform(mIsReverse)))
                            .into(new BitmapTarget(vh.mIv, new BitmapTarget.SizeListener() {
                                @Override
                                public void onSizeKnown(int width, int height) {
                                    // The position was captured when the row was bound. The list
                                    // may have shrunk before the asynchronous load finishes, so an
                                    // out-of-range index is dropped instead of throwing.
                                    if (position < 0 || position > mPicInfos.size() - 1)
                                        return;
                                    updateItemSize(width, height, position);
                                    // Horizontal rows take their height from the value
                                    // updateItemSize just stored, so each row ends up as tall as
                                    // the scaled image.
                                    setLayoutSize(vh.mRoot.getLayoutParams(), mItemWidth, mPicInfos.get(position).getItemHeightInVer());
                                }
                            }));
                } else {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(new File(url))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.placeholder_circle)
                                    .error(R.drawable.placeholder_circle))
                            .into(new BitmapTarget(vh.mIv, new BitmapTarget.SizeListener() {
                                @Override
                                public void onSizeKnown(int width, int height) {
                                    if (position < 0 || position > mPicInfos.size() - 1)
                                        return;
                                    updateItemSize(width, height, position);
                                    setLayoutSize(vh.mRoot.getLayoutParams(), mItemWidth, mPicInfos.get(position).getItemHeightInVer());
                                }
                            }));
                }
            } else {
                vh.mIv.setVisibility(View.GONE);
                vh.iv_hor.setVisibility(View.VISIBLE);
                if (mFitHeight) {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(new File(url))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.placeholder_circle)
                                    .error(R.drawable.placeholder_circle)
                                    .transform(new BitmapUpDownTransform(mIsReverse)))
                            .into(new BitmapTarget(vh.iv_hor, new BitmapTarget.SizeListener() {
                                @Override
                                public void onSizeKnown(int width, int height) {
                                    if (position < 0 || position > mPicInfos.size() - 1)
                                        return;
                                    updateItemSize(width, height, position);
                                    // Vertical rows always stay screen-sized; the measured sizes
                                    // are still cached on the PicInfo for later binds.
                                    setLayoutSize(vh.mRoot.getLayoutParams(), mItemWidth, mItemHeight);
                                }
                            }));
                } else {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(new File(url))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.placeholder_circle)
                                    .error(R.drawable.placeholder_circle))
                            .into(new BitmapTarget(vh.iv_hor, new BitmapTarget.SizeListener() {
                                @Override
                                public void onSizeKnown(int width, int height) {
                                    if (position < 0 || position > mPicInfos.size() - 1)
                                        return;
                                    updateItemSize(width, height, position);
                                    setLayoutSize(vh.mRoot.getLayoutParams(), mItemWidth, mItemHeight);
                                }
                            }));
                }
            }
        } else {
            VH2 vh2 = (VH2) holder;
            //加载Hint view
            PicInfo picInfo = mPicInfos.get(position);
            if (LocalComicReadActivity.isHorizontal) {
                // In horizontal mode a hint row is a strip 80dp tall; otherwise it fills the whole
                // screen.
                setLayoutSize(vh2.mRoot.getLayoutParams(), mItemWidth, DensityUtils.dp2px(mContext, 80.0F));
            } else {
                setLayoutSize(vh2.mRoot.getLayoutParams(), mItemWidth, mItemHeight);
            }
            // Each handled state sets clickability, text and indicator visibility itself. Any
            // other state value leaves the recycled row exactly as it was last bound.
            switch (picInfo.getState()) {
                case 1:
                    vh2.mTvHint.setClickable(false);
                    vh2.mTvHint.setText(mContext.getString(R.string.loading));
                    vh2.mLoadingView.setVisibility(View.VISIBLE);
                    vh2.mLoadingView.show();
                    break;
                case 0:
                    vh2.mLoadingView.setVisibility(View.GONE);
                    vh2.mTvHint.setClickable(true);
                    // isHead decides the direction of the prompt: a head entry offers to load the
                    // previous chapter, and any other entry offers the next one.
                    if (picInfo.isHead()) {
                        vh2.mTvHint.setText("点击加载上一话");
                    } else {
                        vh2.mTvHint.setText("点击加载下一话");
                    }
                    break;
                case -1:
                    vh2.mLoadingView.setVisibility(View.GONE);
                    vh2.mTvHint.setClickable(false);
                    vh2.mTvHint.setText(mContext.getString(R.string.no_more));
                    break;
                case 2:
                    vh2.mTvHint.setClickable(false);
                    // A non-empty loaded chapter name shows as the loaded_chapter text plus that
                    // name, and the hint is not clickable. An empty or null name shows the failure
                    // text and makes the hint clickable again.
                    if (!TextUtils.isEmpty(mPicInfos.get(position).getLoadedchapterName())) {
                        vh2.mTvHint.setText(mContext.getString(R.string.loaded_chapter) + mPicInfos.get(position).getLoadedchapterName());
                    } else {
                        vh2.mTvHint.setText(mContext.getString(R.string.loaded_falied));
                        vh2.mTvHint.setClickable(true);
                    }
                    vh2.mLoadingView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The width is scaled by getScale of the original height against the screen height. The height
     * comes from computeItemHeight. Both are stored on the PicInfo, where clearItemSizes can reset
     * them and onBindViewHolder reads them back.
     */
    private void updateItemSize(int originWidth, int originHeight, int position) {
        if (position < 0 || position > mPicInfos.size() - 1)
            return;

        int mtempWidth = (int) (originWidth * DensityUtils.getScale(originHeight, mItemHeight));
        int mtempHeight = computeItemHeight(originWidth, originHeight);
        mPicInfos.get(position).setItemWithInHor(mtempWidth);
        mPicInfos.get(position).setItemHeightInVer(mtempHeight);
    }

    private int computeItemHeight(int originWidth, int originHeight) {
        // The original height is scaled by getScale of the original width against the screen
        // width. The product is truncated to an int.
        return (int) (DensityUtils.getScale(originWidth, mItemWidth) * originHeight);
    }

    /**
     * The given params object is changed in place without setLayoutParams or requestLayout, so the
     * new size applies on the view's next layout pass.
     */
    private void setLayoutSize(ViewGroup.LayoutParams params, int width, int height) {
        params.height = height;
        params.width = width;
    }

    @Override
    public int getItemCount() {
        return mPicInfos.size();
    }


    /**
     * This holder backs page rows. mIv is the view shown when isHorizontal is true and iv_hor the
     * one shown otherwise, and mRoot is resized for each row.
     */
    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView mIv;
        @BindView(R.id.tv_hint)
        TextView mTvHint;
        @BindView(R.id.iv_hor)
        ScalableImageView iv_hor;
        @BindView(R.id.root)
        FrameLayout mRoot;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This holder backs load-hint rows. It shows the state text and the loading indicator, and its
     * root is resized by orientation.
     */
    public class VH2 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_hint)
        TextView mTvHint;
        @BindView(R.id.loading_view)
        AVLoadingIndicatorView mLoadingView;
        @BindView(R.id.background)
        LinearLayout mBackground;
        @BindView(R.id.root)
        View mRoot;

        public VH2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
