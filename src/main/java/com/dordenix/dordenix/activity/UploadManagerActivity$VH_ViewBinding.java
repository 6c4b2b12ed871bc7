/*
 * Connects a row holder's view fields to the views inside its row layout, and later clears them.
 * The constructor looks up each child of the given root by id, checks its type and stores it in
 * the matching holder field. unbind() clears those fields, and it works only once per binding
 * object.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class UploadManagerActivity$VH_ViewBinding implements Unbinder {
  private UploadManagerActivity.VH holder;

  @UiThread
  public UploadManagerActivity$VH_ViewBinding(UploadManagerActivity.VH holder, View source) {
    this.holder = holder;

    // Utils.findRequiredViewAsType throws if no view with this id exists under source or if it is
    // not of the given class, so a layout change surfaces here when the row is created.
    holder.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    holder.mTvEpsiode = Utils.findRequiredViewAsType(source, R.id.tv_epsiode, "field 'mTvEpsiode'", TextView.class);
    holder.mIvRetry = Utils.findRequiredViewAsType(source, R.id.iv_retry, "field 'mIvRetry'", ImageView.class);
    holder.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    holder.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    holder.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    holder.mFlStateContainer = Utils.findRequiredViewAsType(source, R.id.fl_state_container, "field 'mFlStateContainer'", LinearLayout.class);
    holder.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder reference is nulled before the fields are cleared, so a second unbind() call
    // reaches the check and throws instead of quietly running again.
    UploadManagerActivity.VH holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Clearing each field stops the holder from keeping the row's views alive after unbinding.
    holder.mTvName = null;
    holder.mTvEpsiode = null;
    holder.mIvRetry = null;
    holder.mTvState = null;
    holder.mProgress = null;
    holder.mTvError = null;
    holder.mFlStateContainer = null;
    holder.mIvDelete = null;
  }
}
