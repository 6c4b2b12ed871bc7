/*
 * Looks up the recycler list, translate icon, search icon and app-name label of a
 * HomeHAloneMainFragment by id and writes them into its fields. unbind nulls those four fields
 * again. The constructor has to run on the UI thread, and unbind can only be called once.
 */
package com.dordenix.dordenix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class HomeHAloneMainFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind.
   */
  private HomeHAloneMainFragment target;

  @UiThread
  public HomeHAloneMainFragment_ViewBinding(HomeHAloneMainFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view cannot be cast to the requested
    // class.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
    target.mIvTranslate = Utils.findRequiredViewAsType(source, R.id.iv_translate, "field 'mIvTranslate'", ImageView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mTvAppname = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'mTvAppname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHAloneMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, any further unbind call fails on the null check above.
    this.target = null;

    target.mRecyclerview = null;
    target.mIvTranslate = null;
    target.mIvSearch = null;
    target.mTvAppname = null;
  }
}
