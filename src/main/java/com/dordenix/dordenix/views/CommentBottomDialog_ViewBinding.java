/*
 * Looks up CommentBottomDialog's seven bound views by id in the inflated layout and writes them
 * into its package-private fields; unbind clears all seven and the target reference.
 */
package com.dordenix.dordenix.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class CommentBottomDialog_ViewBinding implements Unbinder {
  private CommentBottomDialog target;

  @UiThread
  public CommentBottomDialog_ViewBinding(CommentBottomDialog target, View source) {
    this.target = target;

    // The lookups run in field order; the first id that is missing from the layout, or whose view
    // has another type, throws and leaves the later fields unset.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mTvReport'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", LinearLayout.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local before nulling the field is what makes the guard work: any
    // later unbind sees null and throws rather than clearing a second time.
    CommentBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTvReply = null;
    target.mTvCopy = null;
    target.mTvReport = null;
    target.mContainer = null;
    target.mBackground = null;
    target.mCancel = null;
  }
}
