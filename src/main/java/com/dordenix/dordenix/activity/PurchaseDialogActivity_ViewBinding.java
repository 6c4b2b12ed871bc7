/*
 * Links PurchaseDialogActivity's toolbar and goods list to its layout and unlinks them on unbind.
 * Both fields are set between the two calls.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

/**
 * Assigns the activity's toolbar and goods list by id. A missing id or wrong view type throws with
 * the field name.
 */
public class PurchaseDialogActivity_ViewBinding implements Unbinder {
  private PurchaseDialogActivity target;

  @UiThread
  public PurchaseDialogActivity_ViewBinding(PurchaseDialogActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The list is looked up as a PullToRefreshRecyclerView, so a plain RecyclerView under this id
    // throws at bind time.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseDialogActivity target = this.target;
    // Nulling target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerview = null;
  }
}
