/*
 * Shows a paged list of articles for one category, with pull-to-refresh and load-more. launch puts
 * the category id and title into the Intent as extras. onCreate binds the views, and initView then
 * reads those extras, wires the adapter and listeners, and asks for a delayed refresh. Each
 * refresh or load-more changes the shared page counter and calls loadData. On success, loadData
 * replaces the list for page 1 and appends for later pages; on failure, it steps page back. The
 * floating button opens the post screen, or the login screen when UserManager has no user.
 */
package com.dordenix.dordenix.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.adapter.itemBinder.ArticleListItemBinder;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.AnalyticsLogger;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ArticleEntity;
import com.dordenix.network.entity.ResultListData;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.RetryOnErrorFunction;

import unnamed.AppConfig;
import unnamed.ResultConsumer;

public class ArticleListActivity extends BaseActivity {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.fl_right)
    FrameLayout mFlRight;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;
    @BindView(R.id.fab)
    FloatingActionButton mFab;


    /**
     * Read from the "category_id" extra, defaulting to 1 when absent; used for the query, the item
     * binder flag, the post screen and the analytics event.
     */
    private long categoryId;;
    /**
     * One-based page counter shared by the refresh listener and loadData's callbacks: onRefresh
     * resets it to 1 and onLoadMore increments it before loading.
     */
    int page = 1;
    /**
     * Items asked for per load, and also the end-of-data threshold: a page with fewer results than
     * this turns load-more off.
     */
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        // Must run after setContentView so the @BindView fields are filled before initView touches
        // them.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The extra keys written here must match the ones initView reads ("category_id" and "title").
     */
    public static void launch(Context context,String title,long categoryId) {
        Intent intent = new Intent(context,ArticleListActivity.class);
        intent.putExtra("category_id",categoryId);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    private void initView() {
        StatusBarUtils2.setStatusBarDarkMode(this,true);
        initHelpers();
        categoryId = getIntent().getLongExtra("category_id",1);
        String title = getIntent().getStringExtra("title");
        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a signed-in user, the login screen opens instead of the post screen, and
                // the click stops there.
                if (UserManager.getUser() == null) {
                    startActivity(new Intent(ArticleListActivity.this,LoginOrSignUpActivity.class));
                    return;
                }
                ArticlePostActivity.start(ArticleListActivity.this,categoryId);
            }
        });
        mTvTitle.setText(title);
        // The binder's second argument is true for every category id except 2.
        adapter.register(ArticleEntity.class,
                new ArticleListItemBinder(this,categoryId != 2));
        mRecyclerview.getRefreshableView()
                .setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.getRefreshableView().setAdapter(adapter);
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });
        mRecyclerview.refreshDelayed(true, 200);
        AnalyticsLogger.logArticleCategoryView(analytics,categoryId);
    }

    /**
     * Fetches the current page from the cache store, retries through RetryOnErrorFunction, applies
     * the scheduler transformer, and ties the subscription to the activity through bindToLifecycle
     * before subscribing.
     */
    private void loadData() {
        AppConfig.getCacheStore()
                 .getArticlesByCategory(categoryId, pageSize, page)
                 .retryWhen(new RetryOnErrorFunction())
                 .compose(SchedulerTransformerFactory.<ResultListData<ArticleEntity>>create())
                 .as(this.<ResultListData<ArticleEntity>>bindToLifecycle())
                 .subscribe(new ResultConsumer<ResultListData<ArticleEntity>>() {
                     @Override
                     public void accept(ResultListData<ArticleEntity> data) throws Exception {
                         // Example: a refresh loads 10 items, so the list holds 10; load-more then
                         // gets 4 for page 2, so the list holds 14 and load-more is switched off
                         // because 4 < 10.
                         if (page == 1) {
                             items.clear();
                         }
                         items.addAll(data.getResult());
                         adapter.notifyDataSetChanged();
                         mRecyclerview.onLoadComplete();
                         mRecyclerview.removeLoadingFooter();
                         // A last page of exactly pageSize items leaves load-more on, so one more
                         // request is needed to reach a short or empty page that ends it.
                         if (data.getResult()
                                 .size() < pageSize) {
                             mRecyclerview.setPullLoadEnabled(false);
                         } else {
                             mRecyclerview.setPullLoadEnabled(true);
                         }
                     }
                 }, new ResultConsumer<Throwable>() {
                     @Override
                     public void accept(Throwable e) throws Exception {
                         // On a load error, end the indicator and step back to the last loaded page.
                         if (page > 1) {
                             // Keeps page at 1 or more: a failed load of page 3 sets it back to 2,
                             // so the next load-more asks for 3 again, while a failed refresh
                             // leaves it at 1.
                             page--;
                         }
                         mRecyclerview.onLoadComplete();
                         mRecyclerview.removeLoadingFooter();
                     }
                 });
    }


}
