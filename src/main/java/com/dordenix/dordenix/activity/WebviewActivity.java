/*
 * Shows a single web page in a WebView with a title bar, a load progress bar, a close button and a
 * button that hands the current page to another app. start passes the url as the "url" extra, and
 * onCreate configures the view and loads it. Back steps through the page history, and onDestroy
 * destroys the view.
 */
package com.dordenix.dordenix.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.MessageUtils;

/**
 * 网页界面：在WebView中打开"url"
 */
public class WebviewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_close)
    View mIvClose;
    @BindView(R.id.iv_more)
    View mIvMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        // The url may be null when the activity is opened without the extra. That case is handled
        // only after the listeners are set.
        String url = getIntent().getStringExtra("url");

        WebSettings settings = webView.getSettings();
        // With JavaScript, DOM storage, the wide viewport and overview mode enabled, pages can run
        // scripts, honour a viewport meta tag and open zoomed out to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open in this view rather than in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar tracks load progress and hides at 100. For example, 40 shows it 40
                // percent full, while a finished page removes it from the layout.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTvTitle.setText(title);
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the page now shown in the system browser.
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUrl gives the page now shown, which differs from the start url once a link
                // has been followed. The click returns early on null or empty.
                String current = webView.getUrl();
                if (TextUtils.isEmpty(current)) {
                    return;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(current)));
                } catch (ActivityNotFoundException e) {
                    MessageUtils.logDebug(e.getMessage());
                }
            }
        });

        // A push without a "scheme" entry brings no url; there is nothing to show then.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // destroy frees the WebView's resources and runs before super.onDestroy.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
