/*
 * Drives an account and settings screen. initViews binds the layout's views, sends each navigation
 * row to its activity and colors numbers in two tip texts red. loadData and later visibility
 * changes refresh the rows that depend on the user. refreshInviteViews shows or hides the invite,
 * bonus and email rows for the user held by UserManager, then checks for a newer app version to
 * toggle a badge. dispatchVisibility first reloads that user from the network, redraws the rows on
 * success and logs the user out on a 403. updateUserViews and resendVerifyEmail handle the email
 * verification row, throttling its button and reporting the server's answer.
 */
package com.dordenix.dordenix.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.BonusDespActivity;
import com.dordenix.dordenix.activity.BonusMissionActivity;
import com.dordenix.dordenix.activity.FeedBackActivity;
import com.dordenix.dordenix.activity.SettingsActivity;
import com.dordenix.dordenix.activity.UploadActivity;
import com.dordenix.dordenix.activity.VersionCheckActivity;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.LinkUtils2;
import com.dordenix.dordenix.views.BindEmailDialog;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.AppVersionEntity;
import com.dordenix.network.user.User;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.ErrorParser;
import com.dordenix.network.utils.RetryOnErrorFunction;

import java.util.concurrent.TimeUnit;

import unnamed.AppConfig;
import unnamed.ComicBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ResultConsumer;

/**
 * Its only fields are the views ButterKnife binds and the Unbinder that releases them; user data
 * is not cached here but read from UserManager, or passed in, each time a row is refreshed.
 */
public class SettingFragment extends BaseFragment {
    @BindView(R.id.tv_bonus_num)
    TextView mTvBonusNum;
    @BindView(R.id.ll_feedback)
    LinearLayout mLlFeedback;
    @BindView(R.id.ll_settings)
    LinearLayout mLlSettings;
    @BindView(R.id.ll_version)
    LinearLayout mLlVersion;
    @BindView(R.id.ll_telegram)
    LinearLayout mLlTelegram;
    @BindView(R.id.ll_upload)
    LinearLayout mLlUpload;

