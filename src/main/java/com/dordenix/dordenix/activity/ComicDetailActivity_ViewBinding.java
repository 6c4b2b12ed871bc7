/*
 * Binds the views of one ComicDetailActivity layout to the activity's fields and wires a single
 * click handler, using ButterKnife's Unbinder contract. The constructor looks up every view in the
 * supplied root once and stores it on the target. unbind later reverses that work. The only shared
 * state is the target reference and the select-all view kept here, so unbind must run at most once
 * and only after construction.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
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
import com.dordenix.dordenix.views.BannerAdview;
import com.dordenix.dordenix.views.FlowLayout;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class ComicDetailActivity_ViewBinding implements Unbinder {
  private ComicDetailActivity target;

  /**
   * Kept apart from target.mTvSelectall because unbind nulls the activity field before it detaches
   * the click listener, and still needs the view at that point.
   */
  private View viewTvSelectall;

  /**
   * Must run on the main thread after the activity's layout is inflated into source; every lookup
   * is required, so a layout lacking any of these ids makes construction fail partway, leaving
   * earlier fields assigned.
   */
  @UiThread
  public ComicDetailActivity_ViewBinding(final ComicDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the exception message when the id is missing or the
    // view has the wrong class.
    target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
    // Uses the untyped lookup, so the field receives a plain View and no class check is made.
    target.mIvBackground = Utils.findRequiredView(source, R.id.iv_background, "field 'mIvBackground'");
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvAdmire = Utils.findRequiredViewAsType(source, R.id.iv_admire, "field 'mIvAdmire'", ImageView.class);
    target.mLlAdmire = Utils.findRequiredViewAsType(source, R.id.ll_admire, "field 'mLlAdmire'", LinearLayout.class);
    target.mFlDownload = Utils.findRequiredViewAsType(source, R.id.fl_download, "field 'mFlDownload'", LinearLayout.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    target.mFlHead = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'mFlHead'", FrameLayout.class);
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    target.mIvSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_subscribe, "field 'mIvSubscribe'", ImageView.class);
    target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
    target.mLlSubscribe = Utils.findRequiredViewAsType(source, R.id.ll_subscribe, "field 'mLlSubscribe'", LinearLayout.class);
    target.mTvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'mTvRead'", AppCompatButton.class);
    target.mLlRead = Utils.findRequiredViewAsType(source, R.id.ll_read, "field 'mLlRead'", LinearLayout.class);
    target.mTvAlias = Utils.findRequiredViewAsType(source, R.id.tv_alias, "field 'mTvAlias'", TextView.class);
    target.mTvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'mTvLanguage'", TextView.class);
    target.mTvAuthors = Utils.findRequiredViewAsType(source, R.id.tv_authors, "field 'mTvAuthors'", TextView.class);
    target.mSpinnerLang = Utils.findRequiredViewAsType(source, R.id.spinner_lang, "field 'mSpinnerLang'", AppCompatSpinner.class);
    // The select-all view is fetched untyped first because the same object is needed both as a
    // cast field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_selectall, "field 'mTvSelectall' and method 'onViewClicked'");
    // castView checks the type after lookup, so a non-TextView here fails with the same
    // descriptive message instead of a raw ClassCastException.
    target.mTvSelectall = Utils.castView(view, R.id.tv_selectall, "field 'mTvSelectall'", TextView.class);
    viewTvSelectall = view;
    // The debouncing listener collapses rapid repeated clicks so a double tap does not trigger
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view through so one handler on the activity can serve several ids by
        // switching on the view.
        target.onViewClicked(clicked);
      }
    });
    target.mAdview = Utils.findRequiredViewAsType(source, R.id.adview, "field 'mAdview'", BannerAdview.class);
    target.mChapterRecyclerview = Utils.findRequiredViewAsType(source, R.id.chapter_recyclerview, "field 'mChapterRecyclerview'", RecyclerView.class);
    target.mLlChapter = Utils.findRequiredViewAsType(source, R.id.ll_chapter, "field 'mLlChapter'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", AVLoadingIndicatorView.class);
    target.mTvChapterState = Utils.findRequiredViewAsType(source, R.id.tv_chapter_state, "field 'mTvChapterState'", TextView.class);
    target.mRecyclerviewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerview_recommend, "field 'mRecyclerviewRecommend'", RecyclerView.class);
    target.mLlRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mLlRecommend'", LinearLayout.class);
    // Like the background and navbar-padding views, this is bound as a plain View with no type
    // check.
    target.mBottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvLibrary = Utils.findRequiredViewAsType(source, R.id.iv_library, "field 'mIvLibrary'", ImageView.class);
    target.mFlLibrary = Utils.findRequiredViewAsType(source, R.id.fl_library, "field 'mFlLibrary'", FrameLayout.class);
    target.mViewNavbarPadding = Utils.findRequiredView(source, R.id.view_navbar_padding, "field 'mViewNavbarPadding'");
    target.mFlowTags = Utils.findRequiredViewAsType(source, R.id.flow_tags, "field 'mFlowTags'", FlowLayout.class);
    target.mTvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'mTvCommentTitle'", TextView.class);
    target.mTvCommentCount2 = Utils.findRequiredViewAsType(source, R.id.tv_comment_count2, "field 'mTvCommentCount2'", TextView.class);
    target.mIvComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
    target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", RelativeLayout.class);
    target.mTvCommentEmpty = Utils.findRequiredViewAsType(source, R.id.tv_comment_empty, "field 'mTvCommentEmpty'", TextView.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mTvDesp = Utils.findRequiredViewAsType(source, R.id.tv_desp, "field 'mTvDesp'", TextView.class);
    target.mFlSpinnerLang = Utils.findRequiredViewAsType(source, R.id.fl_spinner_lang, "field 'mFlSpinnerLang'", FrameLayout.class);
  }

  /**
   * Subclasses overriding this must call it, otherwise the fields and the select-all listener stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    ComicDetailActivity target = this.target;
    // A second call fails fast here rather than silently nulling fields twice or hitting a null
    // viewTvSelectall.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that if anything below throws, a retry still sees the
    // binding as released.
    this.target = null;

    // Dropping every view reference lets the view hierarchy be collected even if the activity
    // object outlives its layout.
    target.mIvBlur = null;
    target.mIvBackground = null;
    target.mIvAlbum = null;
    target.mTvName = null;
    target.mIvAdmire = null;
    target.mLlAdmire = null;
    target.mFlDownload = null;
    target.mLlHeader = null;
    target.mFlHead = null;
    target.mLlShare = null;
    target.mIvSubscribe = null;
    target.mTvSubscribe = null;
    target.mLlSubscribe = null;
    target.mTvRead = null;
    target.mLlRead = null;
    target.mTvAlias = null;
    target.mTvLanguage = null;
    target.mTvAuthors = null;
    target.mSpinnerLang = null;
    target.mTvSelectall = null;
    target.mAdview = null;
    target.mChapterRecyclerview = null;
    target.mLlChapter = null;
    target.mLoadingView = null;
    target.mTvChapterState = null;
    target.mRecyclerviewRecommend = null;
    target.mLlRecommend = null;
    target.mBottomView = null;
    target.mScrollView = null;
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mIvLibrary = null;
    target.mFlLibrary = null;
    target.mViewNavbarPadding = null;
    target.mFlowTags = null;
    target.mTvCommentTitle = null;
    target.mTvCommentCount2 = null;
    target.mIvComment = null;
    target.mLlHead = null;
    target.mTvCommentEmpty = null;
    target.mLlComment = null;
    target.mTvDesp = null;
    target.mFlSpinnerLang = null;

    // The anonymous listener captures the activity, so detaching it removes the view's path back
    // to the activity.
    viewTvSelectall.setOnClickListener(null);
    // Nulling this last means a later unbind call never reaches it, since the target check above
    // throws first.
    viewTvSelectall = null;
  }
}
