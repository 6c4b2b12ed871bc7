/*
 * Shows a paged three-column grid of comics for one audience, sorted by an order string that
 * starts from the intent and can be changed by the sort tabs. Every load runs through the
 * pull-refresh listener: the first one, a pull, a new order or a new language. The listener passes
 * the current order, page and page size to ComicPresenter, which answers through showComics or
 * showLoadError. pageNumber is shared state: onRefresh resets it to 1, onLoadMore raises it,
 * showLoadError rolls it back and showComics reads it to decide between replacing and appending.
 * The top bar leads to search, categories and a language dialog, and the random tab opens a single
 * comic's detail.
 */
package com.dordenix.dordenix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.ComicGridBinder;
import com.dordenix.dordenix.adapter.itemBinder.ComicOrderBinder;
import com.dordenix.dordenix.entity.ComicOrderEntity;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.mvp.MvpActivity;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.views.SelectLanguageDialog;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.utils.ProviderTypes;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.AppConfig;
import unnamed.ComicListView;
import unnamed.ComicPresenter;
import unnamed.ResultConsumer;

/**
 * 更新漫画列表界面：按更新时间或人气排序，全年龄或成人（isH）
 */
public class ComicUpdateActivity extends MvpActivity implements ComicListView {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.fl_right)
    FrameLayout mFlRight;
    @BindView(R.id.indicator)
    RecyclerView mIndicator;
    @BindView(R.id.iv_category)
    TextView mIvCategory;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;
    @BindView(R.id.iv_translate)
    ImageView mIvTranslate;

    /**
     * Read once from the "isH" extra and false when that extra is absent; it picks the title and,
     * through ProviderTypes.getOnOffValue, the provider filter sent with every list and random
     * request.
     */
    private boolean isH;

    /**
     * "s_update_time desc" or "hits", as ComicOrderBinder reports it.
     */
    private String order;

    /**
     * 1-based page of the latest request; showComics treats the value 1 as "replace the list" and
     * any other value as "append".
     */
    private int pageNumber = 1;

    /**
     * 21 fills seven rows of the three-column grid; a shorter page ends paging.
     */
    private int pageSize = 21;

    @Override
    protected LifecyclePresenter createPresenter() {
        return new ComicPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_update);
        ButterKnife.bind(this);
        isH = getIntent().getBooleanExtra("isH", false);
        // An absent or empty extra falls back to the update-time order below, so the presenter
        // always gets a non-empty order.
        order = getIntent().getStringExtra("order");
        if (TextUtils.isEmpty(order)) {
            order = "s_update_time desc";
        }
        initHelpers();
        mTvTitle.setText(isH ? R.string.update_title_adult : R.string.update_title_all_ages);

        // The sort tabs (latest / hot / random) sit in the indicator above the grid.
        Items orderItems = new Items();
        // One ComicOrderEntity row is enough because ComicOrderBinder draws all the tabs itself;
        // it is handed the starting order and reports changes through onOrderChanged.
        orderItems.add(new ComicOrderEntity());
        MultiTypeAdapter orderAdapter = new MultiTypeAdapter(orderItems);
        orderAdapter.register(ComicOrderEntity.class, new ComicOrderBinder(new ComicOrderBinder.OnOrderListener() {
            @Override
            public void onRandomClick() {
                openRandomComic();
            }

            @Override
            public void onOrderChanged(String orderBy) {
                // A new order reloads from page 1.
                order = orderBy;
                mRecyclerview.refreshDelayed(true, 200);
            }
        }, order));
        // Default orientation is vertical, which suits the single row of tabs.
        mIndicator.setLayoutManager(new LinearLayoutManager(this));
        mIndicator.setAdapter(orderAdapter);

        adapter.register(ComicInfo.class, new ComicGridBinder(this));
        mRecyclerview.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerview.getRefreshableView().setAdapter(adapter);
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 before the request makes showComics clear the old items when the
                // answer arrives.
                pageNumber = 1;
                ((ComicPresenter) presenter).loadComics(order, pageNumber, pageSize, ProviderTypes.getOnOffValue(isH));
            }

            @Override
            public void onLoadMore() {
                // Raised before the request, so the second page asks for pageNumber 2; if that
                // fails, showLoadError lowers it back to 1 and the next load-more asks for 2
                // again.
                pageNumber++;
                ((ComicPresenter) presenter).loadComics(order, pageNumber, pageSize, ProviderTypes.getOnOffValue(isH));
            }
        });

        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(ComicUpdateActivity.this);
            }
        });
        mIvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryActivity.start(ComicUpdateActivity.this, isH);
            }
        });
        mIvTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectLanguageDialog(ComicUpdateActivity.this).setListener(new SelectLanguageDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // A new language reloads from page 1.
                        mRecyclerview.refreshDelayed(true, 200);
                    }
                }).show();
            }
        });
        // Starts the first load through onRefresh.
        mRecyclerview.refreshDelayed(true, 200);
    }

    /**
     * Opens the detail of one random comic of this list's kind (adult providers for isH).
     */
    private void openRandomComic() {
        // Asks the cache store for one random book; the subscription is bound to this activity's
        // lifecycle, and the result is observed through SchedulerTransformerFactory's schedulers.
        AppConfig.getCacheStore().getRandomBooks(1, ProviderTypes.getOnOffValue(isH))
                .compose(SchedulerTransformerFactory.create())
                .as(this.<List<ComicInfo>>bindToLifecycle())
                .subscribe(new ResultConsumer<List<ComicInfo>>() {
                    @Override
                    public void accept(List<ComicInfo> comics) throws Exception {
                        // A null or empty answer opens nothing and shows no message.
                        if (comics != null && comics.size() > 0) {
                            ComicDetailActivity.startComicDetail(ComicUpdateActivity.this, comics.get(0).getId());
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Failures show the generic network toast and only log the message.
                        MessageUtils.showToastError(getString(R.string.network_failed));
                        MessageUtils.logDebug(e.getMessage());
                    }
                });
    }

    /**
     * Updated-comics list, newest first.
     */
    public static void start(Context context, boolean isH) {
        startWithOrder(context, isH, "s_update_time desc");
    }

    /**
     * order is "s_update_time desc" (latest) or "hits" (most read).
     */
    public static void startWithOrder(Context context, boolean isH, String order) {
        Intent intent = new Intent(context, ComicUpdateActivity.class);
        intent.putExtra("isH", isH);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    @Override
    public void showComics(List<ComicInfo> comics) {
        // Only a first page replaces the list; every later page is appended after the items
        // already shown.
        if (pageNumber == 1) {
            items.clear();
        }
        items.addAll(comics);
        // Ends the refresh or load-more indicator before the new items are drawn.
        mRecyclerview.onLoadComplete();
        mRecyclerview.removeNoMoreFooter();
        adapter.notifyDataSetChanged();
        // A short page ends paging.
        mRecyclerview.setPullLoadEnabled(comics.size() >= pageSize);
        // Example with pageSize 21: a page of 21 keeps load-more on, while a page of 15 turns it
        // off. The empty view appears only when the first page is empty; an empty later page
        // leaves the earlier items in place.
        if (comics.size() == 0 && pageNumber == 1) {
            mRecyclerview.showEmptyView();
        } else {
            mRecyclerview.hideEmptyView();
        }
    }

    @Override
    public void showLoadError() {
        mRecyclerview.onLoadComplete();
        mRecyclerview.removeNoMoreFooter();
        // The failed page is asked for again on the next load-more.
        if (pageNumber > 1) {
            pageNumber--;
        }
        // The empty view is shown only when nothing has loaded; after a failed later page the
        // items already loaded stay visible.
        if (items.size() == 0) {
            mRecyclerview.showEmptyView();
        }
        MessageUtils.showToastError(getString(R.string.network_failed));
    }
}
