/*
 * Looks up six views by resource id in the inflated layout of a HomeCommunityFragment and stores
 * them in its fields, then clears those fields when unbind is called. The constructor must run on
 * the UI thread after the layout exists, and unbind may run only once per binding.
 */
package com.dordenix.dordenix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class HomeCommunityFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as already cleared.
   */
  private HomeCommunityFragment target;

  @UiThread
  public HomeCommunityFragment_ViewBinding(HomeCommunityFragment target, View source) {
    this.target = target;

    // Throws if the id is not in the layout or the view has another type; the quoted field name
    // goes into that error message.
    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable so its fields can still be cleared after
    // this.target is set to null.
    HomeCommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields drops the fragment's references to the old view hierarchy once that
    // hierarchy is destroyed.
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mFlRight = null;
    target.mFab = null;
    target.mRecyclerview = null;
  }
}
