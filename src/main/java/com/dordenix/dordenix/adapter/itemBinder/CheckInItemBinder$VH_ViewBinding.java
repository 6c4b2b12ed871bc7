/*
 * Binds the seven views of a CheckInItemBinder.VH from its inflated day row and releases them on
 * unbind; the constructor runs once per holder, and unbind may run once after it.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class CheckInItemBinder$VH_ViewBinding implements Unbinder {
  private CheckInItemBinder.VH target;

  @UiThread
  public CheckInItemBinder$VH_ViewBinding(CheckInItemBinder.VH target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when source lacks the id or holds a view of
    // another type, so the row layout must define all seven ids.
    target.mIvBonus = Utils.findRequiredViewAsType(source, R.id.iv_bonus, "field 'mIvBonus'", ImageView.class);
    target.mTvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'mTvBonus'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mTvCheckin = Utils.findRequiredViewAsType(source, R.id.tv_checkin, "field 'mTvCheckin'", TextView.class);
    target.mRlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'mRlBackground'", RelativeLayout.class);
    target.mFlDay = Utils.findRequiredViewAsType(source, R.id.fl_day, "field 'mFlDay'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInItemBinder.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw instead of nulling the
    // fields twice.
    this.target = null;

    target.mIvBonus = null;
    target.mTvBonus = null;
    target.mTvDay = null;
    target.mIvCheck = null;
    target.mTvCheckin = null;
    target.mRlBackground = null;
    target.mFlDay = null;
  }
}
