/*
 * Connects a MessageFlowFragment to its layout by finding the required RecyclerView with id
 * recyclerview and storing it in the fragment's field, then clears that field on unbind.
 */
package com.dordenix.dordenix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class MessageFlowFragment_ViewBinding implements Unbinder {
  private MessageFlowFragment target;

  @UiThread
  public MessageFlowFragment_ViewBinding(MessageFlowFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFlowFragment target = this.target;
    // A second unbind finds target already null and fails at once instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
