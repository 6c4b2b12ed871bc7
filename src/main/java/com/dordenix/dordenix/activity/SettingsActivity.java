/*
 * Drives the settings screen: it binds views, wires click and toggle handlers, and fills the
 * version, cache and account rows. The account rows depend on UserManager.getUser().
 * refreshAccountSection sets the email and logout rows and then hands off to
 * refreshFacebookSection. Every action that changes the user (logout, Facebook bind or unbind, and
 * email binding through an activity result) ends by calling one of these refresh methods, so the
 * rows match the saved user. Network requests pass through SchedulerTransformerFactory and are
 * tied to this activity with bindToLifecycle.
 */
package com.dordenix.dordenix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.AppConstant;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.utils.LinkUtils2;
import com.dordenix.dordenix.utils.CacheUtils;
import com.dordenix.dordenix.utils.DeviceUtils;
import com.dordenix.dordenix.views.BindEmailDialog;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.AppVersionEntity;
import com.dordenix.network.entity.event.UserStateChangeEvent;
import com.dordenix.network.user.User;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.RetryOnErrorFunction;
import com.dordenix.network.utils.BaseObserver;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import unnamed.AppConfig;
import unnamed.ResultConsumer;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.fl_right)
    FrameLayout mFlRight;
    @BindView(R.id.ll_version)
    LinearLayout mLlVersion;
    @BindView(R.id.tv_latest)
    TextView mTvLatest;
    /**
     * Created in onCreate before any handler can fire. It is shown only around the logout request
     * and dismissed in both the success and error branches.
     */
    private ProgressDialog progressDialog4;
    @BindView(R.id.ll_cache)
    LinearLayout mLlCache;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.ll_telegram)
    LinearLayout mLlTelegram;
    @BindView(R.id.fl_download_from_web)
    FrameLayout mFlDownloadFromWeb;
    @BindView(R.id.switch_picproxy)
    SwitchCompat mSwitchPicproxy;
    @BindView(R.id.ll_email)
    LinearLayout mLlEmail;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.ll_logout)
    LinearLayout mLlLogout;
    @BindView(R.id.tv_facebook_bind_state)
    TextView mTvFacebookBindState;
    @BindView(R.id.fb_login)
    LoginButton mFbLogin;
    @BindView(R.id.ll_facebook)
    LinearLayout mLlFacebook;

    /**
     * Assigned only when the signed-in user has no Facebook id. onActivityResult forwards every
     * result except request code 1 to it.
     */
    CallbackManager callbackManager;

    @Override
    public void onBaseInit() {
        super.onBaseInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        StatusBarUtils2.setStatusBarDarkMode(this, true);

        progressDialog4 = new ProgressDialog(this);
        progressDialog4.setMessage(getString(R.string.processing));

        // The @BindView fields stay null until this call, so every use of them, including the
        // title and all listeners, must come after it.
        ButterKnife.bind(this);

        mTvTitle.setText(R.string.settings_title);

        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mLlVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, VersionCheckActivity.class));
            }
        });

        // Reads the current user once at startup to set the email, logout and Facebook rows; later
        // account changes call it again.
        refreshAccountSection();

        // The saved state is restored before the listener is attached, so setting it here does not
        // write the preference or change the cache path.
        if(PrefsStore.isPicProxy()) {
            mSwitchPicproxy.setChecked(true);
        }else{
            mSwitchPicproxy.setChecked(false);
        }

        mSwitchPicproxy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written first so the later PrefsStore.getBoolean read returns
                // the new value, and AppConfig's debug mode then mirrors the switch.
                PrefsStore.setBoolean("PicProxy", isChecked);

                // When switched on, a non-empty cached path is kept and an empty one falls back to
                // the S3 endpoint; when switched off, the S3 endpoint is set.
                if (isChecked) {
                    if (!TextUtils.isEmpty(AppConstant.getCachedPath())) {
                        AppConstant.setCachedPath(AppConstant.getCachedPath());
                    } else {
                        AppConstant.setCachedPath(AppConstant.getS3EndPoint());
                    }
                } else {
                    AppConstant.setCachedPath(AppConstant.getS3EndPoint());
                }
                AppConfig.setDebugMode(PrefsStore.getBoolean("PicProxy"));
            }
        });

        mFlDownloadFromWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(LinkUtils2.getDownloadPageUrl()));
                startActivity(intent);
            }
        });

        // Fetches the record keyed android_update. On success the version name is shown in the
        // latest-version row; on failure the message is logged and an error toast is shown.
        AppConfig.getCacheStore().getAppVersion("android_update")
                .compose(SchedulerTransformerFactory.<AppVersionEntity>create())
                .as(SettingsActivity.this.<AppVersionEntity>bindToLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showLatestVersion((AppVersionEntity) o);
                    }

                    public void showLatestVersion(AppVersionEntity data) throws Exception {
                        mTvLatest.setText("Latest version: " + data.getVersionName());
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showVersionError((Throwable) o);
                    }

                    public void showVersionError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("check version failed:" + throwable.getMessage());
                        MessageUtils.showToastError("check version failed!");
                    }
                });

        // The size lookup can throw; the exception is only printed, and the text view keeps its
        // layout text.
        try {
            mTvCache.setText(CacheUtils.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLlCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears first and then reads the size again, so the row shows the value after
                // clearing.
                CacheUtils.clearAllCache(SettingsActivity.this);
                try {
                    mTvCache.setText(CacheUtils.getCacheSize(SettingsActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mLlTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(LinkUtils2.getTelegramUrl()));
                startActivity(intent);
            }
        });

        if ("google".equals("google")) {
            mFlDownloadFromWeb.setVisibility(View.GONE);
        }
    }

    /**
     * With a user and an empty email, the email text becomes a blue Bind email link that opens the
     * email dialog. With an email, it shows the address in dark text and clears the click
     * listener, so an earlier bind link stops responding. Both branches end with the Facebook
     * refresh.
     */
    private void refreshAccountSection() {
        if (UserManager.getUser() != null) {
            mLlEmail.setVisibility(View.VISIBLE);
            mLlLogout.setVisibility(View.VISIBLE);
            mLlLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logout();
                }
            });
            if (TextUtils.isEmpty(UserManager.getUser().getUserEmail())) {
                mTvEmail.setText("Bind email");
                mTvEmail.setTextColor(getResources().getColor(R.color.text_blue));
                mTvEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindEmail();
                    }
                });
            } else {
                mTvEmail.setText(UserManager.getUser().getUserEmail());
                mTvEmail.setTextColor(getResources().getColor(R.color.text_black_dark));
                mTvEmail.setOnClickListener(null);
            }

        } else {
            mLlEmail.setVisibility(View.GONE);
            mLlLogout.setVisibility(View.GONE);
        }
        refreshFacebookSection();
    }

    /**
     * Returns early without a user. The Facebook session is logged out locally before the server
     * request, so that happens even if deleteSession later fails.
     */
    private void logout() {
        if (UserManager.getUser() == null) {
            return;
        }
        LoginManager.getInstance().logOut();

        progressDialog4.show();
        // The session to delete is keyed by the current user's id, read before UserManager.logout
        // runs in the success handler.
        AppConfig.getApiService().deleteSession(UserManager.getUser().getId())
                .compose(SchedulerTransformerFactory.<Response<Void>>create())
                .as(SettingsActivity.this.<Response<Void>>bindToLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onLogoutSuccess((Response) o);
                    }

                    // Local sign-out waits for the server response. The user is cleared, a
                    // UserStateChangeEvent is posted on the default EventBus, the rows are redrawn
                    // for the signed-out state, and the Firebase token is passed to
                    // registerInstallation.
                    public void onLogoutSuccess(Response<Void> response) throws Exception {
                        progressDialog4.dismiss();
                        mLlLogout.setVisibility(View.GONE);
                        MessageUtils.showToastSuccess(SettingsActivity.this.getString(R.string.logout_success));
                        UserManager.logout();
                        EventBus.getDefault().post(new UserStateChangeEvent());
                        refreshAccountSection();
                        UserManager.registerInstallation(FirebaseInstanceId.getInstance().getToken());
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onLogoutError((Throwable) o);
                    }

                    // Only the dialog is dismissed and the message shown; the local user stays
                    // signed in even though the Facebook session was already logged out.
                    public void onLogoutError(Throwable throwable) throws Exception {
                        progressDialog4.dismiss();
                        MessageUtils.showToastError(throwable.getMessage());
                    }
                });
    }

    /**
     * Hidden without a user. With no Facebook id, the login button is shown and a callback is
     * registered that requests the email read permission; a successful login goes to bindFacebook,
     * while cancel and error only log. With an id, the button is hidden and the state text becomes
     * an Unbind link.
     */
    private void refreshFacebookSection() {
        if (UserManager.getUser() == null) {
            mLlFacebook.setVisibility(View.GONE);
            return;
        }
        mLlFacebook.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(UserManager.getUser().getFacebookId())) {
            mTvFacebookBindState.setVisibility(View.GONE);
            mFbLogin.setVisibility(View.VISIBLE);

            // A new CallbackManager replaces the previous one each time this branch runs, and
            // onActivityResult uses whichever was assigned last.
            callbackManager = CallbackManager.Factory.create();
            mFbLogin.setReadPermissions("email");

            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    MessageUtils.logDebug("on success");
                    bindFacebook(loginResult);
                }

                @Override
                public void onCancel() {
                    MessageUtils.logDebug("onCancel");
                }

                @Override
                public void onError(FacebookException error) {
                    MessageUtils.logDebug("onError:" + error.getMessage());
                }
            });
        } else {
            mFbLogin.setVisibility(View.GONE);
            mTvFacebookBindState.setVisibility(View.VISIBLE);
            mTvFacebookBindState.setText("Unbind");
            mTvFacebookBindState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindFacebook();
                }
            });
        }
    }

    private void unbindFacebook() {
        // An account with no email is sent to bind one instead of unlinking Facebook here.
        if (TextUtils.isEmpty(UserManager.getUser().getUserEmail())) {
            bindEmail();
        } else {
            // The server call with fb_unbind returns the updated user. The Facebook session is
            // logged out, the user is saved, and the Facebook row is redrawn from it.
            AppConfig.getApiService().login("fb_unbind")
                    .compose(SchedulerTransformerFactory.<User>create())
                    .as(SettingsActivity.this.<User>bindToLifecycle())
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onNext(Object o) {
                            User result = (User) o;
                            LoginManager.getInstance().logOut();
                            UserManager.saveUser(result);
                            refreshFacebookSection();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // unbind failures are silently ignored
                        }
                    });
        }
    }

    private void bindEmail() {
        // Request code 1 identifies the email dialog, and onActivityResult matches on it.
        startActivityForResult(new Intent(SettingsActivity.this, BindEmailDialog.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is treated as a Facebook login result and forwarded to the
        // CallbackManager.
        if (requestCode != 1) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // Only a successful email dialog redraws the rows from the saved user; any other result
        // code for request 1 changes nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshAccountSection();
        }
    }

    /**
     * Sends the Facebook access token with fb_bind and the site name from DeviceUtils. Failures go
     * through RetryOnErrorFunction before reaching onError, which defers to BaseObserver. On
     * success the returned user is saved, so refreshFacebookSection then takes the branch for a
     * user with a Facebook id and shows the Unbind link.
     */
    private void bindFacebook(LoginResult loginResult) {
        AppConfig.getApiService()
                .loginByToken(loginResult.getAccessToken().getToken(), "fb_bind", DeviceUtils.getSiteName())
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.<User>create())
                .as(SettingsActivity.this.<User>bindToLifecycle())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        User result = (User) o;
                        UserManager.saveUser(result);
                        refreshFacebookSection();
                        MessageUtils.showToastSuccess("Bind facebook success!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
