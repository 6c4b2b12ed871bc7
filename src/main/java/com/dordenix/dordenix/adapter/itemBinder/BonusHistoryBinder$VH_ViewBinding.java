/*
 * Links the title, date and score text views of a bonus history holder to the inflated row and
 * later unlinks them; each lookup requires the view to exist with the TextView type, and unbind
 * may run only once per binding.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class BonusHistoryBinder$VH_ViewBinding implements Unbinder {
  private BonusHistoryBinder.VH target;

  @UiThread
  public BonusHistoryBinder$VH_ViewBinding(BonusHistoryBinder.VH target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusHistoryBinder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so a repeated unbind is caught by the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvScore = null;
  }
}
