/*
 * Registers a new account from the email, password and invite fields. onCreate binds the views,
 * prepares a progress dialog and wires the sign-up button to attemptSignUp. attemptSignUp checks
 * the inputs locally and stops at the first failing field, putting an error on that field's
 * TextInputLayout. If every check passes, it sends one createUser request, and both the success
 * and the error callback close the dialog.
 */
package com.dordenix.dordenix.activity.login;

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
import com.dordenix.dordenix.utils.InputValidator;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.user.User;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.ErrorParser;

import unnamed.AppConfig;
import unnamed.ResultConsumer;

public class SignUpActivity extends BaseActivity {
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
    @BindView(R.id.etinvite)
    EditText mEtinvite;
    @BindView(R.id.til_invite)
    TextInputLayout mTilInvite;
    /**
     * Created once in onCreate and shared by attemptSignUp and both request callbacks, so it
     * already exists whenever the button can fire.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Fills the @BindView fields through SignUpActivity_ViewBinding; any use of those fields
        // before this call would see null.
        ButterKnife.bind(this);
        // The toolbar's navigation icon closes the screen without calling setResult, so the caller
        // gets the default cancelled result.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.processing));
        // Not cancelable, so back presses and outside touches cannot remove it; only the dismiss
        // calls in the two callbacks close it.
        progressDialog.setCancelable(false);
        mBtnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSignUp();
            }
        });
    }

    private void attemptSignUp() {
        String email = mEtEmail.getText().toString();
        // An address passes only if InputValidator accepts it and its length is 7 to 63
        // characters. For example, a well-formed 6-character address is still rejected.
        if (!InputValidator.isValidEmail(email) || email.length() >= 64 || email.length() <= 6) {
            mTilEmail.setError(getString(R.string.email_error));
            return;
        }

        String pwd = mEtPwd.getText().toString();
        // An empty password and a password of the wrong length get different messages; an accepted
        // password has 6 to 64 characters, both ends included.
        if (TextUtils.isEmpty(pwd)) {
            mTilPwd.setError(getString(R.string.pwd_error));
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 64) {
            mTilPwd.setError(getString(R.string.pwd_error_count));
            return;
        }
        // The invite field is sent exactly as typed, even when it is empty; no check is applied to
        // it.
        String token = mEtinvite.getText().toString();
        // Shown only after every local check has passed, so the early returns above never leave
        // the dialog open.
        progressDialog.show();
        // Applies the scheduler transformer from SchedulerTransformerFactory and bindToLifecycle
        // before subscribing; the first consumer handles the result and the second handles the
        // failure.
        AppConfig.getApiService().createUser(email, pwd, "", token)
                .compose(SchedulerTransformerFactory.create())
                .as(bindToLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The emitted value is cast to User; a value of any other type would throw
                        // ClassCastException here.
                        onSignUpSuccess((User) o);
                    }

                    public void onSignUpSuccess(User user) throws Exception {
                        progressDialog.dismiss();
                        MessageUtils.showToastSuccess(getString(R.string.sign_up_success));
                        // Refreshes the stored user for the new id, then reports RESULT_OK and
                        // closes; setResult comes before finish so that the caller receives that
                        // result.
                        UserManager.refreshUser(user.getId(), true, true);
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSignUpError((Throwable) o);
                    }

                    public void onSignUpError(Throwable t) throws Exception {
                        progressDialog.dismiss();
                        // A parsed error code of 422 gets the sign-up-specific message; every
                        // other failure gets the generic load-failure message.
                        if (ErrorParser.getErrorCode(t) == 422) {
                            MessageUtils.showToastError(getString(R.string.sign_up_error));
                        } else {
                            MessageUtils.showToastError(getString(R.string.loaded_falied));
                        }
                    }
                });
    }
}
