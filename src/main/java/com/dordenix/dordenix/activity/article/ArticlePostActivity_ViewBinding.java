/*
 * Fills the eighteen view fields of ArticlePostActivity from a source view by id, and sets them
 * all back to null in unbind. Each lookup passes the field name as a description and the expected
 * class, so a missing id or a view of a different class fails during construction rather than at
 * first use. The class argument, not the field's name, decides the check; for example, mTvDraft is
 * checked as an ImageView. After unbind the binding holds no activity, and a repeated call throws.
 */
package com.dordenix.dordenix.activity.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.RichMutilLayoutEditor.RichTextEditor;

public class ArticlePostActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind, so unbind clears the same activity the constructor
   * filled.
   */
  private ArticlePostActivity target;

  @UiThread
  public ArticlePostActivity_ViewBinding(ArticlePostActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDraft = Utils.findRequiredViewAsType(source, R.id.tv_draft, "field 'mTvDraft'", ImageView.class);
    target.mTvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    target.mEtHeadline = Utils.findRequiredViewAsType(source, R.id.et_headline, "field 'mEtHeadline'", EditText.class);
    // The view at rich_editor must be the project's RichTextEditor class, or the lookup fails
    // here.
    target.mRichEditor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'mRichEditor'", RichTextEditor.class);
    target.mTvTextcout = Utils.findRequiredViewAsType(source, R.id.tv_textcout, "field 'mTvTextcout'", TextView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.view, "field 'mView'", LinearLayout.class);
    target.mIvOpenImage = Utils.findRequiredViewAsType(source, R.id.iv_open_image, "field 'mIvOpenImage'", ImageView.class);
    target.mIvOpenFace = Utils.findRequiredViewAsType(source, R.id.iv_open_face, "field 'mIvOpenFace'", ImageView.class);
    target.mIvOpenComic = Utils.findRequiredViewAsType(source, R.id.iv_open_comic, "field 'mIvOpenComic'", ImageView.class);
    target.mIvHidekeyborad = Utils.findRequiredViewAsType(source, R.id.iv_hidekeyborad, "field 'mIvHidekeyborad'", ImageView.class);
    target.mLlBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'mLlBottomBtn'", LinearLayout.class);
    target.mLlEmoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'mLlEmoji'", LinearLayout.class);
    target.mRecycerviewComic = Utils.findRequiredViewAsType(source, R.id.recycerview_comic, "field 'mRecycerviewComic'", RecyclerView.class);
    target.mLlInsertComic = Utils.findRequiredViewAsType(source, R.id.ll_insert_comic, "field 'mLlInsertComic'", LinearLayout.class);
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategory'", RecyclerView.class);
    // The reply switch must be a SwitchCompat; a plain Switch at this id would fail the type
    // check.
    target.mSwReplyToSee = Utils.findRequiredViewAsType(source, R.id.sw_reply_to_see, "field 'mSwReplyToSee'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticlePostActivity target = this.target;
    // Guards against a double unbind, which would otherwise null fields on an activity that was
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a partly finished unbind
    // makes later calls fail at the guard.
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvDraft = null;
    target.mTvPublish = null;
    target.mEtHeadline = null;
    target.mRichEditor = null;
    target.mTvTextcout = null;
    target.mView = null;
    target.mIvOpenImage = null;
    target.mIvOpenFace = null;
    target.mIvOpenComic = null;
    target.mIvHidekeyborad = null;
    target.mLlBottomBtn = null;
    target.mLlEmoji = null;
    target.mRecycerviewComic = null;
    target.mLlInsertComic = null;
    target.mRvCategory = null;
    target.mSwReplyToSee = null;
  }
}
