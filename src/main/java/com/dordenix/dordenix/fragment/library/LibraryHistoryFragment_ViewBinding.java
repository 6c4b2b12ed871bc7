/*
 * Finds the list, the two buttons and the edit bar in the fragment's root view and stores each in
 * its field. unbind() nulls all four fields and drops the fragment reference. The fragment's
 * initViews() attaches listeners to these fields, so they must be set before it runs.
 */
package com.dordenix.dordenix.fragment.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class LibraryHistoryFragment_ViewBinding implements Unbinder {
  private LibraryHistoryFragment target;

  @UiThread
  public LibraryHistoryFragment_ViewBinding(LibraryHistoryFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing from the layout or its view has a different
    // type, so a layout without any one of these four views cannot be bound.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryHistoryFragment target = this.target;
    // A second unbind() throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields keeps the fragment from holding on to the old view hierarchy after
    // its view is destroyed.
    target.mRecyclerview = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mLlEdit = null;
  }
}
