/*
 * Presents one screen that toggles between a login panel and a sign-up panel, plus a Facebook
 * login button, and turns each into a call on the API service. The intent extra set by start picks
 * the first panel, and the tab labels switch panels afterwards. Each path validates its fields
 * locally, shows the shared non-cancelable progress dialog, and subscribes to a retried request
 * bound to the activity lifecycle. On success it stores or refreshes the user, registers the
 * Firebase token and finishes; on failure it dismisses the dialog and shows an error toast.
 * Facebook results reach the callback registered in initViews through onActivityResult, which
 * forwards them to the callback manager.
 */
package com.dordenix.dordenix.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.DeviceUtils;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.InputValidator;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.utils.AnalyticsLogger;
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

public class LoginOrSignUpActivity extends BaseActivity {

    /**
     * Intent extra key shared by start and initViews; both must use it for the chosen panel to
     * reach the screen.
     */
    private static final String KEY_INTENT_SIGNUP_OR_LOGIN = "isSignUp";

    /**
     * True selects the sign-up panel; it is overwritten from the intent in initViews, which
     * defaults to sign-up when the extra is absent.
     */
    private boolean isSignUp = true;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_email_login)
    EditText mEtEmailLogin;
    @BindView(R.id.et_pwd_login)
    EditText mEtPwdLogin;
    @BindView(R.id.et_email_signup)
    EditText mEtEmailSignup;
    @BindView(R.id.et_pwd_signup)
    EditText mEtPwdSignup;
    @BindView(R.id.et_pwd2_signup)
    EditText mEtPwd2Signup;
    @BindView(R.id.etinvite_signup)
    EditText mEtinviteSignup;
    @BindView(R.id.tv_switch_login)
    TextView mTvSwitchLogin;
    @BindView(R.id.tv_switch_signup)
    TextView mTvSwitchSignup;
    @BindView(R.id.til_email_login)
    TextInputLayout mTilEmailLogin;
    @BindView(R.id.til_pwd_login)
    TextInputLayout mTilPwdLogin;
    @BindView(R.id.til_email_signup)
    TextInputLayout mTilEmailSignup;
    @BindView(R.id.til_pwd_signup)
    TextInputLayout mTilPwdSignup;
    @BindView(R.id.til_pwd2_signup)
    TextInputLayout mTilPwd2Signup;
    @BindView(R.id.til_invite_signup)
    TextInputLayout mTilInviteSignup;
    @BindView(R.id.ll_login)
    LinearLayout mLlLogin;
    @BindView(R.id.ll_signup)
    LinearLayout mLlSignup;
    @BindView(R.id.btn_facebook_login)
    LoginButton mBtnFacebookLogin;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.btn_sign_up)
    Button mBtnSignUp;
    @BindView(R.id.facebook_logout)
    TextView mFacebookLogout;

    /**
     * One dialog is shown before every request (email login, sign-up, Facebook) and dismissed in
     * each success and error handler; because it is non-cancelable, a handler that skipped dismiss
     * would leave the screen blocked.
     */
    ProgressDialog progressDialog8;

    /**
     * Created in initViews and fed by onActivityResult; it routes the Facebook SDK's activity
     * result to the callback registered on LoginManager.
     */
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_or_sign_up);
        StatusBarUtils2.setStatusBarDarkMode(this,true);
        // Binding must follow setContentView so the annotated fields find their views, and must
        // precede initViews, which dereferences them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        isSignUp = getIntent().getBooleanExtra(KEY_INTENT_SIGNUP_OR_LOGIN,true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        progressDialog8 = new ProgressDialog(this);
        progressDialog8.setMessage(getString(R.string.processing));
        progressDialog8.setCancelable(false);

        // The GO key on the last field of each panel submits that panel the same way its button
        // does: the password field for login, the invite-code field for sign-up.
        mEtPwdLogin.setImeOptions(EditorInfo.IME_ACTION_GO);
        mEtPwdLogin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_GO) {
                    login();
                    return true;
                }
                return false;
            }
        });

        mEtinviteSignup.setImeOptions(EditorInfo.IME_ACTION_GO);
        mEtinviteSignup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_GO) {
                    signUp();
                    return true;
                }
                return false;
            }
        });
        TextWatcher repeatPwdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Recomputes the mismatch hint on every keystroke in the repeat field only; for
            // example "abc123" against "abc12" shows pwd_repeat_error until the final character is
            // typed, and equal texts clear the hint.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(!mEtPwdSignup.getText().toString().equals(mEtPwd2Signup.getText().toString())){
                    mTilPwd2Signup.setError(getString(R.string.pwd_repeat_error));
                }else{
                    mTilPwd2Signup.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        mEtPwd2Signup.addTextChangedListener(repeatPwdWatcher);

        // The starting panel follows the intent flag; the user can still switch with the tab
        // labels.
        if(isSignUp){
            showSignUp();
        }else{
            showLogin();
        }


        callbackManager = CallbackManager.Factory.create();
        // Requests the email read permission for the Facebook login; the result callback is
        // registered on the LoginManager singleton rather than on the button.
        mBtnFacebookLogin.setReadPermissions("email");
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only success leads to a server call; cancel and error are just logged, with no
                // toast, and the progress dialog is never shown for them because loginWithFacebook
                // is what opens it.
                loginWithFacebook(loginResult);



            }
            @Override
            public void onCancel() {
                MessageUtils.logDebug("onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                MessageUtils.logDebug("onError:"+exception.getMessage());
            }
        });

        mFacebookLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs out of the Facebook SDK session only; the app user saved through
                // UserManager is left as it is.
                LoginManager.getInstance().logOut();
            }
        });


    }

    /**
     * Exchanges the Facebook access token for an app user through loginByToken with the "fb_login"
     * type and the device site name, retried on error, delivered through the scheduler transformer
     * and bound to the activity lifecycle through bindToLifecycle.
     */
    private void loginWithFacebook(LoginResult loginResult){
        progressDialog8.show();
        String token = loginResult.getAccessToken().getToken();
        AppConfig.getApiService().loginByToken(token,"fb_login",DeviceUtils.getSiteName())
                .retryWhen(new RetryOnErrorFunction(3))
                .compose(SchedulerTransformerFactory.create())
                .as(this.bindToLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The consumer receives an untyped Object, so the cast to User relies on
                        // this call emitting a User.
                        handleResult((User) o);
                    }

                    public void handleResult(User user) throws Exception {
                        UserManager.saveUser(user);
                        finish();
                        // The event flag is true when the returned user has no email; it is posted
                        // after finish has been requested, so subscribers receive it while this
                        // screen is closing.
                        EventBus.getDefault().post(new UserStateChangeEvent(TextUtils.isEmpty(user.getUserEmail())));
                        progressDialog8.dismiss();
                        UserManager.registerInstallation(FirebaseInstanceId.getInstance().getToken());
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Throwable) o);
                    }

                    public void handleResult(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("loginWithFacebook error:" + throwable.getMessage());
                        // Every failure, whatever its cause, is reported to the user as a network
                        // failure.
                        MessageUtils.showToastError(getString(R.string.network_failed));
                        progressDialog8.dismiss();
                    }
                });
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the Facebook callbacks never fire, because the SDK's login
        // result comes back to this activity as an activity result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Launches this screen with the panel choice packed under the shared key: true opens sign-up,
     * false opens login.
     */
    public static void start(Context context,boolean isSignUp) {
        Intent starter = new Intent(context, LoginOrSignUpActivity.class);
        starter.putExtra(KEY_INTENT_SIGNUP_OR_LOGIN,isSignUp);
        context.startActivity(starter);
    }

    /**
     * ButterKnife dispatches these four views to one handler by id; no other view is wired to it,
     * so the default branch does nothing.
     */
    @OnClick({R.id.btn_login, R.id.btn_sign_up, R.id.tv_switch_login, R.id.tv_switch_signup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_sign_up:
                signUp();
                break;
            case R.id.tv_switch_login:
                showLogin();
                break;
            case R.id.tv_switch_signup:
                showSignUp();
                break;
            default:
                break;
        }
    }


    /**
     * Validates the email format and then a non-empty password, stopping at the first failure with
     * an error on that field and clearing the field's error when it passes; only then does it
     * create a session.
     */
    private void login(){
        final String emlTxt= mEtEmailLogin.getText().toString();
        if(!InputValidator.isValidEmail(emlTxt)){
            mTilEmailLogin.setError(getString(R.string.email_error));
            return;
        }else{
            mTilEmailLogin.setError(null);
        }
        String pwdTxt= mEtPwdLogin.getText().toString();
        if(TextUtils.isEmpty(pwdTxt)){
            mTilPwdLogin.setError(getString(R.string.pwd_error));
            return;
        }else{
            mTilPwdLogin.setError(null);
        }
        progressDialog8.show();
        AppConfig.getApiService().createSession(emlTxt,pwdTxt)
            .retryWhen(new RetryOnErrorFunction())
            .compose(SchedulerTransformerFactory.create())
            .as(this.bindToLifecycle())
            .subscribe(new ResultConsumer() {
                @Override
                public void accept(Object o) throws Exception {
                    handleResult((User) o);
                }

                public void handleResult(User user) throws Exception {
                    MessageUtils.showToastSuccess(getString(R.string.login_success));
                    progressDialog8.dismiss();
                    UserManager.saveUser(user);
                    UserStateChangeEvent stateChangeEvent = new  UserStateChangeEvent(false);
                    // With harmony equal to 1 the literal string test is false, so its negation
                    // holds and the event asks for shell mode off; any other harmony value asks
                    // for shell mode on, and both branches mark the shell mode as changed.
                    if(user.getHarmony()==1&&!"google".contains("kissmanga")){
                        stateChangeEvent.setShellModeChange(true);
                        stateChangeEvent.setShellMode(false);
                    }else{
                        stateChangeEvent.setShellModeChange(true);
                        stateChangeEvent.setShellMode(true);
                    }
                    UserManager.registerInstallation(FirebaseInstanceId.getInstance().getToken());
                    // 登录成功
                    setResult(Activity.RESULT_OK);
                    // RESULT_OK is set before finish so that a caller which started this screen
                    // for a result sees success; the login is logged with the email as typed.
                    AnalyticsLogger.logLogin(analytics,emlTxt);
                    finish();
                    EventBus.getDefault().post(
                            stateChangeEvent);
                }
            }, new ResultConsumer() {
                @Override
                public void accept(Object o) throws Exception {
                    handleResult((Throwable) o);
                }

                public void handleResult(Throwable throwable) throws Exception {
                    progressDialog8.dismiss();
                    // HTTP 404 shows the no-account message and leaves cookies alone; any other
                    // failure clears stored cookies, then shows the wrong-password message when
                    // the parsed error code is 2 and a generic failure message otherwise.
                    if(ErrorParser.getHttpCode(throwable)==404){
                        MessageUtils.showToastError(getString(R.string.login_no_info));
                    }else{
                        int loginCode = ErrorParser.getErrorCode(throwable);
                        ApiClientHolder.clearCookies();
                        if(loginCode==2){
                            MessageUtils.showToastError(getString(R.string.login_pwd_error));
                        }else{
                            MessageUtils.showToastError(getString(R.string.login_falied));
                        }
                    }
                }
            });
    }
    /**
     * Checks run in a fixed order and stop at the first failure: email, non-empty password,
     * non-empty repeat, matching passwords, then password length; before each check the error on
     * the field it covers is cleared.
     */
    private void signUp(){
        // Spaces anywhere are stripped before validation, and the stripped email is the one sent
        // to the server.
        String emlTxt=mEtEmailSignup.getText().toString().replaceAll(" ","").trim();
        mTilEmailSignup.setError(null);
        if(!InputValidator.isValidEmail(emlTxt)||emlTxt.length()>=64||emlTxt.length()<=6){
            mTilEmailSignup.setError(getString(R.string.email_error));
            return;
        }
        mTilPwdSignup.setError(null);
        final String pwd1Txt= mEtPwdSignup.getText().toString();
        if(TextUtils.isEmpty(pwd1Txt)){
            mTilPwdSignup.setError(getString(R.string.pwd_error));
            return;
        }
        mTilPwd2Signup.setError(null);
        final String pwd2Txt= mEtPwd2Signup.getText().toString();
        if(TextUtils.isEmpty(pwd2Txt)){
            mTilPwd2Signup.setError(getString(R.string.pwd_error));
            return;
        }
        mTilPwd2Signup.setError(null);
        if(!pwd1Txt.equals(pwd2Txt)){
            mTilPwd2Signup.setError(getString(R.string.pwd_repeat_error));
            return;
        }
        mTilPwdSignup.setError(null);
        // The range is 6 to 64 inclusive, and it is checked after the equality test, so a short
        // but matching pair reports pwd_error_count on the first password field.
        if(pwd1Txt.length()<6||pwd1Txt.length()>64){
            mTilPwdSignup.setError(getString(R.string.pwd_error_count));
            return;
        }

        progressDialog8.show();

        // The invite code is sent as typed and may be empty; the third argument is always an empty
        // string.
        String code = mEtinviteSignup.getText().toString();
        AppConfig.getApiService().createUser(emlTxt,pwd1Txt,"",code)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create())
                .as(this.bindToLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((User) o);
                    }

                    public void handleResult(User user) throws Exception {
                        progressDialog8.dismiss();
                        MessageUtils.showToastSuccess(getString(R.string.sign_up_success));
                        // Unlike login, the returned user is not saved directly:
                        // UserManager.refreshUser is given its id, and no UserStateChangeEvent is
                        // posted on this path.
                        UserManager.refreshUser(user.getId(),true,true);
                        UserManager.registerInstallation(FirebaseInstanceId.getInstance().getToken());
                        // 注册成功
                        AnalyticsLogger.logSignUp(analytics,emlTxt);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Throwable) o);
                    }

                    public void handleResult(Throwable throwable) throws Exception {
                        progressDialog8.dismiss();
                        // HTTP 422 maps to the sign-up error message; every other failure shows
                        // the generic load-failed message.
                        if(ErrorParser.getHttpCode(throwable)==422){
                            MessageUtils.showToastError(getString(R.string.sign_up_error));
                        }else{
                            MessageUtils.showToastError(getString(R.string.loaded_falied));
                        }
                    }
                });

    }
    /**
     * Marks the login tab as checked with dark text, sets the sign-up tab to white with mid text,
     * and swaps panel visibility; showSignUp mirrors it, and the two must stay in step so that
     * exactly one panel is visible.
     */
    private void showLogin(){

        mTvSwitchLogin.setBackgroundResource(R.drawable.right_round_check);
        mTvSwitchSignup.setBackgroundResource(R.drawable.left_round_white);

        mTvSwitchLogin.setTextColor(getResources().getColor(R.color.text_black_dark));
        mTvSwitchSignup.setTextColor(getResources().getColor(R.color.text_black_mid));

        mLlSignup.setVisibility(View.GONE);
        mLlLogin.setVisibility(View.VISIBLE);

    }
    private void showSignUp(){

        mTvSwitchLogin.setBackgroundResource(R.drawable.right_round_white);
        mTvSwitchSignup.setBackgroundResource(R.drawable.left_round_check);

        mTvSwitchLogin.setTextColor(getResources().getColor(R.color.text_black_mid));
        mTvSwitchSignup.setTextColor(getResources().getColor(R.color.text_black_dark));


        mLlSignup.setVisibility(View.VISIBLE);
        mLlLogin.setVisibility(View.GONE);
    }
}
