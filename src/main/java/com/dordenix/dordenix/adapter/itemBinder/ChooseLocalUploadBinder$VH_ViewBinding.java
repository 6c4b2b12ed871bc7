/*
 * Binding helper for ChooseLocalUploadBinder.VH in ButterKnife's generated form. The constructor
 * finds the five row views by id in the inflated item and stores them in the holder's fields.
 * unbind clears those fields again.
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

public class ChooseLocalUploadBinder$VH_ViewBinding implements Unbinder {
  private ChooseLocalUploadBinder.VH target;

  @UiThread
  public ChooseLocalUploadBinder$VH_ViewBinding(ChooseLocalUploadBinder.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.iv_ziporrar = Utils.findRequiredViewAsType(source, R.id.iv_ziporrar, "field 'iv_ziporrar'", ImageView.class);
    // The checkbox id is bound as an ImageView, which is why the holder sets its icon with
    // setImageResource.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", ImageView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseLocalUploadBinder.VH target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvSize = null;
    target.iv_ziporrar = null;
    target.mCheckbox = null;
    target.mIvCover = null;
  }
}
