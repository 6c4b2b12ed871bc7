/*
 * Collects a new nickname, checks it locally, and sends it to the API service for the current
 * user. Confirm makes both buttons unclickable and calls submitNickname. On a local rule failure
 * it shows a toast and turns the buttons back on. Otherwise it subscribes to the update request:
 * the success consumer refreshes the user and dismisses, and the failure consumer shows an error
 * toast and turns the buttons back on. Views are bound in the constructor, so the fields are
 * usable as soon as the dialog object exists.
 */
package com.dordenix.dordenix.views;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.user.User;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.ErrorParser;

import unnamed.AppConfig;
import unnamed.ResultConsumer;

public class ChangeNameDialog extends AppCompatDialog {
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    private Context mContext;

    public ChangeNameDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        setContentView(R.layout.dialog_nickname);

        // Binding must follow setContentView, since the @BindView fields are found in the layout
        // it inflates; without that order the listeners below would be set on null fields.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons stay unclickable while a submit is in progress, so a second tap
                // cannot send a duplicate update or close the dialog mid-request; every path
                // except success makes them clickable again.
                mBtnConfirm.setClickable(false);
                mBtnCancel.setClickable(false);
                submitNickname();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void submitNickname() {
        final String content = mEtName.getText().toString();
        // Empty is tested first, so an empty field gets the not-empty message rather than the
        // length one.
        if (TextUtils.isEmpty(content)) {
            MessageUtils.showToastNormal(mContext.getString(R.string.not_be_empty_comment));
            mBtnConfirm.setClickable(true);
            mBtnCancel.setClickable(true);
        } else if (content.length() > 10 || content.length() < 3) {
            // Reached when the length is outside 3 to 10 inclusive: "ab" (2 chars) and an
            // 11-character name land here, while "abc" goes on to the request.
            MessageUtils.showToastNormal((mContext.getString(R.string.length3_10)));
            mBtnConfirm.setClickable(true);
            mBtnCancel.setClickable(true);
        } else {
            // The user id is read from UserManager's current user at submit time. In RxJava's
            // two-consumer subscribe, the first consumer receives the emitted result and the
            // second receives the error.
            AppConfig.getApiService().updateUserNickname(UserManager.getUser().getId(), content)
                    .compose(SchedulerTransformerFactory.create())
                    .subscribe(new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The result is cast to User, and the refresh below is keyed by the
                            // returned user's id.
                            onNameChanged((User) o);
                        }

                        public void onNameChanged(User user) throws Exception {
                            UserManager.refreshUser(user.getId(), true, false);
                            // The buttons are left unclickable on success because the dialog is
                            // closing.
                            dismiss();
                        }
                    }, new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onNameChangeFailed((Throwable) o);
                        }

                        public void onNameChangeFailed(Throwable e) throws Exception {
                            // 403 means the nickname is already taken
                            if (ErrorParser.getErrorCode(e) == 403) {
                                MessageUtils.showToastError(mContext.getString(R.string.nick_name_exist));
                            } else {
                                MessageUtils.showToastError(mContext.getString(R.string.network_failed));
                            }
                            mBtnConfirm.setClickable(true);
                            mBtnCancel.setClickable(true);
                        }
                    });
        }
    }
}
