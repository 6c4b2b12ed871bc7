/*
 * Runs a home feed in which banner, single-picture, one-, two- and three-picture and horizontal
 * modules share one pull-to-refresh list, with each entity class mapped to its own row provider. A
 * HomePresenter2 fills the list through the HomeModulesView callbacks: clearData empties it, the
 * show methods append rows without redrawing, setRefreshing redraws and ends loading, and
 * showPic3Banner appends paged recommendation rows. Pulling down resets paging and reloads
 * everything, while pulling up requests the next recommendation page only after the first one has
 * arrived. The list also reloads after a language choice and on user-state events, once data has
 * loaded.
 */
package com.dordenix.dordenix.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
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
import com.dordenix.dordenix.views.SelectLanguageDialog;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.network.entity.event.UserStateChangeEvent;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.HomeModulesView;
import unnamed.HomePresenter2;
import unnamed.ReadProgressListener;
import unnamed.SignUpOrLoginView;

import org.greenrobot.eventbus.ThreadMode;

public class HomeHAloneMainFragment extends BaseMvpPresenter implements HomeModulesView {
  @BindView(R.id.iv_translate)
  ImageView mIvTranslate;
  @BindView(R.id.iv_search)
  ImageView mIvSearch;
  @BindView(R.id.tv_appname)
  TextView mTvAppname;
  @BindView(R.id.recyclerview)
  PullToRefreshRecyclerView mRecyclerview;

  /**
   * Backing list shared with the adapter; the show methods change it directly, so the adapter must
   * be notified afterwards.
   */
  private Items items;
  private MultiTypeAdapter adapter;

  /**
   * Passed to the head banner provider; kept here so the same scroller instance is used for the
   * banner.
   */
  private BannerAutoScroller scroller;

  /**
   * 0 means no recommendation page has arrived yet. For example, the first banner delivery sets it
   * to 1, and the next load-more requests page 2 with 27 rows.
   */
  private int page = 0;
  private int pageSize = 27;
  Unbinder unbinder;
  @Override
  protected int getLayoutId() {
    return R.layout.home_h_alone_main_fragment;
  }

