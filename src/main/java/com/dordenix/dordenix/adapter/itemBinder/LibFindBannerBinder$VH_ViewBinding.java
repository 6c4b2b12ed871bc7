/*
 * Looks up the banner ImageView and the title TextView in an inflated item view and assigns them
 * to a LibFindBannerBinder.VH. Unbind later clears the holder reference and both view fields.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class LibFindBannerBinder$VH_ViewBinding implements Unbinder {

  private LibFindBannerBinder.VH mTarget;

  @UiThread
  public LibFindBannerBinder$VH_ViewBinding(LibFindBannerBinder.VH target, View source) {
    mTarget = target;
    // Each lookup fails if the view with that id is missing from the layout or has a different
    // type.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibFindBannerBinder.VH target = mTarget;
    // Because mTarget is nulled before the fields, any repeated unbind throws here instead of
    // touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;
    target.mIv = null;
    target.mTvName = null;
  }
}
