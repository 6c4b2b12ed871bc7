/*
 * Shows a home-page header as a swipeable image carousel inside a RecyclerView list, with a title
 * that follows the selected page and a dot indicator. onCreateViewHolder inflates the header and
 * gives its pager container a fixed height. onBindViewHolder may insert one ad entry into the
 * entity's land list for users without an active VIP state. It then builds a BannerPagerAdapter
 * over that list and passes the pager to the shared BannerAutoScroller and the indicator. The
 * adapter reports 1000 pages and maps each position onto an entry with a modulo, so the entries
 * repeat as the user swipes.
 */
package com.dordenix.dordenix.adapter.itemBinder.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.google.android.gms.ads.AdListener;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.entity.wrapper.HeadVpEntity;
import com.dordenix.dordenix.utils.BannerAutoScroller;
import com.dordenix.dordenix.utils.ContentNavigator;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.dordenix.views.SmartAdview;
import com.dordenix.dordenix.views.ViewPagerDotIndicator;
import com.dordenix.network.entity.IndexListBean;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.ProviderTypes;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

import com.bumptech.glide.request.RequestOptions;

/**
 * 首页轮播图的adapter(头布局)
 */
public class HeadVPProvider extends ItemViewBinder<HeadVpEntity, HeadVPProvider.VH> {

    /**
     * Scroller supplied by the caller; every bind that has a list starts auto-scrolling through
     * it.
     */
    private BannerAutoScroller displayUtils;
    private Context context;
    /**
     * Set to the full screen width; image requests use it as their width.
     */
    int pageMargin;

    public HeadVPProvider(Context context, BannerAutoScroller displayUtils) {
        this.context = context;
        this.displayUtils = displayUtils;
        // Example: a 1080 px wide screen gives 1080 * 20 / 36 = 600 px, and integer division drops
        // any fraction.
        vpHeight = DensityUtils.getScreenWidth(context) * 20 / 36;
        pageMargin = DensityUtils.getScreenWidth(context);
    }

