/*
 * Connects four views from the given root view to ComicDetailLocalActivity's bound fields, and
 * clears them again in unbind. Each lookup uses a resource id and the expected view class;
 * ButterKnife's required-view lookup fails when the view is missing or has another type.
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

public class ComicDetailLocalActivity_ViewBinding implements Unbinder {
  private ComicDetailLocalActivity target;

  @UiThread
  public ComicDetailLocalActivity_ViewBinding(ComicDetailLocalActivity target, View source) {
    this.target = target;

    target.mRecycerview = Utils.findRequiredViewAsType(source, R.id.recycerview, "field 'mRecycerview'", PullToRefreshRecyclerView.class);
    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicDetailLocalActivity target = this.target;
    // The target is cleared after the first unbind, so a second call throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycerview = null;
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mFlRight = null;
  }
}
