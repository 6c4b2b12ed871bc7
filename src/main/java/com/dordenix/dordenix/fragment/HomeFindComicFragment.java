/*
 * Shows a category screen with a tab bar, a search bar, a genre indicator and a pull-to-refresh
 * list. initViews binds the views, opens the search screen when the search bar is tapped, and
 * starts the genre list with a single "all" entry. loadData starts a delayed refresh of the list,
 * and onDestroyView releases the view bindings.
 */
package com.dordenix.dordenix.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.SearchActivity;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.entity.GenresEntity;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HomeFindComicFragment extends BaseFragment {
  @BindView(R.id.tablayout)
  TabLayout mTablayout;
  @BindView(R.id.appbar)
  AppBarLayout mAppbar;
  @BindView(R.id.rl_search)
  RelativeLayout mRlSearch;
  @BindView(R.id.iv_category)
  ImageView mIvCategory;
  @BindView(R.id.recyclerview)
  PullToRefreshRecyclerView mRecyclerview;
  @BindView(R.id.indicator)
  RecyclerView mIndicator;

  /**
   * Assigned only in initViews and released in onDestroyView, so initViews must run before the
   * view is destroyed.
   */
  Unbinder unbinder;
  /**
   * Starts with one entry: a localized "all" label, with empty strings and zeros in its other
   * fields.
   */
  List<GenresEntity> genres;

  @Override
  protected int getLayoutId() {
    return R.layout.comic_category_fragment;
  }

  @Override
  protected void initViews() {
    // Binding must happen before anything below uses mRlSearch or other bound views, or those
    // fields are still null.
    unbinder = ButterKnife.bind(this, getRootView());
    initAdapter();
    mRlSearch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SearchActivity.start(activity);
      }
    });
    genres = new ArrayList<>();
    genres.add(new GenresEntity(getString(R.string.genres_all), "", 0, 0, ""));
  }

  @Override
  protected void loadData() {
    // Loading goes through the list's own refresh, delayed by 200, so whatever refresh listener
    // the list holds does the fetch.
    mRecyclerview.refreshDelayed(true,200);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The bound views are nulled after the superclass has torn down the view.
    unbinder.unbind();
  }
}
