/*
 * Runs one request chain per confirm: the typed address is validated, the buttons are locked,
 * resetVerifyEmail is called, and flatMap then moves on to UserManager.loadUser for the signed-in
 * user's id. The dialog ends with RESULT_OK and a UserStateChangeEvent only when the reloaded user
 * reaches the subscriber. An error in either call lands in the single error consumer, which
 * unlocks the buttons for another try. The chain is bound to the activity's lifecycle, so closing
 * the activity mid-request drops both outcomes.
 */
package com.dordenix.dordenix.views;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.event.UserStateChangeEvent;
import com.dordenix.network.user.User;
import com.dordenix.network.user.UserManager;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import org.greenrobot.eventbus.EventBus;

import unnamed.AppConfig;
import unnamed.ComicBean;
import unnamed.ResultConsumer;

/**
 * Activity in dialog form (SettingFragment and SettingsActivity start it for a result, request
 * code 1) that binds an email to an account without one: the address is sent to
 * reset_verfiy_email, which mails the verification link, and the user is then reloaded so the
 * stored copy carries the email. RESULT_OK tells the caller to refresh its account rows; cancel
 * leaves RESULT_CANCELED.
 */
public class BindEmailDialog extends BaseActivity {

    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first, so the lifecycle scope exists even when the activity finishes at once.
        super.onCreate(savedInstanceState);
        // Binding an email needs an account; the callers only offer it to a signed-in user.
        if (UserManager.getUser() == null) {
            // Finishes before setContentView and sets no result, so the caller gets the default
            // RESULT_CANCELED.
            finish();
            return;
        }
        setContentView(R.layout.dialog_bind_email);
        // A tap outside does not close it; only the two buttons or the back key end it.
        setFinishOnTouchOutside(false);

        ButterKnife.bind(this);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindEmail();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    private void bindEmail() {
        final String email = mEtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            MessageUtils.showToastNormal(getString(R.string.email_error));
            return;
        }
        // Both buttons are locked while the request runs; the failure path unlocks them.
        mBtnConfirm.setClickable(false);
        mBtnCancel.setClickable(false);
        // The id is read at confirm time, and the flatMap step uses it once the email request
        // succeeds.
        final long userId = UserManager.getUser().getId();
        // The ComicBean reply's content is not read; any emission moves the chain on to loadUser.
        AppConfig.getApiService().resetVerifyEmail(email)
                .compose(SchedulerTransformerFactory.<ComicBean>create())
                .flatMap(new Function<ComicBean, ObservableSource<User>>() {
                    @Override
                    public ObservableSource<User> apply(ComicBean comicBean) throws Exception {
                        // loadUser saves the reloaded user, so the caller's refresh reads it.
                        return UserManager.loadUser(userId);
                    }
                })
                .as(this.<User>bindToLifecycle())
                .subscribe(new ResultConsumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        // The toast, the event and the result are all set before finish closes the
                        // dialog.
                        MessageUtils.showToastSuccess(getString(R.string.bind_email_sent));
                        EventBus.getDefault().post(new UserStateChangeEvent());
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("bindEmail: " + throwable.getMessage());
                        // Unlocking both buttons lets the user correct the address and confirm
                        // again, or cancel.
                        MessageUtils.showToastError(getString(R.string.network_failed));
                        mBtnConfirm.setClickable(true);
                        mBtnCancel.setClickable(true);
                    }
                });
    }
}
