/*
 * Wires an UploadActivity to the views of its layout. The constructor looks up each view by
 * resource id, casts it to the type of the matching activity field and stores it there. It also
 * attaches a debounced click listener to twelve of these views, and every one of them forwards to
 * the activity's single onViewClicked handler. Each clickable view is also kept in a field of this
 * class so unbind can later detach its listener. unbind nulls every activity field and listener
 * set here and throws if it is called a second time.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

/**
 * Implements ButterKnife's Unbinder so the activity can release every bound view and listener with
 * one call once the views are no longer needed.
 */
public class UploadActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is what marks the bindings as
   * already released.
   */
  private UploadActivity target;

  /**
   * The clickable views are held here separately from the activity fields because unbind nulls
   * those fields first and still needs these references afterwards to remove the listeners.
   */
  private View viewLlUploadStep1;

  private View viewLlUploadStep2;

  private View viewBtnTips;

  private View viewBtnStep1;

  private View viewBtnBack2;

  private View viewBtnStep2;

  private View viewBtnBack3;

  private View viewBtnStep3;

  private View viewBtnBack4;

  private View viewBtnStep4;

  private View viewBtnUploadAnother;

  private View viewBtnUploadQueue;

  /**
   * Must run on the main thread. Views are searched for under source, and each quoted description
   * string names the field and method, so a missing view or one of the wrong type fails with an
   * exception that says which binding broke.
   */
  @UiThread
  public UploadActivity_ViewBinding(final UploadActivity target, View source) {
    this.target = target;

    // Reused temporary for every clickable view: it is found untyped first, so the same reference
    // can be cast into the field, saved for unbind and given a listener.
    View view;
    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_step1, "field 'mLlUploadStep1' and method 'onViewClicked'");
    target.mLlUploadStep1 = Utils.castView(view, R.id.ll_upload_step1, "field 'mLlUploadStep1'", LinearLayout.class);
    viewLlUploadStep1 = view;
    // DebouncingOnClickListener ignores further clicks on this or any other debounced view until
    // the main thread has run its pending re-enable step, so a rapid double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on unchanged, so onViewClicked has to tell by the view's id
        // which of the twelve views fired.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload_step2, "field 'mLlUploadStep2' and method 'onViewClicked'");
    target.mLlUploadStep2 = Utils.castView(view, R.id.ll_upload_step2, "field 'mLlUploadStep2'", LinearLayout.class);
    viewLlUploadStep2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tips, "field 'mBtnTips' and method 'onViewClicked'");
    // The cast type is LinearLayout, so the layout must declare this id as a LinearLayout or a
    // subclass, otherwise the cast check fails during construction.
    target.mBtnTips = Utils.castView(view, R.id.btn_tips, "field 'mBtnTips'", LinearLayout.class);
    viewBtnTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in a single call, and no extra reference is
    // kept because unbind has no listener to remove from them.
    target.mLlTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'mLlTips'", LinearLayout.class);
    target.mRecyclerviewLocal = Utils.findRequiredViewAsType(source, R.id.recyclerview_local, "field 'mRecyclerviewLocal'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_step1, "field 'mBtnStep1' and method 'onViewClicked'");
    target.mBtnStep1 = Utils.castView(view, R.id.btn_step1, "field 'mBtnStep1'", Button.class);
    viewBtnStep1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'mLlStep1'", LinearLayout.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtTitle2 = Utils.findRequiredViewAsType(source, R.id.et_title2, "field 'mEtTitle2'", EditText.class);
    target.mEtAtuhors = Utils.findRequiredViewAsType(source, R.id.et_atuhors, "field 'mEtAtuhors'", EditText.class);
    // Spinner fields are typed as AppCompatSpinner, so the layout element for this id must be that
    // class or a subclass.
    target.mSpinnerLang = Utils.findRequiredViewAsType(source, R.id.spinner_lang, "field 'mSpinnerLang'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.btn_back2, "field 'mBtnBack2' and method 'onViewClicked'");
    target.mBtnBack2 = Utils.castView(view, R.id.btn_back2, "field 'mBtnBack2'", Button.class);
    viewBtnBack2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step2, "field 'mBtnStep2' and method 'onViewClicked'");
    target.mBtnStep2 = Utils.castView(view, R.id.btn_step2, "field 'mBtnStep2'", Button.class);
    viewBtnStep2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step2, "field 'mLlStep2'", LinearLayout.class);
    target.mEtConvetion = Utils.findRequiredViewAsType(source, R.id.et_convetion, "field 'mEtConvetion'", EditText.class);
    target.mEtOrigin = Utils.findRequiredViewAsType(source, R.id.et_origin, "field 'mEtOrigin'", EditText.class);
    target.mEtChapterTitle = Utils.findRequiredViewAsType(source, R.id.et_chapter_title, "field 'mEtChapterTitle'", EditText.class);
    // Each step container is followed by its inputs and then its back and next buttons; that order
    // only affects which missing view is reported first.
    target.mSpinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'mSpinnerType'", AppCompatSpinner.class);
    target.mSpinnerStatus = Utils.findRequiredViewAsType(source, R.id.spinner_status, "field 'mSpinnerStatus'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.btn_back3, "field 'mBtnBack3' and method 'onViewClicked'");
    target.mBtnBack3 = Utils.castView(view, R.id.btn_back3, "field 'mBtnBack3'", Button.class);
    viewBtnBack3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step3, "field 'mBtnStep3' and method 'onViewClicked'");
    target.mBtnStep3 = Utils.castView(view, R.id.btn_step3, "field 'mBtnStep3'", Button.class);
    viewBtnStep3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlStep3 = Utils.findRequiredViewAsType(source, R.id.ll_step3, "field 'mLlStep3'", LinearLayout.class);
    target.mRecyclerviewGenres = Utils.findRequiredViewAsType(source, R.id.recyclerview_genres, "field 'mRecyclerviewGenres'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back4, "field 'mBtnBack4' and method 'onViewClicked'");
    target.mBtnBack4 = Utils.castView(view, R.id.btn_back4, "field 'mBtnBack4'", Button.class);
    viewBtnBack4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step4, "field 'mBtnStep4' and method 'onViewClicked'");
    target.mBtnStep4 = Utils.castView(view, R.id.btn_step4, "field 'mBtnStep4'", Button.class);
    viewBtnStep4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlGenres = Utils.findRequiredViewAsType(source, R.id.ll_genres, "field 'mLlGenres'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_another, "field 'mBtnUploadAnother' and method 'onViewClicked'");
    target.mBtnUploadAnother = Utils.castView(view, R.id.btn_upload_another, "field 'mBtnUploadAnother'", Button.class);
    viewBtnUploadAnother = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_queue, "field 'mBtnUploadQueue' and method 'onViewClicked'");
    target.mBtnUploadQueue = Utils.castView(view, R.id.btn_upload_queue, "field 'mBtnUploadQueue'", Button.class);
    viewBtnUploadQueue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // If any lookup above throws, the constructor aborts midway: fields assigned before the
    // failure stay set on the activity and no binding object is returned to unbind them.
    target.mLlSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'mLlSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken because the field is cleared on the next lines, before the activity's
    // fields are reset.
    UploadActivity target = this.target;
    // A second call to unbind lands here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so a repeated call is rejected even if a later
    // step in this method throws.
    this.target = null;

    // After these assignments the activity holds no references to its layout, and any use of these
    // fields before a new binding would fail with a NullPointerException.
    target.mFlBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mFlRight = null;
    target.mLlUploadStep1 = null;
    target.mLlUploadStep2 = null;
    target.mBtnTips = null;
    target.mLlTips = null;
    target.mRecyclerviewLocal = null;
    target.mBtnStep1 = null;
    target.mLlStep1 = null;
    target.mEtTitle = null;
    target.mEtTitle2 = null;
    target.mEtAtuhors = null;
    target.mSpinnerLang = null;
    target.mBtnBack2 = null;
    target.mBtnStep2 = null;
    target.mLlStep2 = null;
    target.mEtConvetion = null;
    target.mEtOrigin = null;
    target.mEtChapterTitle = null;
    target.mSpinnerType = null;
    target.mSpinnerStatus = null;
    target.mBtnBack3 = null;
    target.mBtnStep3 = null;
    target.mLlStep3 = null;
    target.mRecyclerviewGenres = null;
    target.mBtnBack4 = null;
    target.mBtnStep4 = null;
    target.mLlGenres = null;
    target.mBtnUploadAnother = null;
    target.mBtnUploadQueue = null;
    target.mLlSuccess = null;

    // The anonymous listeners capture the activity through the final constructor parameter, so
    // removing them breaks the reference path from each view back to the activity.
    viewLlUploadStep1.setOnClickListener(null);
    viewLlUploadStep1 = null;
    viewLlUploadStep2.setOnClickListener(null);
    viewLlUploadStep2 = null;
    viewBtnTips.setOnClickListener(null);
    viewBtnTips = null;
    viewBtnStep1.setOnClickListener(null);
    viewBtnStep1 = null;
    viewBtnBack2.setOnClickListener(null);
    viewBtnBack2 = null;
    viewBtnStep2.setOnClickListener(null);
    viewBtnStep2 = null;
    viewBtnBack3.setOnClickListener(null);
    viewBtnBack3 = null;
    viewBtnStep3.setOnClickListener(null);
    viewBtnStep3 = null;
    viewBtnBack4.setOnClickListener(null);
    viewBtnBack4 = null;
    viewBtnStep4.setOnClickListener(null);
    viewBtnStep4 = null;
    viewBtnUploadAnother.setOnClickListener(null);
    viewBtnUploadAnother = null;
    viewBtnUploadQueue.setOnClickListener(null);
    // From here on this object holds neither the activity nor any view, and it cannot be reused
    // for another binding.
    viewBtnUploadQueue = null;
  }
}
