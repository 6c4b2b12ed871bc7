/*
 * Butter Knife binding for the picture module holder: the constructor finds the header title, the
 * "all" link, the header layout and the nested RecyclerView in the module view and stores them in
 * the holder. unbind nulls all four fields so the holder stops holding those views.
 */
package com.dordenix.dordenix.adapter.itemBinder.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class PicHorizonModuleProvider$VH_ViewBinding implements Unbinder {
    private PicHorizonModuleProvider.VH target;

    @UiThread
    public PicHorizonModuleProvider$VH_ViewBinding(PicHorizonModuleProvider.VH target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has a different
        // type.
        target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
        target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
        target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", RelativeLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PicHorizonModuleProvider.VH target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHead = null;
        target.mTvAll = null;
        target.mLlHead = null;
        target.mRecyclerview = null;
    }
}
