/*
 * Looks up the five views of an article category row and stores them in the matching
 * ArticleCategoryBinder.VH fields. It also clears those fields when unbinding. Every lookup is
 * required, so the layout must contain all five ids with the stated view types. unbind is
 * single-use: once it has run, the target is null and a repeat call throws.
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

public class ArticleCategoryBinder$VH_ViewBinding implements Unbinder {
  private ArticleCategoryBinder.VH target;

  @UiThread
  public ArticleCategoryBinder$VH_ViewBinding(ArticleCategoryBinder.VH target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view cannot be cast to the given class, naming
    // the field in the message.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesp = Utils.findRequiredViewAsType(source, R.id.tv_desp, "field 'mTvDesp'", TextView.class);
    target.mLlPost = Utils.findRequiredViewAsType(source, R.id.ll_post, "field 'mLlPost'", LinearLayout.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleCategoryBinder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind call fail fast instead of nulling
    // fields twice.
    this.target = null;

    target.mIvCover = null;
    target.mTvTitle = null;
    target.mTvDesp = null;
    target.mLlPost = null;
    target.mTvCount = null;
  }
}
