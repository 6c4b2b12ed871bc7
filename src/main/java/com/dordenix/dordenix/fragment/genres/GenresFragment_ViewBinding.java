/*
 * Looks up the recycler view in the given root view and stores it in the fragment's field.
 * unbind() later nulls that field and drops its reference to the fragment.
 */
package com.dordenix.dordenix.fragment.genres;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class GenresFragment_ViewBinding implements Unbinder {
  private GenresFragment target;

  @UiThread
  public GenresFragment_ViewBinding(GenresFragment target, View source) {
    this.target = target;

    // The lookup fails at once if the layout lacks R.id.recyclerview or if that view has another
    // type.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenresFragment target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
