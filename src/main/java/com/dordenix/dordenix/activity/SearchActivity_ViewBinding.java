/*
 * Connects a SearchActivity's view fields to the views in its layout, then releases them. The
 * constructor looks up each view by resource ID under the given root and casts it to the field's
 * type. Butter Knife's lookup throws if a view is absent or of another type, and it names the
 * field in the message. unbind clears the same fields and the stored target, so it works once per
 * binding.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.BannerAdview;
import com.dordenix.dordenix.views.FlowLayout;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity is held until unbind, and null marks a binding that has been cleared.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", AppCompatEditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
    target.mFlowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowlayout'", FlowLayout.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
    target.mIvClearHistory = Utils.findRequiredViewAsType(source, R.id.iv_clear_history, "field 'mIvClearHistory'", ImageView.class);
    target.mFlowlayoutHot = Utils.findRequiredViewAsType(source, R.id.flowlayout_hot, "field 'mFlowlayoutHot'", FlowLayout.class);
    target.mLlSearchAdvise = Utils.findRequiredViewAsType(source, R.id.ll_search_advise, "field 'mLlSearchAdvise'", ScrollView.class);
    target.mIvTranslate = Utils.findRequiredViewAsType(source, R.id.iv_translate, "field 'mIvTranslate'", ImageView.class);
    target.mAdview = Utils.findRequiredViewAsType(source, R.id.adview, "field 'mAdview'", BannerAdview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer keeps the activity reachable.
    this.target = null;

    // These fields must match the ones set in the constructor, so a new field needs adding in both
    // places.
    target.mEtSearch = null;
    target.mTvCancel = null;
    target.mRecyclerview = null;
    target.mFlowlayout = null;
    target.mLlHistory = null;
    target.mIvClearHistory = null;
    target.mFlowlayoutHot = null;
    target.mLlSearchAdvise = null;
    target.mIvTranslate = null;
    target.mAdview = null;
  }
}