    /**
     * Banner height in pixels, fixed at construction and used for both the layout and the image
     * size.
     */
    int vpHeight;

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHeadViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull HeadVpEntity item) {
        bindViewPager(holder, item);
    }

    @NonNull
    protected VH createHeadViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        VH holder = new VH(inflater.inflate(R.layout.recommend_head_vp, parent, false));
        // Full width and a height of vpHeight replace whatever size the layout gave the container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vpHeight);
        holder.mVpContainer.setLayoutParams(layoutParams);
        return holder;
    }

    protected void bindViewPager(@NonNull VH holder, @NonNull final HeadVpEntity headVpEntity) {
        // The title starts as the first entry's title; with a null or empty list the text is left
        // unchanged.
        if (headVpEntity.getLandBeans() != null && headVpEntity.getLandBeans().size() > 0) {
            holder.mTvTitle.setText((headVpEntity.getLandBeans().get(0)).getTitle());
        }

        // adBean is stored on the provider, so binding a list that already contains it adds no
        // second ad. The ad goes in at index 1, after the first entry, so the title set above
        // still matches page one; size > 0 keeps index 1 valid.
        if (headVpEntity.getLandBeans() != null && headVpEntity.getLandBeans().size() > 0
                && !headVpEntity.getLandBeans().contains(adBean)
                && !UserManager.isVipActive()) {//非VIP用户显示ad,VIP不显示
            adBean = new IndexListBean();
            adBean.setAd(true);
            headVpEntity.getLandBeans().add(1, adBean);//插槽
        }

        // A new adapter is created on each bind, so its view cache starts empty each time.
        final BannerPagerAdapter adapter = new BannerPagerAdapter(headVpEntity);
        final VH _holder = holder;
        holder.mViewpager.setAdapter(adapter);
        // With no list the adapter reports zero pages, and the listener, scroller and indicator
        // are not set up.
        if (headVpEntity.getLandBeans() == null) return;
        // Starting on a multiple of the size lands in the middle of the range on entry 0. Example:
        // 4 entries give page 40, and 40 % 4 = 0, the first entry, which matches the title.
        holder.mViewpager.setCurrentItem(headVpEntity.getLandBeans().size() * 10);
        holder.mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Maps the virtual page back to an entry. Example: page 43 with 4 entries is entry
                // 3.
                int currentRealPosition = i % headVpEntity.getLandBeans().size();

                if (currentRealPosition > headVpEntity.getLandBeans().size() - 1) return;

                _holder.mTvTitle.setText((headVpEntity.getLandBeans().get(currentRealPosition)).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

        });

        //设置轮播
        displayUtils.startAutoScroll(holder.mViewpager, headVpEntity.getLandBeans().size());
        //设置指示器
        holder.mIndicator.setViewPager(holder.mViewpager, headVpEntity.getLandBeans().size());
    }

    /**
     * Holds the header's views; ButterKnife.bind fills the annotated fields by id when the holder
     * is built.
     */
    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.viewpager)
        ViewPager mViewpager;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.indicator)
        ViewPagerDotIndicator mIndicator;
        @BindView(R.id.vp_container)
        FrameLayout mVpContainer;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Pages over a virtual range of 1000 positions. Each position is folded onto an entry of the
     * land list, and that entry's cached view is reused when no other page holds it.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        /**
         * One ad view is shared by pages that map to the ad entry; while another page still holds
         * it, a page gets its own.
         */
        SmartAdview adView;
        private HeadVpEntity headVpEntity;
        /**
         * One image view per entry, keyed by the bean, so an image is loaded once and reused while
         * its view is free.
         */
        private HashMap<IndexListBean, ImageView> imageViews;

        public BannerPagerAdapter(HeadVpEntity headVpEntity) {
            this.headVpEntity = headVpEntity;
            imageViews = new HashMap<>();
        }

        @Override
        public int getCount() {
            // 1000 leaves room to swipe both ways from the start page; a null list gives no pages.
            return headVpEntity.getLandBeans() == null ? 0 : 1000;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; cached views stay in imageViews or adView for the next page
            // that maps to them.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull final ViewGroup container, int position) {
            // An empty list would make the modulo below divide by zero, so a blank view is
            // returned instead.
            if (headVpEntity.getLandBeans().size() == 0) {
                return new ImageView(context);
            }
            // Example: with 5 entries, position 52 maps to entry 2.
            final int currentRealPosition = position % headVpEntity.getLandBeans().size();
            final IndexListBean indexListBean = headVpEntity.getLandBeans().get(currentRealPosition);
            if (indexListBean.isAd()) {
                if (adView == null) {
                    adView = createAdView();
                }
                // A view can have only one parent, and the previous page holding it may not be
                // destroyed yet, so this page gets its own.
                if (adView.getParent() != null) {
                    SmartAdview extraAdView = createAdView();
                    container.addView(extraAdView);
                    return extraAdView;
                }
                container.addView(adView);
                return adView;
            } else {
                // The view is built, and its image loaded, only the first time this adapter sees
                // the entry.
                if (imageViews.get(indexListBean) == null) {//要确保只加载一次
                    imageViews.put(indexListBean, createImageView(indexListBean));
                }
                // Another position that maps to the same entry may still hold this view, so this
                // page gets its own.
                if (imageViews.get(indexListBean).getParent() != null) {
                    ImageView extraImageView = createImageView(indexListBean);
                    container.addView(extraImageView);
                    return extraImageView;
                }
                container.addView(imageViews.get(indexListBean));
                return imageViews.get(indexListBean);
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its own view, so an identity check is enough.
            return object == view;
        }

        private SmartAdview createAdView() {
            final SmartAdview view = new SmartAdview(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            // The view is shown once its ad has loaded.
            view.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    view.setVisibility(View.VISIBLE);
                }
            });
            return view;
        }

        private ImageView createImageView(final IndexListBean indexListBean) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );
            String url = getImageUrl(indexListBean);
            // Loads a bitmap sized to screen width by vpHeight. ImageUrlHelper's thumbnail request
            // is shown first, and the placeholder until either arrives.
            Glide.with(context).asBitmap()
                    .load(url)
                    .thumbnail(ImageUrlHelper.loadBitmap(context, 1, url))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder_1)
                            .override(pageMargin, vpHeight))
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a banner opens its entry through ContentNavigator.
                    ContentNavigator.openContent(context, 0, indexListBean);
                }
            });
            return imageView;
        }
    }

    /**
     * The ad entry this provider last inserted; it is kept across binds and checked before another
     * is added.
     */
    private IndexListBean adBean;

    private String getImageUrl(IndexListBean bean) {
        // When isNotInOffList holds for the provider, the cover URL is used unchanged; otherwise
        // it is rewritten for the banner's width and height.
        if (ProviderTypes.isNotInOffList(String.valueOf(bean.getProvider())))
            return bean.getCover();
        return ImageUrlHelper.resizeUrl(
                bean.getCover(),
                pageMargin,
                vpHeight
        );
    }

    private String defaultCover = "";
}
