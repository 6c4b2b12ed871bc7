/*
 * Lists article categories in a pull-to-refresh list where load-more is turned off, with no back
 * button and a floating button for posting. Each refresh fetches the categories from the app cache
 * store. It retries on error and is bound to the fragment lifecycle, and on success it replaces
 * every row. A user who is not logged in is sent to the login or sign-up screen instead of the
 * post screen.
 */
package com.dordenix.dordenix.fragment;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.article.ArticlePostActivity;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.adapter.itemBinder.ArticleCategoryBinder;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ArticleCategoryEntity;
import com.dordenix.network.entity.ResultListData;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.RetryOnErrorFunction;

import unnamed.AppConfig;
import unnamed.ResultConsumer;

public class HomeCommunityFragment extends BaseFragment {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_right)
    FrameLayout mFlRight;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;
    @BindView(R.id.fab)
    FloatingActionButton mFab;
    Unbinder unbinder;

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this, getRootView());

        mTvTitle.setText(R.string.home_tab_community);
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null user counts as logged out, so posting first requires login.
                if (UserManager.getUser() == null) {
                    startActivity(new Intent(activity, LoginOrSignUpActivity.class));
                } else {
                    startActivity(new Intent(activity, ArticlePostActivity.class));
                }
            }
        });

        mFlBack.setVisibility(View.GONE);

        // adapter must exist before register is called. Both adapter and recyclerAdapter are
        // inherited, not declared here.
        initAdapter();
        adapter.register(ArticleCategoryEntity.class, new ArticleCategoryBinder(activity));

        // Only pull-down refresh is used, matching the empty onLoadMore.
        mRecyclerview.setPullLoadEnabled(false);
        mRecyclerview.getRefreshableView().setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerview.getRefreshableView().setAdapter(adapter);
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                loadCategories();
            }

            @Override
            public void onLoadMore() {
                // Loading more is disabled for this list.
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_fragment;
    }

    private void loadCategories() {
        // retryWhen resubscribes on errors as RetryOnErrorFunction decides, and
        // as(bindLifecycle()) ties the subscription to the fragment's lifecycle so results are
        // handled only while it is bound.
        AppConfig.getCacheStore().getArticleCategories()
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // ResultConsumer is untyped, so the result is cast to ResultListData
                        // before use.
                        handleCategories((ResultListData) o);
                    }

                    public void handleCategories(ResultListData<ArticleCategoryEntity> entities) throws Exception {
                        mRecyclerview.onLoadComplete();
                        // Clearing first makes each refresh replace the list instead of appending
                        // duplicate categories.
                        recyclerAdapter.clear();
                        recyclerAdapter.addAll(entities.getResult());
                        adapter.notifyDataSetChanged();
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // On failure only the indicator is stopped. Rows from an earlier load stay
                        // visible.
                        mRecyclerview.onLoadComplete();
                    }
                });
    }

    @Override
    protected void loadData() {
        // The first load goes through refreshDelayed so the indicator shows and onRefresh does the
        // fetch.
        mRecyclerview.refreshDelayed(true, 200);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in initViews. Any later use of them would see null.
        unbinder.unbind();
    }
}
