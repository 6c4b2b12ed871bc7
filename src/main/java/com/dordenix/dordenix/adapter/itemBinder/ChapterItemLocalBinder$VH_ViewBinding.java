/*
 * Binds the five views of a ChapterItemLocalBinder.VH from its inflated row and clears them again
 * on unbind; the constructor fills the holder's fields once, and unbind may run only once after
 * that.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ChapterItemLocalBinder$VH_ViewBinding implements Unbinder {
  private ChapterItemLocalBinder.VH target;

  @UiThread
  public ChapterItemLocalBinder$VH_ViewBinding(ChapterItemLocalBinder.VH target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if source lacks the id or holds a
    // view of another type, so the row layout must contain all five ids.
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", AVLoadingIndicatorView.class);
    target.mRootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'mRootview'", RelativeLayout.class);
    target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws, so unbind cannot be repeated.
    ChapterItemLocalBinder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRl = null;
    target.mTv = null;
    target.mLoadingView = null;
    target.mRootview = null;
    target.mIvError = null;
  }
}
