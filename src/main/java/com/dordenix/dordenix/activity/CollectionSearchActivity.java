/*
 * Shows a paged three-column grid of comics found by a search with a scheme string that arrives in
 * the launch intent, and puts a title in the header. start() packs the scheme and title as extras,
 * and onCreate() reads them back, binds the views, sets up the grid and the pull-to-refresh
 * callbacks, and loads the first page. A refresh resets the page counter to 1 and a load-more
 * increments it, and both call loadComics(). Its success handler replaces or extends the inherited
 * items list, and its error handler rolls the counter back.
 */
package com.dordenix.dordenix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.ComicGridBinder;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.utils.ProviderTypes;

import java.util.List;

import unnamed.AppConfig;
import unnamed.ResultConsumer;

public class CollectionSearchActivity extends BaseActivity {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;

    /**
     * The scheme comes from the intent extra and is passed unchanged to every search request; it
     * is null if the activity was started without that extra.
     */
    private String scheme;
    private int page = 1;
    /**
     * A page size of 21 fills seven full rows of the 3-column grid, and any page shorter than this
     * is taken as the last one.
     */
    private int pageSize = 21;

    public static void start(Context context, String scheme, String title) {
        Intent intent = new Intent(context, CollectionSearchActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("scheme", scheme);
        context.startActivity(intent);
    }

    @Override
    public void onBaseInit() {
        super.onBaseInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_search);
        // Binding must come after setContentView(), because the annotated views are looked up in
        // the inflated layout.
        ButterKnife.bind(this);

        StatusBarUtils2.setStatusBarDarkMode(this, true);

        scheme = getIntent().getStringExtra("scheme");
        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);

        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // ComicGridBinder draws the ComicInfo items, and the adapter and items list used here are
        // inherited from the base class.
        initHelpers();
        adapter.register(ComicInfo.class, new ComicGridBinder(this));
        mRecyclerview.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerview.getRefreshableView().setAdapter(adapter);

        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadComics();
            }

            @Override
            public void onLoadMore() {
                // If this request fails, the error handler decrements page again, so the next
                // load-more asks for the same page.
                page++;
                loadComics();
            }
        });

        loadComics();
    }

    private void loadComics() {
        AppConfig.getCacheStore()
                .searchComics(scheme, page, pageSize,
                        PrefsStore.getComicLanguage(),
                        ProviderTypes.getOnOffValue(PrefsStore.isPicProxy()))
                .compose(SchedulerTransformerFactory.<List<ComicInfo>>create())
                .as(bindToLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The raw result is cast to a List without a check, so the search stream
                        // must emit lists of ComicInfo.
                        onSucceeded((List) o);
                    }

                    public void onSucceeded(List<ComicInfo> data) throws Exception {
                        mRecyclerview.onLoadComplete();
                        mRecyclerview.removeLoadingFooter();
                        mRecyclerview.removeNoMoreFooter();

                        // Page 1 replaces the list, so a refresh drops the old results, and an
                        // empty first page also shows the empty view.
                        if (page == 1) {
                            items.clear();
                            if (data.size() == 0) {
                                mRecyclerview.showEmptyView();
                            }
                        }
                        items.addAll(data);
                        adapter.notifyDataSetChanged();

                        // For example, 15 results against a page size of 21 turn load-more off,
                        // while exactly 21 leave it on even if no further page exists.
                        if (data.size() < pageSize) {
                            mRecyclerview.setPullLoadEnabled(false);
                        } else {
                            mRecyclerview.setPullLoadEnabled(true);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onHandleError((Throwable) o);
                    }

                    public void onHandleError(Throwable throwable) throws Exception {
                        // Page never drops below 1: a failed refresh keeps it at 1, and a failed
                        // load of page 3 sets it back to 2.
                        if (page > 1) {
                            page--;
                        }
                        mRecyclerview.onLoadComplete();
                        mRecyclerview.removeLoadingFooter();
                        // The empty view appears only when nothing has loaded so far, so a failed
                        // later page leaves the existing items on screen.
                        if (items.size() == 0) {
                            mRecyclerview.showEmptyView();
                        }
                    }
                });
    }
}