  @Override
  protected void initViews() {
    unbinder = ButterKnife.bind(this, getRootView());
    // EventBus rejects a second registration of the same subscriber, so this needs the matching
    // unregister in onDestroyView.
    EventBus.getDefault().register(this);
    // Its body is empty, so progress reported by the picture-module providers is ignored.
    ReadProgressListener readProgressListener = new ReadProgressListener() {
      @Override
      public void onProgress(String url, int bytesRead, int totalBytes, long expiredTime) {
      }
    };
    mIvTranslate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new SelectLanguageDialog(activity).setListener(new SelectLanguageDialog.OnConfirmListener() {
          @Override
          public void onConfirm() {
            // Reloads the feed after the user confirms a language.
            mRecyclerview.refreshDelayed(true, 200);
          }
        }).show();
      }
    });
    mIvSearch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SearchActivity.start(activity);
      }
    });
    // No reference is kept; the instance gets only the context and the list.
    new SignUpOrLoginView(getContext(), mRecyclerview);
    // Without this the list never calls onLoadMore, so recommendation paging would not run.
    mRecyclerview.setPullLoadEnabled(true);
    mRecyclerview.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
      @Override
      public void onRefresh() {
        // Resetting to 0 blocks load-more until showPic3Banner delivers the first page again.
        page = 0;
        ((HomePresenter2) view).loadData();
      }

      @Override
      public void onLoadMore() {
        // Paging only starts once the first page has been delivered
        if (page == 0) {
          return;
        }
        // Incremented before the request, so from page 1 this asks for page 2.
        page++;
        ((HomePresenter2) view).loadRecommendList(page, pageSize);
      }
    });
    items = new Items();
    // The adapter reads items directly; each register call ties an entity class to the provider
    // that draws its rows.
    adapter = new MultiTypeAdapter(items);
    scroller = new BannerAutoScroller();
    adapter.register(HeadVpEntity.class, new HeadVPProvider(getContext(), scroller));
    adapter.register(SinglePicModuleEntity.class, new SinglePicModuleProvider(getContext()));
    adapter.register(Pic1ModuleEntity.class, new Pic1ModuleProvider(getContext(), readProgressListener));
    adapter.register(Pic2ModuleEntity.class, new Pic2ModuleProvider(getContext(), readProgressListener));
    adapter.register(Pic3ModuleEntity.class, new Pic3ModuleProvider(getContext(), readProgressListener, true));
    adapter.register(PicHorizonModuleEntity.class, new PicHorizonModuleProvider(getContext()));
    mRecyclerview.getRefreshableView().setAdapter(adapter);
  }

  @Override
  protected LifecyclePresenter createLifecyclePresenter() {
    // Delegates to createPresenter, which is protected.
    return createPresenter();
  }

  @Override
  protected void loadData() {
    // The first load goes through the delayed refresh, which calls onRefresh above.
    mRecyclerview.refreshDelayed(true, 200);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshUserState(UserStateChangeEvent event) {
    // Events that arrive before the first load are skipped, because loadData will fetch the data
    // anyway.
    if (dataLoaded) {
      mRecyclerview.refreshDelayed(true, 200);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unregistering before the views are unbound stops refreshUserState from reaching a nulled
    // mRecyclerview.
    EventBus.getDefault().unregister(this);
    unbinder.unbind();
  }

  @Override
  public void showLoadError() {
    // Ends both refresh and load-more and removes the footer, so the list is not left loading. The
    // page counter is left unchanged.
    mRecyclerview.onLoadComplete();
    mRecyclerview.removeLoadingFooter();
    MessageUtils.showToastError(getString(R.string.network_failed));
  }

  protected HomePresenter2 createPresenter() {
    return new HomePresenter2(this, false);
  }

  @Override
  public void clearData() {
    // Unlike the show methods, this notifies at once, so the emptied list is drawn before new rows
    // arrive.
    items.clear();
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showHeadVp(HeadVpEntity headVpEntity) {
    MessageUtils.logDebug("setHeadData");
    // Appended without a notify; the rows are drawn when setRefreshing is called.
    items.add(headVpEntity);
  }

  @Override
  public void showHorizonModule(PicHorizonModuleEntity moduleEntity) {
    items.add(moduleEntity);
  }


  @Override
  public void showSinglePicModules(List<SinglePicModuleEntity> moduleEntities) {
    items.addAll(moduleEntities);
  }

  @Override
  public void showPic3Modules(List<Pic3ModuleEntity> moduleEntities) {
    items.addAll(moduleEntities);
  }

  @Override
  public void showPic1Modules(List<Pic1ModuleEntity> moduleEntities) {
    items.addAll(moduleEntities);
  }

  @Override
  public void showPic2Modules(List<Pic2ModuleEntity> moduleEntities) {
    items.addAll(moduleEntities);
  }

  @Override
  public void setRefreshing(boolean refreshing) {
    // The refreshing flag is not read. Each call redraws every row appended so far and ends the
    // list's loading state.
    adapter.notifyDataSetChanged();
    mRecyclerview.onLoadComplete();
  }


  @Override
  public void showPic3Banner(List<Pic3ModuleEntity> banners) {
    mRecyclerview.onLoadComplete();
    mRecyclerview.removeLoadingFooter();
    // The first delivery after a refresh moves page from 0 to 1, which unlocks onLoadMore.
    if (page == 0) {
      page = 1;
    }
    // A null list still ends the loading state but adds no rows, and steps page back so the
    // next load-more asks for the failed page again.
    if (banners != null) {
      items.addAll(banners);
      adapter.notifyDataSetChanged();
    } else if (page > 1) {
      page--;
    }
  }
}
