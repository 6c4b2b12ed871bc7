/*
 * Connects the fields of a LocalReadAdapter.VH2 hint-row holder to views in its row, and later
 * releases them. The constructor looks up each view by id and fails if the layout lacks it or it
 * has another type. unbind may run once only, because a second call throws.
 */
package com.dordenix.dordenix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LocalReadAdapter$VH2_ViewBinding implements Unbinder {
  private LocalReadAdapter.VH2 target;

  @UiThread
  public LocalReadAdapter$VH2_ViewBinding(LocalReadAdapter.VH2 target, View source) {
    this.target = target;

    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", AVLoadingIndicatorView.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", LinearLayout.class);
    // mRoot is declared as a plain View, so it is looked up without a type check.
    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalReadAdapter.VH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any repeated unbind call hits the guard above
    // instead of nulling fields twice.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views once the binding ends.
    target.mTvHint = null;
    target.mLoadingView = null;
    target.mBackground = null;
    target.mRoot = null;
  }
}
