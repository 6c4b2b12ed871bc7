/*
 * Binds the fragment's five view fields by id from a given root view, and unbind sets them back to
 * null. ButterKnife's findRequiredViewAsType fails when a view is missing or of another type, so
 * the layout must contain all five ids with matching view classes.
 */
package com.dordenix.dordenix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class HomeAllAgeAloneMainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on unbind. Null marks the binding as already released.
   */
  private HomeAllAgeAloneMainFragment target;

  @UiThread
  public HomeAllAgeAloneMainFragment_ViewBinding(HomeAllAgeAloneMainFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
    target.mIvTranslate = Utils.findRequiredViewAsType(source, R.id.iv_translate, "field 'mIvTranslate'", ImageView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mTvAppname = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'mTvAppname'", TextView.class);
    target.mLlLanguageIntro = Utils.findRequiredViewAsType(source, R.id.ll_language_intro, "field 'mLlLanguageIntro'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAllAgeAloneMainFragment target = this.target;
    // A second unbind call throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment.
    this.target = null;

    target.mRecyclerview = null;
    target.mIvTranslate = null;
    target.mIvSearch = null;
    target.mTvAppname = null;
    target.mLlLanguageIntro = null;
  }
}
