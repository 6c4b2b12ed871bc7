/*
 * Sets TransferZipFragment.mRecyclerview from the source view and clears it on unbind; calling
 * unbind twice throws, because the target is set to null on the first call.
 */
package com.dordenix.dordenix.fragment.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class TransferZipFragment_ViewBinding implements Unbinder {
  private TransferZipFragment target;

  @UiThread
  public TransferZipFragment_ViewBinding(TransferZipFragment target, View source) {
    this.target = target;

    // Fails straight away if the layout has no view with this id or the view is of another type.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferZipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
