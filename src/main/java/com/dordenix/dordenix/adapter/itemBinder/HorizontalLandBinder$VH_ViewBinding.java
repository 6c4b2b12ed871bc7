/*
 * Fills the title, see-all and RecyclerView fields of a HorizontalLandBinder.VH from its item view
 * by id; each lookup fails at once if the view is missing or has another type. unbind nulls the
 * same three fields and can run only once per instance.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class HorizontalLandBinder$VH_ViewBinding implements Unbinder {
  private HorizontalLandBinder.VH target;

  @UiThread
  public HorizontalLandBinder$VH_ViewBinding(HorizontalLandBinder.VH target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'mTvSeeAll'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalLandBinder.VH target = this.target;
    // Clearing target right after this check means any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSeeAll = null;
    target.mRecyclerview = null;
  }
}
