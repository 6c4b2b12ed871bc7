/*
 * Binds WebviewActivity's five view fields the same way: the constructor finds each id under the
 * source view and assigns it, and unbind clears those fields and the target reference, throwing if
 * it is called again.
 */
package com.dordenix.dordenix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;

public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    this.target = target;

    // mIvClose and mIvMore use findRequiredView, so they are bound as plain Views with no type
    // check; the other three are checked as TextView, WebView and ProgressBar.
    target.mIvClose = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mIvMore = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvTitle = null;
    target.webView = null;
    target.mProgressBar = null;
    target.mIvMore = null;
  }
}
