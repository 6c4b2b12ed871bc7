/*
 * One-screen feedback form. The submit button checks the message, disables itself and sends the
 * message, the contact and the device facts through the cache store. Success shows a toast and
 * closes the screen; failure shows a toast, logs the error and enables the button again.
 */
package com.dordenix.dordenix.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.FeedbackEntity;

import unnamed.AppConfig;
import unnamed.ResultConsumer;

/**
 * Feedback form: the message, an optional contact, and the device and app version are sent to
 * bug_log. An empty message is not sent.
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarUtils2.setStatusBarDarkMode(this, true);

        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback();
            }
        });
    }

    private void submitFeedback() {
        // Trimmed first, so a message of only whitespace counts as empty and nothing is sent.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MessageUtils.showToastNormal(getString(R.string.feedback_empty));
            return;
        }
        // The contact is optional; an empty string is sent unchanged.
        String contact = mEtContact.getText().toString().trim();
        // The button stays off while the request is in flight, so one tap sends one report.
        mBtnSubmit.setEnabled(false);
        AppConfig.getCacheStore()
                .submitFeedback(content, contact, "android", Build.VERSION.RELEASE,
                        Build.MANUFACTURER + " " + Build.MODEL, getAppVersion(), null)
                .compose(SchedulerTransformerFactory.<FeedbackEntity>create())
                .as(this.<FeedbackEntity>bindToLifecycle())
                .subscribe(new ResultConsumer<FeedbackEntity>() {
                    @Override
                    public void accept(FeedbackEntity feedbackEntity) throws Exception {
                        MessageUtils.showToastSuccess(getString(R.string.feedback_success));
                        // The screen closes on success, so the button is never enabled again.
                        finish();
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("submitFeedback: " + throwable.getMessage());
                        MessageUtils.showToastError(getString(R.string.network_failed));
                        // Only a failure enables the button again, so the user can retry with the
                        // same text.
                        mBtnSubmit.setEnabled(true);
                    }
                });
    }

    private String getAppVersion() {
        try {
            // Reads this app's own version name from the package manager.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The own package should always be found; an empty version string is sent if it is
            // not.
            return "";
        }
    }
}
