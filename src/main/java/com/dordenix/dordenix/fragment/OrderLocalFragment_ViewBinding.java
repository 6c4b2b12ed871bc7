/*
 * Connects an OrderLocalFragment to its layout by finding the required PullToRefreshRecyclerView
 * with id recyclerview and assigning it to the fragment's field, then nulls that field on unbind.
 */
package com.dordenix.dordenix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class OrderLocalFragment_ViewBinding implements Unbinder {
  private OrderLocalFragment target;

  @UiThread
  public OrderLocalFragment_ViewBinding(OrderLocalFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderLocalFragment target = this.target;
    // Unbinding twice throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
