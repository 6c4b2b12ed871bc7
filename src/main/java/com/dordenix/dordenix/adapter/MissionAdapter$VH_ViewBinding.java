/*
 * Wires the three view fields of a mission row holder to views in its inflated layout, and clears
 * them again on unbind. Unbind may run only once, because it empties the stored target before it
 * clears the fields.
 */
package com.dordenix.dordenix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class MissionAdapter$VH_ViewBinding implements Unbinder {
  private MissionAdapter.VH target;

  @UiThread
  public MissionAdapter$VH_ViewBinding(MissionAdapter.VH target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, and it names the field in the message.
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvId = null;
    target.mTvStatus = null;
    target.btn_delete = null;
  }
}
