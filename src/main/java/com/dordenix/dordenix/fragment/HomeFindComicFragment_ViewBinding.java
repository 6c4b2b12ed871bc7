/*
 * Finds the tab bar, app bar, search bar, category icon, refresh list and indicator of a
 * HomeFindComicFragment by id and assigns them to its fields. unbind nulls the same six fields so
 * the fragment no longer holds views after its layout is gone. A binding is one-shot: once unbound
 * it cannot be reused.
 */
package com.dordenix.dordenix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class HomeFindComicFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; a null value is how a repeated unbind is
   * detected.
   */
  private HomeFindComicFragment target;

  @UiThread
  public HomeFindComicFragment_ViewBinding(HomeFindComicFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks the id or the
    // view's class does not match.
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    target.mIvCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'mIvCategory'", ImageView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFindComicFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, in the same set, so no stale view
    // reference survives.
    target.mTablayout = null;
    target.mAppbar = null;
    target.mRlSearch = null;
    target.mIvCategory = null;
    target.mRecyclerview = null;
    target.mIndicator = null;
  }
}
