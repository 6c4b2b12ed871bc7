/*
 * Fills the fragment's six view fields by looking up each id in the given root view, and sets them
 * back to null on unbind. The fragment keeps this object as its Unbinder from initViews until
 * onDestroyView.
 */
package com.dordenix.dordenix.fragment.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class LibraryLocalFragment_ViewBinding implements Unbinder {
  private LibraryLocalFragment target;

  @UiThread
  public LibraryLocalFragment_ViewBinding(LibraryLocalFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class; the
    // quoted field name identifies which field failed.
    target.mTvDownloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'mTvDownloading'", TextView.class);
    target.mLlDownloading = Utils.findRequiredViewAsType(source, R.id.ll_downloading, "field 'mLlDownloading'", LinearLayout.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryLocalFragment target = this.target;
    // target doubles as a bound flag, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDownloading = null;
    target.mLlDownloading = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mLlEdit = null;
    target.mRecyclerview = null;
  }
}
