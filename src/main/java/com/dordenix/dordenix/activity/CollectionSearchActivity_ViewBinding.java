/*
 * Wires the back button, the title text and the pull-to-refresh list of a CollectionSearchActivity
 * from its layout into the activity's fields. unbind() clears those three fields and the stored
 * target, and it throws if called a second time.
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

public class CollectionSearchActivity_ViewBinding implements Unbinder {
  private CollectionSearchActivity target;

  @UiThread
  public CollectionSearchActivity_ViewBinding(CollectionSearchActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or its view is of
    // another type.
    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlBack = null;
    target.mTvTitle = null;
    target.mRecyclerview = null;
  }
}