    /**
     * Set in initViews and released in onDestroyView; it stays null until initViews runs.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_bonus_num)
    LinearLayout mLlBonusNum;
    @BindView(R.id.tv_invite_count)
    TextView mTvInviteCount;
    @BindView(R.id.ll_bonus)
    LinearLayout mLlBonus;
    @BindView(R.id.tv_invite_code)
    TextView mTvInviteCode;
    @BindView(R.id.ll_invite_code)
    LinearLayout mLlInviteCode;
    @BindView(R.id.ll_verify_email)
    LinearLayout mLlVerifyEmail;
    @BindView(R.id.tv_email_hint)
    TextView mTvEmailHint;
    @BindView(R.id.btn_verify_email)
    AppCompatButton mBtnVerifyEmail;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_tips2)
    TextView mTvTips2;
    @BindView(R.id.tv_version_new)
    TextView mTvVersionNew;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_fragment;
    }

    @Override
    protected void initViews() {
        // Binding must come first: every listener and span below touches fields that are null
        // until ButterKnife fills them from the root view.
        unbinder = ButterKnife.bind(this, getRootView());


        mLlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, FeedBackActivity.class));
            }
        });
        mLlBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bonus missions need an account, so a tap while logged out opens the login screen
                // instead.
                if (UserManager.getUser() == null) {
                    startActivity(new Intent(activity, LoginOrSignUpActivity.class));
                } else {
                    startActivity(new Intent(activity, BonusMissionActivity.class));
                }

            }
        });
        mLlSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SettingsActivity.class));
            }
        });
        mLlVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, VersionCheckActivity.class));
            }
        });
        mLlTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action string equals Intent.ACTION_VIEW, so the system picks whichever app
                // handles the parsed URL.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(LinkUtils2.getDownloadPageUrl());
                intent.setData(content_url);
                startActivity(intent);
            }
        });

        mLlUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, UploadActivity.class));
            }
        });


        String tips = getString(R.string.invite_code_tips);
        SpannableString plaintText = new SpannableString(tips);
        // Colors the three characters of the first "100" in the tip; for example, if "100" starts
        // at index 4, the span covers indexes 4 to 7. The resource text must contain "100", or
        // indexOf returns -1 and setSpan throws on the negative start.
        plaintText.setSpan(new ForegroundColorSpan(Color.RED), tips.indexOf("100"), tips.indexOf("100") + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTips.setText(plaintText);

        String tips2 = getString(R.string.vip_invite);
        SpannableString spannableString2 = new SpannableString(tips2);
        // Same scheme for the first "30", which is two characters long, so the end is the start
        // plus 2; the text must contain "30" for the same reason.
        spannableString2.setSpan(new ForegroundColorSpan(Color.RED), tips2.indexOf("30"), tips2.indexOf("30") + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTips2.setText(spannableString2);
    }

    @Override
    protected void loadData() {
        // The first load only redraws from the stored user; the network reload happens in
        // dispatchVisibility on later visibility changes.
        refreshInviteViews();
    }

    @Override
    public void onVisible() {
        // Visibility changes before the first lazy load are ignored, because loadData already
        // refreshes the views when data is first loaded.
        if (dataLoaded) {
            dispatchVisibility();
        }
    }

    // Reloads the logged-in user once data is loaded; without a user only the views are refreshed.
    public void dispatchVisibility() {
        // The reload needs both a finished first load and a logged-in user; if data is not loaded
        // but a user is present, neither branch runs.
        if (dataLoaded && UserManager.getUser() != null) {
            UserManager
                    .loadUser(UserManager.getUser().getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(this.<User>bindLifecycle())
                    .subscribe(new ResultConsumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            // updateUserViews uses the freshly loaded user, then
                            // refreshInviteViews redraws from UserManager.getUser(), so the bonus
                            // and email rows are set twice.
                            updateUserViews(user);
                            refreshInviteViews();
                        }
                    }, new ResultConsumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Only a 403 counts as an expired session: the user is logged out and
                            // the rows are redrawn in their logged-out state. Any other error
                            // leaves the screen as it was.
                            if (ErrorParser.getErrorCode(throwable) == 403) {
                                UserManager.logout();
                                MessageUtils.showToastError(getString(R.string.login_expired));
                                refreshInviteViews();
                            }
                        }
                    });
        } else if (UserManager.getUser() == null) {
            // With no user there is nothing to reload, so the rows are just switched to their
            // logged-out state.
            refreshInviteViews();
        }

    }


    /**
     * Works in two parts: the user rows are set from UserManager's current user, then the version
     * badge is updated asynchronously whether or not anyone is logged in.
     */
    private void refreshInviteViews() {
        if (UserManager.getUser() != null) {
            mTvInviteCode.setVisibility(View.VISIBLE);
            mLlBonusNum.setVisibility(View.VISIBLE);
            // The invite_count label and the total are joined with no separator added here.
            mTvInviteCount.setText(getString(R.string.invite_count) + UserManager.getUser().getInviterTotal());
            updateUserViews(UserManager.getUser());
            // A listener is set on every refresh; setOnClickListener replaces the previous one, so
            // repeated refreshes don't stack handlers.
            mLlBonusNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, BonusDespActivity.class));
                }
            });

            // A null or empty invite code hides the copy-and-share row, since TextUtils.isEmpty
            // covers both cases.
            if (!TextUtils.isEmpty(UserManager.getUser().getInviterCode())) {
                mLlInviteCode.setVisibility(View.VISIBLE);
                mTvInviteCode.setText(getString(R.string.your_invite_code) + ": " + UserManager.getUser().getInviterCode());
                mLlInviteCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clipboard and the share sheet get the message from LinkUtils2, not
                        // the bare code shown in the row.
                        String content = LinkUtils2.getInviteMessage(activity);
                        clip.setText(content);
                        MessageUtils.showToastSuccess(getResources().getString(R.string.copied_to_clipboard));

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
                        shareIntent.setType("text/plain");
                        // Wrapping the share in a chooser shows the app picker each time rather
                        // than going straight to a default target.
                        Intent chooser = Intent.createChooser(shareIntent, "share");

                        startActivity(chooser);
                    }

                });
            } else {
                mLlInviteCode.setVisibility(View.GONE);
            }
        } else {
            // When logged out, every user-only row is hidden, including the email row, which only
            // updateUserViews makes visible.
            mLlVerifyEmail.setVisibility(View.GONE);
            mLlInviteCode.setVisibility(View.GONE);
            mTvInviteCode.setVisibility(View.GONE);
            mLlBonusNum.setVisibility(View.GONE);
        }

        // The version check runs on each refresh. Failures go to an empty handler, so the badge
        // keeps whatever visibility it had.
        AppConfig.getCacheStore().getAppVersion("android_update")
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.<AppVersionEntity>create())
                .as(this.<AppVersionEntity>bindLifecycle())
                .subscribe(new ResultConsumer<AppVersionEntity>() {
                    @Override
                    public void accept(AppVersionEntity appVersionEntity) throws Exception {
                        PackageInfo packageInfo = activity.getPackageManager()
                                .getPackageInfo(activity.getPackageName(), 0);
                        int versionCode = packageInfo.versionCode;
                        // Compares integer version codes: an installed 41 against a remote 42
                        // shows the badge, while an equal or higher installed code hides it.
                        if (versionCode < appVersionEntity.getVersionCode()) {
                            mTvVersionNew.setVisibility(View.VISIBLE);
                        } else {
                            mTvVersionNew.setVisibility(View.GONE);
                        }

                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void updateUserViews(User user) {
        // Appending "" turns the number into text; passing an int to setText would instead look it
        // up as a string resource id.
        mTvBonusNum.setText(user.getHarmony() + "");
        // Only an emailVerified value of exactly 1 counts as verified; any other value shows the
        // verification row.
        if (user.getEmailVerified() == 1) {
            mLlVerifyEmail.setVisibility(View.GONE);
        } else {
            mLlVerifyEmail.setVisibility(View.VISIBLE);
            // The email is read from UserManager's stored user, not from the argument, so a user
            // must be logged in when this runs. With an address the button resends the mail;
            // without one it offers binding.
            if (!TextUtils.isEmpty(UserManager.getUser().getUserEmail())) {
                mTvEmailHint.setText(R.string.email_verify_hint);
                mBtnVerifyEmail.setText(R.string.resend);
            } else {
                mTvEmailHint.setText(R.string.signup_bindemail_hint);
                mBtnVerifyEmail.setText("Bind email");
            }
            // throttleFirst lets the first click through and drops the rest for one minute. Each
            // call subscribes again, and because RxView.clicks installs the button's click
            // listener, the newest subscription takes over the button with a fresh window.
            RxView.clicks(mBtnVerifyEmail)
                    .throttleFirst(1, TimeUnit.MINUTES)
                    .as(this.<Object>bindLifecycle())
                    .subscribe(new ResultConsumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Checked again on click because the stored email may have changed
                            // since the button label was chosen.
                            if (!TextUtils.isEmpty(UserManager.getUser().getUserEmail())) {
                                resendVerifyEmail();
                            } else {
                                startBindEmail();
                            }
                        }
                    }, new ResultConsumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            MessageUtils.logDebug(throwable.getMessage());
                        }
                    });
        }
    }


    private void startBindEmail() {
        // Request code 1 marks this launch when a result comes back.
        startActivityForResult(new Intent(activity, BindEmailDialog.class), 1);
    }

    private void resendVerifyEmail() {
        MessageUtils.logDebug("resend");
        // Returns early when the address is empty, so no request is sent without one.
        if (TextUtils.isEmpty(UserManager.getUser().getUserEmail())) {
            return;
        }
        AppConfig.getApiService().resetVerifyEmail(UserManager.getUser().getUserEmail())
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.<ComicBean>create())
                .as(this.<ComicBean>bindLifecycle())
                .subscribe(new ResultConsumer<ComicBean>() {
                    @Override
                    public void accept(ComicBean comicBean) throws Exception {
                        new AlertDialog.Builder(activity)
                                .setMessage(R.string.email_resend_tip)
                                .setPositiveButton("Ok", null)
                                .show();
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A 422 is reported as resending too often; every other error code shows
                        // the generic network error.
                        if (ErrorParser.getErrorCode(throwable) == 422) {
                            MessageUtils.showToastError(getString(R.string.resend_too_frequently));
                        } else {
                            MessageUtils.showToastError(getResources().getString(R.string.network_failed));
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the bound views; it relies on initViews having set
        // unbinder.
        unbinder.unbind();
    }
}
