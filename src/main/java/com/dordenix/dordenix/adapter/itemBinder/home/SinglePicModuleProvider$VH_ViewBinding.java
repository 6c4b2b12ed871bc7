/*
 * Fills and later clears the single image field of a SinglePicModuleProvider.VH: the constructor
 * finds R.id.iv in the inflated item and stores it in mIv, and unbind drops both mIv and the
 * stored holder.
 */
package com.dordenix.dordenix.adapter.itemBinder.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class SinglePicModuleProvider$VH_ViewBinding implements Unbinder {
    private SinglePicModuleProvider.VH target;

    @UiThread
    public SinglePicModuleProvider$VH_ViewBinding(SinglePicModuleProvider.VH target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks this id or the view is not an
        // ImageView, naming the quoted field.
        target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SinglePicModuleProvider.VH target = this.target;
        // A second unbind sees target already null and throws, so each binding is unbound once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIv = null;
    }
}
