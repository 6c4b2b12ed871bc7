/*
 * ButterKnife binding for HomeHMainFragment: the constructor finds the recycler view by id in
 * source and assigns it to the fragment's field, and unbind nulls that field and its own target
 * reference.
 */
package com.dordenix.dordenix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class HomeHMainFragment_ViewBinding implements Unbinder {
  private HomeHMainFragment target;

  @UiThread
  public HomeHMainFragment_ViewBinding(HomeHMainFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHMainFragment target = this.target;
    // Because target is cleared first, a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
