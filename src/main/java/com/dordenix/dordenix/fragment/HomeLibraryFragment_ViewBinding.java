/*
 * Binds each annotated view of HomeLibraryFragment by resource id and routes clicks on the four
 * action icons to its onViewClicked. The constructor fills the fragment's fields and keeps each
 * clickable view. unbind reverses this by nulling the fields and detaching the listeners. After
 * one unbind the target is null, so a second call fails.
 */
package com.dordenix.dordenix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeLibraryFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is also the marker that the bindings were already cleared.
   */
  private HomeLibraryFragment target;

  /**
   * The clickable views are held separately so unbind can still detach their listeners after the
   * fragment's fields are nulled.
   */
  private View actionUploadView;

  private View actionLocalTransferView;

  private View actionDeleteView;

  private View actionMissionView;

  @UiThread
  public HomeLibraryFragment_ViewBinding(final HomeLibraryFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the layout lacks the id,
    // rather than leaving the field null.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.action_upload, "field 'mActionUpload' and method 'onViewClicked'");
    target.mActionUpload = Utils.castView(view, R.id.action_upload, "field 'mActionUpload'", ImageView.class);
    actionUploadView = view;
    // The debouncing listener drops a repeat click arriving before the previous one has been
    // handled, so a quick double tap cannot start the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_local_transfer, "field 'mActionLocalTransfer' and method 'onViewClicked'");
    target.mActionLocalTransfer = Utils.castView(view, R.id.action_local_transfer, "field 'mActionLocalTransfer'", ImageView.class);
    actionLocalTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_delete, "field 'mActionDelete' and method 'onViewClicked'");
    target.mActionDelete = Utils.castView(view, R.id.action_delete, "field 'mActionDelete'", ImageView.class);
    actionDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.action_mission, "field 'mActionMission' and method 'onViewClicked'");
    target.mActionMission = Utils.castView(view, R.id.action_mission, "field 'mActionMission'", ImageView.class);
    actionMissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLibraryFragment target = this.target;
    // Guards against a second unbind; the field is cleared right after so this check trips on the
    // next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mActionUpload = null;
    target.mActionLocalTransfer = null;
    target.mActionDelete = null;
    target.mIndicator = null;
    target.mActionMission = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // anonymous click handlers.
    actionUploadView.setOnClickListener(null);
    actionUploadView = null;
    actionLocalTransferView.setOnClickListener(null);
    actionLocalTransferView = null;
    actionDeleteView.setOnClickListener(null);
    actionDeleteView = null;
    actionMissionView.setOnClickListener(null);
    actionMissionView = null;
  }
}
