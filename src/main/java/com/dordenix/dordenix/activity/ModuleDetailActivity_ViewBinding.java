/*
 * Links ModuleDetailActivity's back area, title and pull-to-refresh list to its layout and unlinks
 * them on unbind. The activity is held in target between the two calls.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

/**
 * Fills the three view fields of ModuleDetailActivity from the inflated layout. Each lookup
 * requires a view with that id and type.
 */
public class ModuleDetailActivity_ViewBinding implements Unbinder {
  private ModuleDetailActivity target;

  @UiThread
  public ModuleDetailActivity_ViewBinding(ModuleDetailActivity target, View source) {
    this.target = target;

    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The list must be a PullToRefreshRecyclerView or a subclass. A plain RecyclerView under this
    // id fails the cast and throws with the field name.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleDetailActivity target = this.target;
    // target is nulled before the fields, so calling unbind after the bindings were cleared fails
    // fast instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlBack = null;
    target.mTvTitle = null;
    target.mRecyclerview = null;
  }
}
