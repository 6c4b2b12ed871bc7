/*
 * Attaches the six views of the banner switch row to a FindLibBannerSwitchBinder.VH holder and
 * clears them on unbind. Each lookup is required, so a layout lacking one of these ids fails when
 * the row is created. The ll_allage and ll_h views must be LinearLayouts, and tv1 and tv2 must be
 * TextViews.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class FindLibBannerSwitchBinder$VH_ViewBinding implements Unbinder {
  private FindLibBannerSwitchBinder.VH target;

  @UiThread
  public FindLibBannerSwitchBinder$VH_ViewBinding(FindLibBannerSwitchBinder.VH target,
      View source) {
    this.target = target;

    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mDivider1 = Utils.findRequiredView(source, R.id.divider1, "field 'mDivider1'");
    target.mLlAllage = Utils.findRequiredViewAsType(source, R.id.ll_allage, "field 'mLlAllage'", LinearLayout.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    target.mDivider2 = Utils.findRequiredView(source, R.id.divider2, "field 'mDivider2'");
    target.mLlH = Utils.findRequiredViewAsType(source, R.id.ll_h, "field 'mLlH'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindLibBannerSwitchBinder.VH target = this.target;
    // Unbinding twice throws, because the first call sets target to null before clearing the six
    // fields, and the holder fields stay null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv1 = null;
    target.mDivider1 = null;
    target.mLlAllage = null;
    target.mTv2 = null;
    target.mDivider2 = null;
    target.mLlH = null;
  }
}
