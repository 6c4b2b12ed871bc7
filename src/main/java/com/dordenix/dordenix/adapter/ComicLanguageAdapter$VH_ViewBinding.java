/*
 * ButterKnife binder for the ComicLanguageAdapter row holder. The constructor looks up the icon,
 * language text, check image and root layout in one row view and stores them in the holder. unbind
 * clears those four fields and the holder reference.
 */
package com.dordenix.dordenix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class ComicLanguageAdapter$VH_ViewBinding implements Unbinder {
  private ComicLanguageAdapter.VH target;

  @UiThread
  public ComicLanguageAdapter$VH_ViewBinding(ComicLanguageAdapter.VH target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the row layout lacks the id or the view has
    // another type.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'mTvLanguage'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicLanguageAdapter.VH target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvLanguage = null;
    target.mIvCheck = null;
    target.mRoot = null;
  }
}
