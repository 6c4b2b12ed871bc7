/*
 * Connects six views, among them the toolbar, the pull-refresh list and the download and clear
 * controls, from the given root view to ComicDownloadChapterActivity's bound fields. The
 * constructor fills every field by id and expected class, and unbind sets them back to null. The
 * target field doubles as a bound flag.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class ComicDownloadChapterActivity_ViewBinding implements Unbinder {
  private ComicDownloadChapterActivity target;

  @UiThread
  public ComicDownloadChapterActivity_ViewBinding(ComicDownloadChapterActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view is not of the
    // named class. The quoted field name is used in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
    target.mTvDownloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'mTvDownloading'", TextView.class);
    target.mLlDownloading = Utils.findRequiredViewAsType(source, R.id.ll_downloading, "field 'mLlDownloading'", LinearLayout.class);
    target.mTvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'mTvClear'", TextView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicDownloadChapterActivity target = this.target;
    // Throwing here makes unbind a one-time call. The fields below are nulled only after the
    // target reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerview = null;
    target.mTvDownloading = null;
    target.mLlDownloading = null;
    target.mTvClear = null;
    target.mTvDownload = null;
  }
}
