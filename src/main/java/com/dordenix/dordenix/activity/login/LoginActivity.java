/*
 * Email-and-password sign-in screen. onCreate inflates the layout and binds the views through
 * ButterKnife. It sends the toolbar's back arrow to finish and the button to attemptLogin.
 * attemptLogin checks the two fields, shows a modal progress dialog and calls createSession on the
 * API. The success consumer stores the returned User, posts a UserStateChangeEvent and finishes
 * with RESULT_OK, while the error consumer picks a toast from the error code. progressDialog7 is
 * the one piece of state shared across these steps, and both outcomes dismiss it.
 */
package com.dordenix.dordenix.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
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
import com.dordenix.dordenix.utils.InputValidator;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.event.UserStateChangeEvent;
import com.dordenix.network.user.User;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.ErrorParser;
import com.dordenix.network.utils.RetryOnErrorFunction;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiClientHolder;
import unnamed.AppConfig;
import unnamed.ResultConsumer;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.til_email)
    TextInputLayout mTilEmail;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.til_pwd)
    TextInputLayout mTilPwd;
    @BindView(R.id.btn_sign_up)
    Button mBtnSignUp;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Created once in onCreate and reused by every attemptLogin call. It is not cancelable, so the
     * user cannot back out of it while a request runs; only the two result consumers dismiss it.
     */
    ProgressDialog progressDialog7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run after setContentView and before the listeners below, because it fills mToolbar
        // and mBtnSignUp by looking them up in the inflated layout; called earlier, those fields
        // would still be null here.
        ButterKnife.bind(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressDialog7 = new ProgressDialog(this);
        progressDialog7.setMessage(getString(R.string.processing));
        progressDialog7.setCancelable(false);

        mBtnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
    }

    private void attemptLogin() {
        String email = mEtEmail.getText().toString();
        // Validation stops at the first bad field, so with both fields wrong only the email error
        // shows.
        if (!InputValidator.isValidEmail(email)) {
            mTilEmail.setError(getString(R.string.email_error));
            return;
        }
        String pwd = mEtPwd.getText().toString();
        // Emptiness is the only password check; any non-empty text passes.
        if (TextUtils.isEmpty(pwd)) {
            mTilPwd.setError(getString(R.string.pwd_error));
            return;
        }
        // Shown only once both checks pass, so a rejected form never leaves the dialog up.
        progressDialog7.show();
        // RetryOnErrorFunction may resubscribe to createSession before any error reaches the error
        // consumer; the result then passes through the scheduler transformer and bindToLifecycle
        // before subscribe.
        AppConfig.getApiService()
                .createSession(email, pwd)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create())
                .as(this.bindToLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleSuccess((User) o);
                    }

                    public void handleSuccess(User user) throws Exception {
                        MessageUtils.showToastSuccess(getString(R.string.login_success));
                        progressDialog7.dismiss();
                        // The user is saved before the event is posted, so anything handling
                        // UserStateChangeEvent runs after the save.
                        UserManager.saveUser(user);
                        EventBus.getDefault().post(new UserStateChangeEvent());
                        // RESULT_OK tells an activity that started this screen for a result that
                        // sign-in succeeded.
                        LoginActivity.this.setResult(Activity.RESULT_OK);
                        LoginActivity.this.finish();
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        progressDialog7.dismiss();
                        // A 404 shows the no-info message and leaves cookies alone. Every other
                        // code clears cookies first: for example, code 2 clears them and shows the
                        // password message, while 500 clears them and shows the generic failure.
                        if (ErrorParser.getErrorCode(throwable) == 404) {
                            MessageUtils.showToastError(getString(R.string.login_no_info));
                        } else {
                            int type = ErrorParser.getErrorCode(throwable);
                            ApiClientHolder.clearCookies();
                            if (type == 2) {
                                MessageUtils.showToastError(getString(R.string.login_pwd_error));
                            } else {
                                MessageUtils.showToastError(getString(R.string.login_falied));
                            }
                        }
                    }
                });
    }
}
