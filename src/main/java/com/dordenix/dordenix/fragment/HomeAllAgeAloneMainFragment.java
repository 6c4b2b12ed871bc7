/*
 * Shows a home feed as a pull-to-refresh list of mixed module rows, filled through the
 * HomeModulesView callbacks by a HomePresenter2. The list is built in stages. clearData empties
 * the shared Items list and the show methods append rows without notifying. setRefreshing,
 * showPic3Modules or showPic3Banner then notify the adapter and end the loading indicator. A
 * refresh resets paging and calls loadData on the presenter, and load-more asks for further
 * recommendation pages with loadRecommendList. A refresh starts on first load, after a language is
 * confirmed and on each user state change event.
 */
package com.dordenix.dordenix.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.SearchActivity;
import com.dordenix.dordenix.adapter.itemBinder.home.HeadVPProvider;
import com.dordenix.dordenix.adapter.itemBinder.home.Pic1ModuleProvider;
import com.dordenix.dordenix.adapter.itemBinder.home.Pic2ModuleProvider;
import com.dordenix.dordenix.adapter.itemBinder.home.Pic3ModuleProvider;
import com.dordenix.dordenix.adapter.itemBinder.home.PicHorizonModuleProvider;
import com.dordenix.dordenix.adapter.itemBinder.home.SinglePicModuleProvider;
import com.dordenix.dordenix.entity.wrapper.HeadVpEntity;
import com.dordenix.dordenix.entity.wrapper.Pic1ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.Pic2ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.Pic3ModuleEntity;
import com.dordenix.dordenix.entity.wrapper.PicHorizonModuleEntity;
import com.dordenix.dordenix.entity.wrapper.SinglePicModuleEntity;
import com.dordenix.dordenix.mvp.BaseMvpPresenter;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.utils.BannerAutoScroller;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.views.SelectLanguageDialog;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.entity.event.UserStateChangeEvent;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.HomeModulesView;
import unnamed.HomePresenter2;
import unnamed.ReadProgressListener;

/**
 * Fragment that is also the HomeModulesView its own HomePresenter2 reports to.
 */
