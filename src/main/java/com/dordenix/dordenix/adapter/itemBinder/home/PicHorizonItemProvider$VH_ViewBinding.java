/*
 * Butter Knife binding for the horizontal picture item holder: the constructor looks up the view
 * with id iv in the inflated item view and stores it in the holder's mIv, and unbind clears that
 * field again.
 */
package com.dordenix.dordenix.adapter.itemBinder.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class PicHorizonItemProvider$VH_ViewBinding implements Unbinder {
    private PicHorizonItemProvider.VH target;

    @UiThread
    public PicHorizonItemProvider$VH_ViewBinding(PicHorizonItemProvider.VH target, View source) {
        this.target = target;

        target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PicHorizonItemProvider.VH target = this.target;
        // A second unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIv = null;
    }
}
