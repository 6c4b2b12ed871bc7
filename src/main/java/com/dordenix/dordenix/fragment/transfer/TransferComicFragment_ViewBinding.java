/*
 * Wires six views from an inflated layout into a TransferComicFragment and later clears them. The
 * constructor looks up each id with findRequiredViewAsType, which fails when a view is missing or
 * has another type. unbind nulls the stored target first, then each view field, so later code in
 * the fragment sees null rather than a stale view.
 */
package com.dordenix.dordenix.fragment.transfer;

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

public class TransferComicFragment_ViewBinding implements Unbinder {
  private TransferComicFragment target;

  @UiThread
  public TransferComicFragment_ViewBinding(TransferComicFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
    target.mTvDownloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'mTvDownloading'", TextView.class);
    target.mLlUploading = Utils.findRequiredViewAsType(source, R.id.ll_uploading, "field 'mLlUploading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferComicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any second unbind call hit the check above and
    // throw.
    this.target = null;

    target.mRecyclerview = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mLlEdit = null;
    target.mTvDownloading = null;
    target.mLlUploading = null;
  }
}
