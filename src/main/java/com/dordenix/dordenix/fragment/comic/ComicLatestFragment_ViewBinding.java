/*
 * Looks up the latest-comics fragment's single pull-to-refresh list by id and clears it on unbind.
 * Because unbind nulls the target first, a second unbind call throws.
 */
package com.dordenix.dordenix.fragment.comic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class ComicLatestFragment_ViewBinding implements Unbinder {
  private ComicLatestFragment target;

  @UiThread
  public ComicLatestFragment_ViewBinding(ComicLatestFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view there is not a PullToRefreshRecyclerView.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicLatestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
