/*
 * Attaches the tab item's views to a FindComicTabBinder.VH holder and detaches them again. The
 * constructor looks up both views by id in the inflated row, and unbind sets them to null so the
 * holder no longer keeps them.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class FindComicTabBinder$VH_ViewBinding implements Unbinder {
  private FindComicTabBinder.VH target;

  @UiThread
  public FindComicTabBinder$VH_ViewBinding(FindComicTabBinder.VH target, View source) {
    this.target = target;

    target.mTvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'mTvTab'", TextView.class);
    target.mIndicator = Utils.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FindComicTabBinder.VH target = this.target;
    // A second unbind call fails here, since the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTab = null;
    target.mIndicator = null;
  }
}