public class HomeAllAgeAloneMainFragment extends BaseMvpPresenter
        implements HomeModulesView {

    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;
    @BindView(R.id.iv_translate)
    ImageView mIvTranslate;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_appname)
    TextView mTvAppname;
    @BindView(R.id.ll_language_intro)
    LinearLayout mLlLanguageIntro;
    /**
     * Backing list of adapter2. The show methods append to it, and rows appear only after
     * notifyDataSetChanged.
     */
    private Items items;
    private MultiTypeAdapter adapter2;
    Unbinder unbinder;

    /**
     * Shared with HeadVPProvider. A new one is created each time initViews runs.
     */
    private BannerAutoScroller registry;

    /**
     * 0 means no recommendation page is loaded yet, which blocks load-more. showPic3Modules sets
     * it to 1, and each load-more raises it by one before the request.
     */
    private int page = 0;
    /**
     * Passed to loadRecommendList on each load-more.
     */
    private int pageSize = 27;

    @Override
    protected LifecyclePresenter createLifecyclePresenter() {
        return createPresenter();
    }

    @Override
    protected void initViews() {
        // Must run before any use of the @BindView fields below, which stay null until bound.
        unbinder = ButterKnife.bind(this, getRootView());
        // The subscription made here is undone in onDestroyView, together with the view unbinding.
        EventBus.getDefault().register(this);

        // One listener instance is shared by the Pic1, Pic2 and Pic3 providers.
        ReadProgressListener progressListener = new ReadProgressListener() {
            @Override
            public void onProgress(String s, int i, int i1, long l) {
                // Progress updates are not shown on this screen.
            }
        };

        mIvTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectLanguageDialog(activity)
                        .setListener(new SelectLanguageDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                                // Goes through the same refresh path as a pull, so page is reset
                                // and the presenter reloads.
                                mRecyclerview.refreshDelayed(true, 200);
                            }
                        }).show();
            }
        });

        mTvAppname.setText(R.string.all_ages);
        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(activity);
            }
        });

        // Pull-up is enabled, but onLoadMore ignores it until page leaves 0.
        mRecyclerview.setPullLoadEnabled(true);
        mRecyclerview.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 lets showPic3Modules mark page 1 again for the new data.
                page = 0;
                ((HomePresenter2) view).loadData();
            }

            @Override
            public void onLoadMore() {
                // Example: just after a refresh page is 0 and load-more does nothing. Once
                // showPic3Modules sets 1, the next two load-mores request pages 2 and 3.
                if (page == 0) {
                    return;
                }
                page++;
                ((HomePresenter2) view).loadRecommendList(page, pageSize);
            }
        });

        items = new Items();
        adapter2 = new MultiTypeAdapter(items);
        registry = new BannerAutoScroller();
        adapter2.register(HeadVpEntity.class, new HeadVPProvider(getContext(), registry));
        adapter2.register(SinglePicModuleEntity.class, new SinglePicModuleProvider(getContext()));
        adapter2.register(Pic1ModuleEntity.class, new Pic1ModuleProvider(getContext(),
                progressListener));
        adapter2.register(Pic2ModuleEntity.class, new Pic2ModuleProvider(getContext(),
                progressListener));
        adapter2.register(Pic3ModuleEntity.class, new Pic3ModuleProvider(getContext(),
                progressListener, false));
        adapter2.register(PicHorizonModuleEntity.class, new PicHorizonModuleProvider(getContext()));
        mRecyclerview.getRefreshableView().setAdapter(adapter2);

        // The flag is cleared as soon as the intro is shown, so it appears on at most one view
        // creation even if never tapped.
        if (PrefsStore.isLanguageIntro()) {
            PrefsStore.setLanguageIntro(false);
            mLlLanguageIntro.setVisibility(View.VISIBLE);
            mLlLanguageIntro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLlLanguageIntro.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_h_alone_main_fragment;
    }

    @Override
    protected void loadData() {
        // Starts through refreshDelayed rather than calling the presenter directly, so onRefresh
        // resets page first.
        mRecyclerview.refreshDelayed(true, 200);
    }

    /**
     * MAIN thread mode keeps the refreshDelayed call on the main thread whatever thread posts the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserState(UserStateChangeEvent event) {
        mRecyclerview.refreshDelayed(true, 200);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void showLoadError() {
        // Ends the loading indicator so a failed load does not leave it spinning.
        mRecyclerview.onLoadComplete();
        mRecyclerview.removeNoMoreFooter();
        MessageUtils.showToastError(getString(R.string.network_failed));
    }

    protected HomePresenter2 createPresenter() {
        return new HomePresenter2(this, true);
    }

    @Override
    public void clearData() {
        // Notifies at once so the adapter never holds positions for rows that were removed.
        items.clear();
        adapter2.notifyDataSetChanged();
    }

    @Override
    public void showHeadVp(HeadVpEntity headVpEntity) {
        // Appended without notifying, and shown when a later call notifies the adapter.
        items.add(headVpEntity);
    }

    @Override
    public void showHorizonModule(PicHorizonModuleEntity picHorizonModuleEntity) {
        items.add(picHorizonModuleEntity);
    }

    @Override
    public void showSinglePicModules(List<SinglePicModuleEntity> singlePicModules) {
        items.addAll(singlePicModules);
    }

    @Override
    public void showPic3Banner(List<Pic3ModuleEntity> pic3ModuleEntities) {
        mRecyclerview.onLoadComplete();
        // A null list (a failed page) still ends the loading state but adds no rows, and steps
        // page back so the next load-more asks for the failed page again.
        if (pic3ModuleEntities != null) {
            items.addAll(pic3ModuleEntities);
            adapter2.notifyDataSetChanged();
        } else if (page > 1) {
            page--;
        }
    }

    @Override
    public void showPic1Modules(List<Pic1ModuleEntity> pic1Modules) {
        items.addAll(pic1Modules);
    }

    @Override
    public void showPic2Modules(List<Pic2ModuleEntity> pic2Modules) {
        items.addAll(pic2Modules);
    }

    @Override
    public void setRefreshing(boolean b) {
        // Notifies every row appended by the show methods in one pass. The boolean argument is not
        // read.
        adapter2.notifyDataSetChanged();
        mRecyclerview.onLoadComplete();
    }

    @Override
    public void showPic3Modules(List<Pic3ModuleEntity> pic3Modules) {
        mRecyclerview.onLoadComplete();
        mRecyclerview.removeNoMoreFooter();
        // The first list of recommendations marks page 1 as loaded, which unlocks onLoadMore. A
        // refresh resets page to 0, so load-more starts again from the first page.
        if (page == 0) {
            page = 1;
        }
        if (pic3Modules != null) {
            items.addAll(pic3Modules);
            adapter2.notifyDataSetChanged();
        }
    }
}
