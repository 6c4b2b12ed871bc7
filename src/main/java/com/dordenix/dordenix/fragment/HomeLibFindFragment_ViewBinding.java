/*
 * ButterKnife binding for HomeLibFindFragment. The constructor looks up five views by id in the
 * source view and stores each one in the matching fragment field, cast to its widget type. unbind
 * clears its own target reference and then sets each of those fields to null, so the fragment no
 * longer holds the views.
 */
package com.dordenix.dordenix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class HomeLibFindFragment_ViewBinding implements Unbinder {
  private HomeLibFindFragment target;

  @UiThread
  public HomeLibFindFragment_ViewBinding(HomeLibFindFragment target, View source) {
    this.target = target;

    // Each lookup needs a view with that id and type in source; the string names the field for the
    // failure message.
    target.mTvDownloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'mTvDownloading'", TextView.class);
    target.mLlDownloading = Utils.findRequiredViewAsType(source, R.id.ll_downloading, "field 'mLlDownloading'", LinearLayout.class);
    target.mIvTranslate = Utils.findRequiredViewAsType(source, R.id.iv_translate, "field 'mIvTranslate'", ImageView.class);
    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    target.mRecycerview = Utils.findRequiredViewAsType(source, R.id.recycerview, "field 'mRecycerview'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLibFindFragment target = this.target;
    // target is cleared before the fields, so any repeated unbind throws; the fields are then
    // nulled in the same order they were bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDownloading = null;
    target.mLlDownloading = null;
    target.mIvTranslate = null;
    target.mRlSearch = null;
    target.mRecycerview = null;
  }
}
