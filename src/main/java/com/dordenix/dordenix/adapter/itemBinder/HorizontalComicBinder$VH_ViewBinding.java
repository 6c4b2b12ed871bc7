/*
 * Fills the two TextView fields of a HorizontalComicBinder.VH from its item view by id, failing at
 * once if either view is missing or has another type, and unbind clears them again. The holder's
 * RecyclerView is not set here, because VH looks it up itself.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class HorizontalComicBinder$VH_ViewBinding implements Unbinder {
  private HorizontalComicBinder.VH target;

  @UiThread
  public HorizontalComicBinder$VH_ViewBinding(HorizontalComicBinder.VH target, View source) {
    this.target = target;

    target.mTvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'mTvSeeAll'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalComicBinder.VH target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSeeAll = null;
    target.tv_title = null;
  }
}
