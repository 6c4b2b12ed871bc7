/*
 * Shows a paged three-column grid of comics for a topic, a search or a tag, under a collapsing
 * cover header. The static start methods pack intent extras, and onCreate reads them to pick one
 * of four ComicPresenter loads. Refresh and load-more share pageNumber and pageSize, and the
 * presenter answers through showComics or showLoadError, which merge pages into the inherited
 * items list and roll the page back on failure. The title header fades with the app bar offset,
 * the menu offers search and language choice, and share copies a category link.
 */
package com.dordenix.dordenix.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.ComicGridBinder;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.mvp.MvpActivity;
import com.dordenix.dordenix.utils.AppConstant;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.LinkUtils2;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.views.SelectLanguageDialog;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.entity.ComicInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import unnamed.ComicListView;
import unnamed.ComicPresenter;
import com.bumptech.glide.request.RequestOptions;

/**
 * 漫画合集界面（mvp形式）
 */
public class CollectionActivity extends MvpActivity implements ComicListView {

    /**
     * Passed to every presenter load, but set to empty when an order extra is given.
     */
    private String type;

    private String title;

    private String imagePath;

    /**
     * Sort clause passed to loadComics and loadFilteredComics; it defaults to "s_update_time desc"
     * when no extra is supplied.
     */
    private String order;

    private String subtitle;

    /**
     * Local cover shown when no image path is given; it falls back to ic_placeholder_1 when the
     * intent has no resid.
     */
    @DrawableRes
    private int placeholderRes;

    /**
     * Set on each refresh and used only for the debug timing log in showComics; load-more does not
     * reset it, so later logs measure from the last refresh.
     */
    long requestStartTime;

    int screenWidth;

    /**
     * 250dp in pixels; with screenWidth it fixes the Glide override size for the cover.
     */
    int coverHeight;

    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubtitle;

    /**
     * The largest total scroll range seen so far; while it is 0 the alpha math is skipped, which
     * also avoids dividing by zero.
     */
    private int appBarScrollRange = 0;

    private boolean isSearch = false;//是否是搜索界面

    private boolean isTag = false;//是否是标签界面

    /**
     * Read only when isTag is true, where it picks loadComicsByCategory over loadUpdatedComics.
     */
    private boolean isTagPage = false;//标签页模式


    /**
     * 1-based page index: refresh resets it to 1, load-more raises it, and showLoadError lowers it
     * again after a failed later page.
     */
    private int pageNumber = 1;

    /**
     * 21 fills seven full rows of the three-column grid, and a page shorter than this turns
     * load-more off.
     */
    private int pageSize = 21;

