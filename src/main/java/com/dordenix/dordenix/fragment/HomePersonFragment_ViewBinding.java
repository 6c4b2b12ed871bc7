/*
 * Binds the annotated view fields of HomePersonFragment to views looked up by id in the inflated
 * layout, then clears them on unbind. The constructor fills all ten fields, and each lookup is
 * required, so a missing id or a wrong view type throws with the field named in the message.
 * unbind nulls its target reference before clearing every field, so the fragment keeps no views
 * that have gone stale.
 */
package com.dordenix.dordenix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.RoundedImageView.RoundedImageView;

public class HomePersonFragment_ViewBinding implements Unbinder {
  private HomePersonFragment target;

  @UiThread
  public HomePersonFragment_ViewBinding(HomePersonFragment target, View source) {
    this.target = target;

    // The description string serves only to name the field in the error raised when the view
    // cannot be bound.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mLlUsername = Utils.findRequiredViewAsType(source, R.id.ll_username, "field 'mLlUsername'", LinearLayout.class);
    target.mTvUseremail = Utils.findRequiredViewAsType(source, R.id.tv_useremail, "field 'mTvUseremail'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mTvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    target.mRlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'mRlUser'", LinearLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePersonFragment target = this.target;
    // A second call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvUsername = null;
    target.mLlUsername = null;
    target.mTvUseremail = null;
    target.mIvVip = null;
    target.mTvVip = null;
    target.mLlVip = null;
    target.mRlUser = null;
    target.mViewpager = null;
    target.mTablayout = null;
  }
}
