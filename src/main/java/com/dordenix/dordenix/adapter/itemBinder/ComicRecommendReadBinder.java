/*
 * Renders a comic recommendation row with back, previous, next, subscribe and share controls, two
 * banner ad slots and a nested list of recommended comics. The constructor builds one Items list
 * and one MultiTypeAdapter that show ComicInfo rows and pass their clicks to the listener.
 * bindEntity refills that list from each ComicRecommendEntity and attaches the adapter to the
 * row's RecyclerView on the first bind only. That first bind picks a horizontal strip or a
 * three-column grid from the ComicReadBinder's vertical mode. setComic should run before a share
 * click, since the shared text is built from the name and id it stores.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.entity.ComicRecommendEntity;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.LinkUtils2;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.views.BannerAdview;
import com.dordenix.network.entity.ComicInfo;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.ComicClickListener;
import unnamed.ResultConsumer;

public class ComicRecommendReadBinder extends ItemViewBinder<ComicRecommendEntity, ComicRecommendReadBinder.VH> {
    private Activity activity;
    private int screenWidth, screenHeight;
    private int itemWidth, itemHeight;
    private HashMap<String, Integer> indexMap;
    private MultiTypeAdapter adapter;
    /**
     * Backing list shared with the nested adapter. bindEntity changes it in place, so every row
     * bound by this binder shows the most recently bound entity's comics.
     */
    private Items items;
    /**
     * The share click handler reads these at click time, not at bind time, so a later setComic
     * changes what an already bound share button sends.
     */
    private String comicName = "";
    private long comicId = 0;
    /**
     * Read only when the nested RecyclerView has no adapter yet, to choose its layout.
     */
    private ComicReadBinder readBinder;

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(layoutInflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull ComicRecommendEntity item) {
        bindEntity(holder, item);
    }

    /**
     * The anonymous ComicClickListener captures the listener parameter, which shadows the field.
     * Clicks on nested comics therefore go to the listener passed in here.
     */
    public ComicRecommendReadBinder(Activity activity, ComicRecommendListener listener, ComicReadBinder readBinder) {
        this.activity = activity;
        this.listener = listener;
        screenWidth = DensityUtils.getScreenWidth(activity);
        screenHeight = DensityUtils.getScreenHeight(activity);
        indexMap = new HashMap<>();
        // 60% of the 105dp and 155dp sizes. For example, if dp2px returns 210, the width is
        // (int)(210 * 0.6) = 126.
        itemWidth = (int) (DensityUtils.dp2px(activity, 105.0F) * 0.6);
        itemHeight = (int) (DensityUtils.dp2px(activity, 155.0F) * 0.6);

        items = new Items();
        adapter = new MultiTypeAdapter(items);

        adapter.register(ComicInfo.class,
                new ComicItemBinder(this.activity, true, new ComicClickListener() {
                    @Override
                    public void onComicClick(ComicInfo comicInfo) {
                        listener.onComicClick(comicInfo);
                    }
                }));

        this.readBinder = readBinder;

        adapter.notifyDataSetChanged();
    }

    public void setComic(String comicName, long comicId) {
        this.comicName = comicName;
        this.comicId = comicId;
    }

    // Create ViewHolder explicitly
    @NonNull
    protected VH inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.comic_recommend_layout, parent, false));
    }

    // Bind data for item
    protected void bindEntity(@NonNull final VH holder, @NonNull final ComicRecommendEntity item) {
        // Back simply finishes the hosting activity.
        holder.mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // throttleFirst lets the first click through and drops any further clicks within the next
        // 2 seconds, so a quick double tap calls onPrevious once. The next, share and subscribe
        // buttons below use the same 2-second throttle.
        RxView.clicks(holder.mRlPrevious).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new ResultConsumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ComicRecommendReadBinder.this.listener.onPrevious();
                    }
                });

        RxView.clicks(holder.mRlNext).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new ResultConsumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ComicRecommendReadBinder.this.listener.onNext();
                    }
                });

        // The label and icon reflect the entity's current subscription state. Toggling that state
        // is left to onSubscribe.
        if (item.isSubscribe()) {
            holder.mTvSubscribe.setText(activity.getString(R.string.comic_detail_remove_subscribe));
            holder.mIvSubscribe.setImageResource(R.drawable.ic_unsubscribe);
        } else {
            holder.mTvSubscribe.setText(activity.getString(R.string.comic_detail_subscribe));
            holder.mIvSubscribe.setImageResource(R.drawable.ic_subscribe);
        }

        RxView.clicks(holder.mLlShare).throttleFirst(2, TimeUnit.SECONDS).subscribe(new ResultConsumer<Object>() {
            @Override
            public void accept(Object ignored) throws Exception {
                // The share_content format gets the comic name and the article URL for comicId.
                // The text is copied to the clipboard before the chooser opens, so it stays
                // available even if the chooser is dismissed.
                String shareContent = String.format(activity.getString(R.string.share_content),
                        comicName, LinkUtils2.getArticleUrl(comicId));
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(shareContent);
                MessageUtils.showToastSuccess(activity
                        .getResources().getString(R.string.copied_to_clipboard));

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share Manga");
                activity.startActivity(shareIntent);
            }
        });

        RxView.clicks(holder.mLlSubscribe).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new ResultConsumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ComicRecommendReadBinder.this.listener.onSubscribe();
                    }
                });

        // if the data is null, return.
        List<ComicInfo> comics = item.getRecommendComics();
        // Returning before items.clear() leaves the nested list showing its previous comics. An
        // empty list, unlike null, clears it. The controls above are bound either way.
        if (comics == null) return;

        items.clear();
        items.addAll(comics);

        // Size and layout manager are set only on the first bind, when no adapter is attached yet.
        // Later binds reuse them, so changing the vertical mode afterwards does not re-lay this
        // RecyclerView.
        if (holder.mRecyclerviewRecommend.getAdapter() == null) {
            if (readBinder.getVerticalMode()) {
                // Vertical mode gives a full-width strip 210dp tall that scrolls horizontally.
                // Otherwise the list is 420dp tall in a 3-column grid.
                setLayoutSize(holder.mRecyclerviewRecommend.getLayoutParams(), screenWidth,
                        DensityUtils.dp2px(activity, 210.0F));
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                holder.mRecyclerviewRecommend.setLayoutManager(layoutManager);
            } else {
                setLayoutSize(holder.mRecyclerviewRecommend.getLayoutParams(), screenWidth,
                        DensityUtils.dp2px(activity, 420.0F));
                GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
                holder.mRecyclerviewRecommend.setLayoutManager(layoutManager);
            }
            holder.mRecyclerviewRecommend.setAdapter(adapter);
        }
        // Needed after the in-place items change, including the first bind that just attached the
        // adapter.
        adapter.notifyDataSetChanged();
        // Use one of the two banner slots, picked by the current time
        if (System.currentTimeMillis() % 2 == 0) {
            holder.mAdview1.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    holder.mAdview1.setVisibility(View.VISIBLE);
                }
            });
            holder.mAdview2.setVisibility(View.GONE);
        } else {
            holder.mAdview2.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    holder.mAdview2.setVisibility(View.VISIBLE);
                }
            });
            holder.mAdview1.setVisibility(View.GONE);
        }
    }

    /**
     * Views of comic_recommend_layout. ButterKnife.bind in the constructor fills every annotated
     * field and fails if one is missing.
     */
    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_back)
        TextView mTvBack;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.adview1)
        BannerAdview mAdview1;
        @BindView(R.id.iv_subscribe)
        ImageView mIvSubscribe;
        @BindView(R.id.tv_subscribe)
        TextView mTvSubscribe;
        @BindView(R.id.ll_subscribe)
        LinearLayout mLlSubscribe;
        @BindView(R.id.ll_share)
        LinearLayout mLlShare;
        @BindView(R.id.tv_pervious)
        TextView mTvPervious;
        @BindView(R.id.rl_previous)
        RelativeLayout mRlPrevious;
        @BindView(R.id.tv_next)
        TextView mTvNext;
        @BindView(R.id.rl_next)
        RelativeLayout mRlNext;
        @BindView(R.id.adview2)
        BannerAdview mAdview2;
        @BindView(R.id.tv_see_all)
        TextView mTvSeeAll;
        @BindView(R.id.ll_head)
        LinearLayout mLlHead;
        @BindView(R.id.recyclerview_recommend)
        RecyclerView mRecyclerviewRecommend;
        @BindView(R.id.iv_cover1)
        ImageView mIvCover1;
        @BindView(R.id.tv_name1)
        TextView mTvName1;
        @BindView(R.id.card1)
        CardView mCard1;
        @BindView(R.id.iv_cover2)
        ImageView mIvCover2;
        @BindView(R.id.tv_name2)
        TextView mTvName2;
        @BindView(R.id.card2)
        CardView mCard2;
        @BindView(R.id.iv_cover3)
        ImageView mIvCover3;
        @BindView(R.id.tv_name3)
        TextView mTvName3;
        @BindView(R.id.card3)
        CardView mCard3;
        @BindView(R.id.root)
        LinearLayout mRoot;


        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Writes into the params object the view already holds, without calling setLayoutParams.
     */
    private void setLayoutSize(ViewGroup.LayoutParams layoutParams, int width, int height) {
        layoutParams.height = height;
        layoutParams.width = width;
    }

    /**
     * onPrevious, onNext and onSubscribe come from the throttled button clicks. onComicClick comes
     * from items in the nested list.
     */
    public interface ComicRecommendListener {
        void onPrevious();

        void onNext();

        void onSubscribe();

        void onComicClick(ComicInfo comicInfo);
    }

    /**
     * Set in the constructor and read by the click handlers each time they fire.
     */
    private ComicRecommendListener listener;
}
