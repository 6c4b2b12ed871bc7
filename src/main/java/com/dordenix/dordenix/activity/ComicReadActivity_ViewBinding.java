/*
 * Connects a ComicReadActivity to the views of its inflated layout through ButterKnife lookups.
 * The constructor finds each required view in the source hierarchy by resource id, casts it and
 * stores it in the activity's fields. For eight of those views it also installs a debounced click
 * listener that forwards to the activity's single onViewClicked(View) handler. Those eight views
 * are kept here so unbind() can detach their listeners later. The binding must be built on the UI
 * thread after the layout exists, and unbind() may run only once; after it, every bound field of
 * the activity is null.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.BatteryView;
import com.dordenix.dordenix.views.ScalableRecyclerView;

/**
 * Single-use binder that holds the activity only between construction and the first unbind() call.
 */
public class ComicReadActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which relies on null here to detect a second
     * call.
     */
    private ComicReadActivity target;

    /**
     * Views that got a click listener, kept only so unbind() can remove those listeners; each is
     * the same object stored in the matching activity field.
     */
    private View viewIvBack;
    private View viewLlDownload;
    private View viewTvPre;
    private View viewTvNext;
    private View viewLlChooeseChapter;
    private View viewLlViewStyle;
    private View viewLlOrientation;
    private View viewBackground;

    /**
     * Every lookup is required, so a missing id or a view of the wrong class makes the ButterKnife
     * Utils call throw an IllegalStateException whose message includes the quoted field
     * description; the layout must therefore contain every id used below.
     */
    @UiThread
    public ComicReadActivity_ViewBinding(ComicReadActivity target, View source) {
        this.target = target;

        // The page list must be a ScalableRecyclerView or a subclass, since the cast is checked
        // against that class.
        target.mRecycerview = Utils.findRequiredViewAsType(source, R.id.recycerview, "field 'mRecycerview'", ScalableRecyclerView.class);
        // Clickable views follow a two-step pattern: find the plain View once, cast it for the
        // activity field, then reuse the same reference for the listener and for the field kept in
        // this binding.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // The listener captures the constructor's target parameter, not the field, so it keeps
        // calling the activity until unbind() removes it; DebouncingOnClickListener drops repeated
        // clicks that arrive before the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eight clickable views share this one handler, so onViewClicked must tell
                // them apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_download, "field 'mLlDownload' and method 'onViewClicked'");
        target.mLlDownload = Utils.castView(view, R.id.ll_download, "field 'mLlDownload'", LinearLayout.class);
        viewLlDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        // The battery indicator is a custom BatteryView, so the view with this id must be of that
        // class.
        target.mIvBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'mIvBattery'", BatteryView.class);
        target.mTvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'mTvNet'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'mTvChapterName'", TextView.class);
        target.mTvChapterPage = Utils.findRequiredViewAsType(source, R.id.tv_chapter_page, "field 'mTvChapterPage'", TextView.class);
        target.mLlStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_status_bar, "field 'mLlStatusBar'", LinearLayout.class);
        target.mTvProgressCur = Utils.findRequiredViewAsType(source, R.id.tv_progress_cur, "field 'mTvProgressCur'", TextView.class);
        target.mTvProgressAll = Utils.findRequiredViewAsType(source, R.id.tv_progress_all, "field 'mTvProgressAll'", TextView.class);
        target.mLlProgressContainer = Utils.findRequiredViewAsType(source, R.id.ll_progress_container, "field 'mLlProgressContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_pre, "field 'mTvPre' and method 'onViewClicked'");
        target.mTvPre = Utils.castView(view, R.id.tv_pre, "field 'mTvPre'", TextView.class);
        viewTvPre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", AppCompatSeekBar.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvChapter = Utils.findRequiredViewAsType(source, R.id.iv_chapter, "field 'mIvChapter'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_chooese_chapter, "field 'mLlChooeseChapter' and method 'onViewClicked'");
        target.mLlChooeseChapter = Utils.castView(view, R.id.ll_chooese_chapter, "field 'mLlChooeseChapter'", LinearLayout.class);
        viewLlChooeseChapter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvViewStyle = Utils.findRequiredViewAsType(source, R.id.iv_view_style, "field 'mIvViewStyle'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_view_style, "field 'mLlViewStyle' and method 'onViewClicked'");
        target.mLlViewStyle = Utils.castView(view, R.id.ll_view_style, "field 'mLlViewStyle'", LinearLayout.class);
        viewLlViewStyle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_orientation, "field 'mLlOrientation' and method 'onViewClicked'");
        target.mLlOrientation = Utils.castView(view, R.id.ll_orientation, "field 'mLlOrientation'", LinearLayout.class);
        viewLlOrientation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        // The background is stored as a plain View with no cast, so any widget with this id is
        // accepted; it is still clickable like the controls above.
        view = Utils.findRequiredView(source, R.id.background, "field 'mBackground' and method 'onViewClicked'");
        target.mBackground = view;
        viewBackground = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvDrawerBack = Utils.findRequiredViewAsType(source, R.id.iv_drawer_back, "field 'mIvDrawerBack'", ImageView.class);
        target.mTvDrawerTitle = Utils.findRequiredViewAsType(source, R.id.tv_drawer_title, "field 'mTvDrawerTitle'", TextView.class);
        target.mTvDrawerChapterCount = Utils.findRequiredViewAsType(source, R.id.tv_drawer_chapter_count, "field 'mTvDrawerChapterCount'", TextView.class);
        target.mTvDrawerChapterDl = Utils.findRequiredViewAsType(source, R.id.tv_drawer_chapter_dl, "field 'mTvDrawerChapterDl'", TextView.class);
        target.mTvDrawerChapterAll = Utils.findRequiredViewAsType(source, R.id.tv_drawer_chapter_all, "field 'mTvDrawerChapterAll'", TextView.class);
        target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", LinearLayout.class);
        target.mRecycerviewDrawer = Utils.findRequiredViewAsType(source, R.id.recycerview_drawer, "field 'mRecycerviewDrawer'", RecyclerView.class);
        // The loading and error views are also kept as plain Views, so the layout may use any
        // widget type for them.
        target.mLoading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoading_view'");
        target.mError_view = Utils.findRequiredView(source, R.id.error_view, "field 'mError_view'");
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", FrameLayout.class);
        target.mDrawer_container = Utils.findRequiredViewAsType(source, R.id.drawer_container, "field 'mDrawer_container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field and clears it before any other work, so a second call finds null and
        // throws instead of nulling fields twice; because of @CallSuper, subclasses overriding
        // this must call super.
        ComicReadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every field the constructor set on the activity, so the activity no longer holds
        // these views through the binding.
        target.mRecycerview = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mLlDownload = null;
        target.mRlTop = null;
        target.mIvBattery = null;
        target.mTvNet = null;
        target.mTvTime = null;
        target.mTvChapterName = null;
        target.mTvChapterPage = null;
        target.mLlStatusBar = null;
        target.mTvProgressCur = null;
        target.mTvProgressAll = null;
        target.mLlProgressContainer = null;
        target.mTvPre = null;
        target.mSeekbar = null;
        target.mTvNext = null;
        target.mIvChapter = null;
        target.mLlChooeseChapter = null;
        target.mIvViewStyle = null;
        target.mLlViewStyle = null;
        target.mLlOrientation = null;
        target.mLlBottom = null;
        target.mBackground = null;
        target.mIvDrawerBack = null;
        target.mTvDrawerTitle = null;
        target.mTvDrawerChapterCount = null;
        target.mTvDrawerChapterDl = null;
        target.mTvDrawerChapterAll = null;
        target.mLlHead = null;
        target.mRecycerviewDrawer = null;
        target.mLoading_view = null;
        target.mError_view = null;
        target.mRoot = null;
        target.mDrawer_container = null;

        // Removing the listeners matters because each one holds the activity; these fields are
        // non-null here because the constructor either assigned all of them or threw before
        // returning.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLlDownload.setOnClickListener(null);
        viewLlDownload = null;
        viewTvPre.setOnClickListener(null);
        viewTvPre = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewLlChooeseChapter.setOnClickListener(null);
        viewLlChooeseChapter = null;
        viewLlViewStyle.setOnClickListener(null);
        viewLlViewStyle = null;
        viewLlOrientation.setOnClickListener(null);
        viewLlOrientation = null;
        viewBackground.setOnClickListener(null);
        viewBackground = null;
    }
}
