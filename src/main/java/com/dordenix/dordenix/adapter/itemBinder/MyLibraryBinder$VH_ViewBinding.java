/*
 * Looks up each view of a library row by id, checks its widget type and stores it in the matching
 * field of a MyLibraryBinder.VH; unbind later clears those fields. The constructor must run before
 * unbind, and unbind may run only once, because a second call finds the target already cleared and
 * throws.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class MyLibraryBinder$VH_ViewBinding implements Unbinder {
  private MyLibraryBinder.VH target;

  @UiThread
  public MyLibraryBinder$VH_ViewBinding(MyLibraryBinder.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted text names the field in that error.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'mTvNew'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAuthors = Utils.findRequiredViewAsType(source, R.id.tv_authors, "field 'mTvAuthors'", TextView.class);
    target.mTvLastUpdate = Utils.findRequiredViewAsType(source, R.id.tv_last_update, "field 'mTvLastUpdate'", TextView.class);
    target.mTvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'mTvRead'", TextView.class);
    target.mMView = Utils.findRequiredViewAsType(source, R.id.mView, "field 'mMView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLibraryBinder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.mIvCover = null;
    target.mTvNew = null;
    target.mTvName = null;
    target.mTvAuthors = null;
    target.mTvLastUpdate = null;
    target.mTvRead = null;
    target.mMView = null;
  }
}
