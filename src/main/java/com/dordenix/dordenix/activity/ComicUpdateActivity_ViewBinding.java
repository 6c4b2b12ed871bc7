/*
 * Binds nine views of a ComicUpdateActivity layout to the activity's fields with ButterKnife
 * lookups and clears them in unbind(). No click listeners are installed, so the binding keeps no
 * view references of its own.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class ComicUpdateActivity_ViewBinding implements Unbinder {
    /**
     * Set until the first unbind(); null afterwards marks the binding as cleared.
     */
    private ComicUpdateActivity target;

    /**
     * Each lookup is required and typed, so a missing id or a mismatched class throws an
     * IllegalStateException carrying the quoted description. The view behind iv_category is bound
     * as a TextView, so the layout must declare it as one.
     */
    @UiThread
    public ComicUpdateActivity_ViewBinding(ComicUpdateActivity target, View source) {
        this.target = target;

        target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", RecyclerView.class);
        target.mIvCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'mIvCategory'", TextView.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
        target.mIvTranslate = Utils.findRequiredViewAsType(source, R.id.iv_translate, "field 'mIvTranslate'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears the target before nulling the fields, so a repeated call throws rather than
        // passing silently; overrides must call super.
        ComicUpdateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFlBack = null;
        target.mTvTitle = null;
        target.mIvRight = null;
        target.mFlRight = null;
        target.mIndicator = null;
        target.mIvCategory = null;
        target.mAppbar = null;
        target.mRecyclerview = null;
        target.mIvTranslate = null;
    }
}