    @Override
    protected LifecyclePresenter createPresenter() {
        return createComicPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        initHelpers();
        // The binder is registered before the adapter is attached, so ComicInfo items render as
        // grid cells.
        adapter.register(ComicInfo.class, new ComicGridBinder(this));
        mRecyclerview.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerview.getRefreshableView().setAdapter(adapter);
        type = getIntent().getStringExtra("type");//专题类型
        title = getIntent().getStringExtra("title");//专题标题
        imagePath = getIntent().getStringExtra("img");//专题图片
        order = getIntent().getStringExtra("order");
        isSearch = getIntent().getBooleanExtra("search", false);
        isTag = getIntent().getBooleanExtra("isTag", false);
        isTagPage = getIntent().getBooleanExtra("tage", false);
        subtitle = getIntent().getStringExtra("subtitle");
        placeholderRes = getIntent().getIntExtra("resid", R.drawable.ic_placeholder_1);
        mTvTitle.setText(title);
        mTvSubtitle.setText(subtitle);
        // With no order the default sort is used and type is kept, while any supplied order clears
        // type.
        if (TextUtils.isEmpty(order)) {
            order = "s_update_time desc";
        } else {
            type = "";
        }
        screenWidth = DensityUtils.getScreenWidth(this);
        coverHeight = DensityUtils.dp2px(this, 250.0F);
        //根据不同的位置加载本地图片或者网络图片
        if (TextUtils.isEmpty(imagePath)) {
            // No image path, so the local placeholder resource is drawn at screen width by 250dp.
            Glide.with(this)
                    .load(placeholderRes)
                    .apply(new RequestOptions()
                            .override(screenWidth, coverHeight))
                    .into(mIvCover);
        } else {
            // The image path is relative and is joined to the cached host with a slash.
            Glide.with(this)
                    .load(AppConstant.getCachedHost() +
                            "/" + imagePath)
                    .apply(new RequestOptions()
                            .override(screenWidth, coverHeight))
                    .into(mIvCover);
        }
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range only grows, so a smaller value reported during layout changes cannot
                // shrink the divisor.
                if (appBarLayout.getTotalScrollRange() > appBarScrollRange) {
                    appBarScrollRange = appBarLayout.getTotalScrollRange();
                }
                if (appBarScrollRange > 0) {
                    // Example: range 300 and offset -150 give 100*150/300 = 50, then 0.5; at
                    // offset -300 alpha is 0. Integer division limits alpha to steps of 0.01.
                    final float alpha = (float) (100 * (appBarScrollRange - Math.abs(verticalOffset)) / appBarScrollRange / 100.0);//0-1
                    mLlTitle.setAlpha(alpha);
                    // Runs the title change on a later turn of the message loop, not inside the
                    // offset callback.
                    mAppbar.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only when fully collapsed does the toolbar show the title in white;
                            // otherwise the built-in titles stay transparent and only the fading
                            // mLlTitle is visible.
                            if (alpha == 0) {
                                mToolbar.setTitle(title);
                                mCollapsingLayout.setCollapsedTitleTextColor(Color.WHITE);
                            } else {
                                mToolbar.setTitle("");
                                mCollapsingLayout.setCollapsedTitleTextColor(Color.TRANSPARENT);
                                mCollapsingLayout.setExpandedTitleColor(Color.TRANSPARENT);
                            }
                        }
                    });
                }
            }
        });
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes showComics replace the list instead of appending.
                pageNumber = 1;
                //记录加载开始时间
                requestStartTime = System.currentTimeMillis();
                // Search takes priority over tag; tag mode picks category or updated loads by
                // isTagPage; anything else uses loadComics with order and type.
                if (isSearch) {
                    ((ComicPresenter) presenter).loadFilteredComics(order, type, pageNumber, pageSize);
                } else if (isTag) {
                    if (isTagPage) {
                        ((ComicPresenter) presenter).loadComicsByCategory(type, pageNumber, pageSize);
                    } else {
                        ((ComicPresenter) presenter).loadUpdatedComics(type, pageNumber, pageSize);
                    }
                } else {
                    ((ComicPresenter) presenter).loadComics(order, type, pageNumber, pageSize);
                }
            }

            @Override
            public void onLoadMore() {
                // Raised before the request, so showComics appends and showLoadError can step it
                // back if the page fails.
                pageNumber++;
                if (isSearch) {
                    ((ComicPresenter) presenter).loadFilteredComics(order, type, pageNumber, pageSize);
                } else if (isTag) {
                    if (isTagPage) {
                        ((ComicPresenter) presenter).loadComicsByCategory(type, pageNumber, pageSize);
                    } else {
                        ((ComicPresenter) presenter).loadUpdatedComics(type, pageNumber, pageSize);
                    }
                } else {
                    ((ComicPresenter) presenter).loadComics(order, type, pageNumber, pageSize);
                }
            }
        });
        // onCreate makes no direct presenter call, so the first page comes from this delayed
        // refresh.
        mRecyclerview.refreshDelayed(true, 200);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.inflateMenu(R.menu.menu_collection);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_search) {
                    SearchActivity.start(CollectionActivity.this);
                    return true;
                }
                if (item.getItemId() == R.id.action_lang) {
                    new SelectLanguageDialog(getActivity()).setListener(new SelectLanguageDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // After a language is confirmed, the list reloads the same way as on
                            // open.
                            mRecyclerview.refreshDelayed(true, 200);
                        }
                    }).show();
                    return true;
                } else {
                    return false;
                }
            }
        });
        if (isSearch) {
            // Search results have no category link, so share is hidden.
            mShare.setVisibility(View.GONE);
        }
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The link is built from the same flags and type that chose the loader.
                cmb.setText(LinkUtils2.getCategoryUrl(isTag, type, title, isTagPage));
                MessageUtils.showToastSuccess(getResources().getString(R.string.copied_to_clipboard));
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBaseInit() {
        super.onBaseInit();

    }

    /**
     * Topic mode with a local cover; with neither search nor tag flags set, pages come from
     * loadComics.
     */
    public static void start(Context context, @Nullable String title, String subtitle, String type, int resid) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", subtitle);
        intent.putExtra("resid", resid);
        context.startActivity(intent);
    }

    /**
     * Sets the search flag, so loads go to loadFilteredComics, share is hidden, and the cover
     * comes from the image path.
     */
    public static void startWithImage(Context context, @Nullable String title, String subtitle, String type, String
            image) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", subtitle);
        intent.putExtra("img", image);
        intent.putExtra("search", true);
        context.startActivity(intent);
    }

    /**
     * Sets isTag without "tage", so pages come from loadUpdatedComics.
     */
    public static void startTag(Context context, @Nullable String title, String subtitle, String type, int resid) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", subtitle);
        intent.putExtra("resid", resid);
        intent.putExtra("isTag", true);
        context.startActivity(intent);
    }

    /**
     * Tag page mode: pages come from loadComicsByCategory.
     */
    public static void startTagPage(Context context, @Nullable String title, String subtitle, String type, int resid) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", subtitle);
        intent.putExtra("resid", resid);
        intent.putExtra("isTag", true);
        // The key "tage" matches the one onCreate reads for isTagPage.
        intent.putExtra("tage", true);
        context.startActivity(intent);
    }

    /**
     * createPresenter returns this, and the listener casts require it to be a ComicPresenter.
     */
    protected ComicPresenter createComicPresenter() {
        return new ComicPresenter(this);
    }

    @Override
    public void showLoadError() {
        // Stops the loading indicator and footer whether the first or a later page failed.
        mRecyclerview.onLoadComplete();
        mRecyclerview.removeNoMoreFooter();
        // A failed first page clears the list; a failed later page steps the index back, so the
        // next load-more asks for the same page.
        if (pageNumber == 1) {
            items.clear();
            adapter.notifyDataSetChanged();
        } else {
            pageNumber--;
        }
        // The empty view appears only if no earlier items remain.
        if (items.size() == 0) {
            mRecyclerview.showEmptyView();
        }
    }

    public void showEmpty() {
        mRecyclerview.showEmptyView();
    }

    @Override
    public void showComics(List<ComicInfo> comics) {
        // this.items is the list the adapter shows.
        if (pageNumber == 1) {
            // Page 1 replaces the list; later pages append to it.
            this.items.clear();
        }
        MessageUtils.logDebug("time:" + (System.currentTimeMillis() - requestStartTime));
        this.items.addAll(comics);
        mRecyclerview.onLoadComplete();
        mRecyclerview.removeNoMoreFooter();
        adapter.notifyDataSetChanged();
        // Example: 15 results are fewer than 21, so load-more is turned off; a full page of 21
        // keeps it on even if no further page exists.
        if (comics.size() < pageSize) {
            mRecyclerview.setPullLoadEnabled(false);
        } else {
            mRecyclerview.setPullLoadEnabled(true);
        }
        // The empty view shows only when the first page is empty; an empty later page leaves the
        // existing items in place.
        if (comics.size() == 0 && pageNumber == 1) {
            showEmpty();
        } else {
            mRecyclerview.hideEmptyView();
        }
    }

}
