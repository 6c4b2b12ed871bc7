/*
 * Links the local reader's page list, back area, title and style label to its layout, and unlinks
 * them on unbind. target is stored before the lookups so that unbind can reach the same four
 * fields later.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

/**
 * Fills the four view fields of LocalComicReadActivity from the inflated layout. Each lookup
 * requires a view with that id and type.
 */
public class LocalComicReadActivity_ViewBinding implements Unbinder {
  private LocalComicReadActivity target;

  @UiThread
  public LocalComicReadActivity_ViewBinding(LocalComicReadActivity target, View source) {
    this.target = target;

    // The list is taken as a plain RecyclerView, not the pull-to-refresh list other screens bind
    // under the same id. This layout's view must therefore be a RecyclerView or a subclass.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'mTvStyle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalComicReadActivity target = this.target;
    // unbind works once; a repeat finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mTvStyle = null;
  }
}
