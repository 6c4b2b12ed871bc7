package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

/**
 * Assigns the activity's toolbar by id. A missing id or wrong view type throws with the field
 * name.
 */
public class BonusDespActivity_ViewBinding implements Unbinder {
  private BonusDespActivity target;

  @UiThread
  public BonusDespActivity_ViewBinding(BonusDespActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusDespActivity target = this.target;
    // A second unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the field is cleared, so the binding holds no reference to the
    // activity afterwards.
    this.target = null;

    target.mToolbar = null;
  }
}
