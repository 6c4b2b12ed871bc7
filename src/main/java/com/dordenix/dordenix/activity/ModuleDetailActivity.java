/*
 * Shows every entry of one home module in a pull-to-refresh list, loaded page by page by the
 * module's tpl id. The screen is opened through start, which puts title, tplId and layout in the
 * intent for onCreate to read back. A pull-down or a load-more sets page and asks
 * IndexModulePresenter for that page. The presenter answers through one of the four show callbacks
 * of PicModulesView, all of which lead into showModules, or through showLoadError. page is the
 * shared state: those callbacks read it to choose between replacing and appending rows, so it must
 * be set before each load call.
 */
package com.dordenix.dordenix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.home.Pic1ModuleProvider;
import com.dordenix.dordenix.adapter.itemBinder.home.Pic2ModuleProvider;
import com.dordenix.dordenix.adapter.itemBinder.home.Pic3ModuleProvider;
import com.dordenix.dordenix.adapter.itemBinder.home.SinglePicModuleProvider;
import com.dordenix.dordenix.entity.wrapper.Pic1ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.Pic2ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.Pic3ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.SinglePicModuleEntity;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.mvp.MvpActivity;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

import java.util.List;

import unnamed.IndexModulePresenter;
import unnamed.PicModulesView;
import unnamed.ReadProgressListener;

/**
 * 首页模块的"更多"界面：按模块的 tpl id 分页加载，按模块的 layout 排版
 */
public class ModuleDetailActivity extends MvpActivity implements PicModulesView {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;

    /**
     * Sent with every loadModules call; it is 0 when the intent has no tplId.
     */
    private int tplId;

    /**
     * The module layout; IndexModulePresenter picks the row type from it.
     */
    private int layout;

    /**
     * The 1-based page of the latest request. onRefresh resets it, onLoadMore raises it and
     * showLoadError lowers it again.
     */
    private int page = 1;

    /**
     * The number of rows asked for per page; it never changes.
     */
    private int pageSize = 20;

    @Override
    protected LifecyclePresenter createPresenter() {
        // Each load casts presenter back to IndexModulePresenter, so the presenter must stay of
        // this type.
        return new IndexModulePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_detail);
        ButterKnife.bind(this);
        tplId = getIntent().getIntExtra("tplId", 0);
        layout = getIntent().getIntExtra("layout", 0);
        mTvTitle.setText(getIntent().getStringExtra("title"));

        // Shared by the three picture providers that take a progress listener.
        ReadProgressListener progressListener = new ReadProgressListener() {
            @Override
            public void onProgress(String s, int i, int i1, long l) {
                // Progress updates are not shown on this screen.
            }
        };
        // Runs before the registrations, because adapter and items are used from here on.
        initHelpers();
        // Each entity class has its own row provider, so the one adapter can show whichever type
        // the presenter returns for this layout.
        adapter.register(SinglePicModuleEntity.class, new SinglePicModuleProvider(this));
        adapter.register(Pic1ModuleEntity.class, new Pic1ModuleProvider(this, progressListener));
        adapter.register(Pic2ModuleEntity.class, new Pic2ModuleProvider(this, progressListener));
        adapter.register(Pic3ModuleEntity.class, new Pic3ModuleProvider(this, progressListener, false));
        mRecyclerview.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.getRefreshableView().setAdapter(adapter);
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the call, so showModules clears the old rows when page 1 arrives.
                page = 1;
                ((IndexModulePresenter) presenter).loadModules(layout, page, pageSize, tplId);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; if the request fails, showLoadError lowers it again.
                page++;
                ((IndexModulePresenter) presenter).loadModules(layout, page, pageSize, tplId);
            }
        });
        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the first load through onRefresh.
        mRecyclerview.refreshDelayed(true, 200);
    }

    /**
     * The extras must use the same keys that onCreate reads: title, tplId and layout.
     */
    public static void start(Context context, String title, int tplId, int layout) {
        Intent intent = new Intent(context, ModuleDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("tplId", tplId);
        intent.putExtra("layout", layout);
        context.startActivity(intent);
    }

    /**
     * Page 1 replaces the rows, later pages append; a page without rows ends paging.
     */
    private void showModules(List<?> modules) {
        // For example, a load-more sets page to 2, so its 20 rows are added after the first 20
        // instead of replacing them.
        if (page == 1) {
            items.clear();
        }
        items.addAll(modules);
        mRecyclerview.onLoadComplete();
        mRecyclerview.removeNoMoreFooter();
        adapter.notifyDataSetChanged();
        // A short page that still has rows keeps load-more on. Only an empty page turns it off,
        // for example page 3 coming back with 0 rows.
        mRecyclerview.setPullLoadEnabled(modules.size() > 0);
        if (items.size() == 0) {
            mRecyclerview.showEmptyView();
        } else {
            mRecyclerview.hideEmptyView();
        }
    }

    @Override
    public void showPic1Modules(List<Pic1ModuleEntity> list) {
        showModules(list);
    }

    @Override
    public void showPic2Modules(List<Pic2ModuleEntity> list) {
        showModules(list);
    }

    @Override
    public void showPic3Modules(List<Pic3ModuleEntity> list) {
        showModules(list);
    }

    @Override
    public void showSinglePicModules(List<SinglePicModuleEntity> data) {
        showModules(data);
    }

    @Override
    public void showLoadError() {
        mRecyclerview.onLoadComplete();
        mRecyclerview.removeNoMoreFooter();
        // The failed page is asked for again on the next load-more.
        if (page > 1) {
            // For example, a load-more raised page to 3 and failed. page goes back to 2, so the
            // next load-more asks for 3 again. Page 1 is never lowered.
            page--;
        }
        // Rows already on screen stay. The empty view appears only if nothing was loaded at all.
        if (items.size() == 0) {
            mRecyclerview.showEmptyView();
        }
        MessageUtils.showToastError(getString(R.string.network_failed));
    }
}
