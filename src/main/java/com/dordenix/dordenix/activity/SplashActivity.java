/*
 * Launch screen that decides when and how to open MainActivity. If App already reports ready, it
 * forwards at once. Otherwise it fetches a token, stores it and sets it as the user agent, then
 * loads settings. The settings set the picture proxy URL and the shell-mode flag: for guests from
 * the settings' open code, for logged-in users from the loaded user's harmony value. enterApp
 * marks the app ready and, on first launch only, shows a language picker whose choice is saved
 * before forwarding, and every path passes the push 'type' and 'scheme' extras on to MainActivity.
 */
package com.dordenix.dordenix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dordenix.dordenix.MainActivity;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.App;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.AppConstant;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.utils.NetworkUtils;
import com.dordenix.dordenix.views.SelectLanguageDialog;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.SettingEntity;
import com.dordenix.network.entity.Token;
import com.dordenix.network.user.User;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.ErrorParser;
import com.dordenix.network.utils.RetryOnErrorFunction;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComicBean;
import unnamed.AppConfig;
import unnamed.ResultConsumer;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.ll_all_language)
    LinearLayout mLlAllLanguage;
    @BindView(R.id.ll_china)
    LinearLayout mLlChina;
    @BindView(R.id.ll_english)
    LinearLayout mLlEnglish;
    @BindView(R.id.ll_japanese)
    LinearLayout mLlJapanese;
    @BindView(R.id.ll_korean)
    LinearLayout mLlKorean;
    @BindView(R.id.ll_language)
    LinearLayout mLlLanguage;
    @BindView(R.id.btn_ok)
    Button mBtnOk;

    /**
     * Languages ticked in the first-launch picker. It is created in enterApp, so it stays null
     * until then. An empty list stands for all languages, because the 'all' row clears it.
     */
    private List<SelectLanguageDialog.Language> selectedLanguages;

    /**
     * Push type and scheme taken from the launching intent's extras and passed to MainActivity on
     * every path; both stay empty strings when no 'type' key is present.
     */
    String pushType = "";
    String scheme = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        mIv.setImageResource(R.mipmap.ic_launcher);
        //fcm绑定
        Bundle bundle = getIntent().getExtras();
        // Scans the extras for a 'type' key. 'scheme' is read only when 'type' is found, and
        // getString yields null for it if that extra is absent.
        if (bundle != null && bundle.keySet().size() > 0) {
            MessageUtils.logDebug("SplashActivity fcm bundle !=null");
            for (String key : bundle.keySet()) {
                if (key.equals("type")) {
                    pushType = bundle.getString(key);
                    scheme = bundle.getString("scheme");
                    break;
                }
            }
        }

        // enterApp sets the ready flag, so a later launch in the same process skips the token and
        // settings requests entirely.
        if (App.instance.getReady()) {
            MainActivity.start(this, pushType, scheme);
            finish();

        } else {
            NetworkUtils.fetchToken(new ResultConsumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onTokenResponse((Token) o);
                }

                public void onTokenResponse(Token token) throws Exception {
                    // The token is stored first and then read back for the user agent, so the
                    // 40000 error path below can reuse whatever token was stored last.
                    PrefsStore.setString("esagagqa", token.getAccess_token());
                    AppConfig.setUserAgent(PrefsStore.getString("esagagqa"));
                    requestSettings();
                }
            }, new ResultConsumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onTokenError((Throwable) o);
                }

                public void onTokenError(Throwable throwable) throws Exception {
                    int errorCode = ErrorParser.getErrorCode(throwable);
                    // Only error code 40000 carries on with the stored token. Any other token
                    // failure ends here with no settings request, so the splash is never left.
                    if (errorCode == 40000) {
                        AppConfig.setUserAgent(PrefsStore.getString("esagagqa"));
                        requestSettings();

                    }
                }
            });

        }
    }


    /**
     * Loads settings from the cache store on the schedulers from SchedulerTransformerFactory,
     * retried through RetryOnErrorFunction(5) and bound to this activity's lifecycle. The
     * ComicBean body is JSON that Gson parses into a SettingEntity.
     */
    private void requestSettings() {
        AppConfig.getCacheStore()
                .getSettings()
                .compose(SchedulerTransformerFactory.create())
                .retryWhen(new RetryOnErrorFunction(5)).as(bindToLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSettingsResponse((ComicBean) o);
                    }

                    public void onSettingsResponse(ComicBean result) throws Exception {
                        String body = result.getBody();
                        SettingEntity settingEntity = new Gson().fromJson(body, SettingEntity.class);

                        // The proxy URL is saved before branching, so guests and logged-in users
                        // both get it.
                        savePicProxyUrl(settingEntity);
                        // Guests get shell mode from the settings right away; logged-in users have
                        // it decided in loadUserInfo.
                        if (UserManager.getUser() == null) {
                            saveOpenState(settingEntity);
                            enterApp();
                        } else {
                            loadUserInfo(settingEntity);
                        }

                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSettingsError((Throwable) o);
                    }

                    public void onSettingsError(Throwable throwable) throws Exception {
                        // On a settings failure a guest is forced into shell mode. A logged-in
                        // user continues with an empty SettingEntity, which is used only if the
                        // user load then fails too.
                        if (UserManager.getUser() == null) {
                            PrefsStore.setShellMode(true);
                            enterApp();
                        } else {
                            loadUserInfo(new SettingEntity());
                        }
                    }
                });
    }

    /**
     * Marks the app ready first, so even while the picker is showing, a later launch goes straight
     * to MainActivity. 'firstopen' is cleared as soon as the picker appears, so it is offered only
     * once, even if the user leaves without pressing OK.
     */
    private void enterApp() {
        App.instance.setReady(true);
        if (PrefsStore.getBooleanWithDefault("firstopen", true)) {
            PrefsStore.setBoolean("firstopen", false);
            selectedLanguages = new ArrayList<>();
            mIv.setVisibility(View.GONE);
            mLlLanguage.setVisibility(View.VISIBLE);
            // Each language row toggles its own entry. For example, tapping Korean twice adds KR
            // and then removes it, leaving the list unchanged.
            mLlKorean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedLanguages.contains(SelectLanguageDialog.Language.KR)) {
                        selectedLanguages.remove(SelectLanguageDialog.Language.KR);
                    } else {
                        selectedLanguages.add(SelectLanguageDialog.Language.KR);
                    }

                    refreshLanguageViews();
                }
            });
            mLlEnglish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedLanguages.contains(SelectLanguageDialog.Language.UK)) {
                        selectedLanguages.remove(SelectLanguageDialog.Language.UK);
                    } else {
                        selectedLanguages.add(SelectLanguageDialog.Language.UK);
                    }

                    refreshLanguageViews();
                }
            });
            mLlChina.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedLanguages.contains(SelectLanguageDialog.Language.ZH)) {
                        selectedLanguages.remove(SelectLanguageDialog.Language.ZH);
                    } else {
                        selectedLanguages.add(SelectLanguageDialog.Language.ZH);
                    }
                    refreshLanguageViews();
                }
            });
            mLlJapanese.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedLanguages.contains(SelectLanguageDialog.Language.JP)) {
                        selectedLanguages.remove(SelectLanguageDialog.Language.JP);
                    } else {
                        selectedLanguages.add(SelectLanguageDialog.Language.JP);
                    }
                    refreshLanguageViews();
                }
            });
            // Clearing the list makes refreshLanguageViews highlight the 'all' row and unhighlight
            // every language row.
            mLlAllLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedLanguages.clear();
                    refreshLanguageViews();
                }
            });
            // Initial paint: the list is empty, so only the 'all' row is highlighted.
            refreshLanguageViews();
            mBtnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves the selection, possibly empty, before opening MainActivity and closing
                    // the splash.
                    PrefsStore.setComicLanguage(selectedLanguages);
                    MainActivity.start(SplashActivity.this,pushType,scheme);
                    SplashActivity.this.finish();
                }
            });
        } else {
            MainActivity.start(this, pushType, scheme);
            finish();
        }
    }

    /**
     * Repaints every row: a light blue outline when selected, grey otherwise. The 'all' row is
     * highlighted exactly when the list is empty, so it is never highlighted together with a
     * language row.
     */
    private void refreshLanguageViews() {
        if (selectedLanguages.size() == 0) {
            mLlAllLanguage.setBackground(getResources().getDrawable(R.drawable.light_blue_stroke_rectangle));
        } else {
            mLlAllLanguage.setBackground(getResources().getDrawable(R.drawable.grey_stroke_rectangle));
        }
        if (selectedLanguages.contains(SelectLanguageDialog.Language.JP)) {
            mLlJapanese.setBackground(getResources().getDrawable(R.drawable.light_blue_stroke_rectangle));
        } else {
            mLlJapanese.setBackground(getResources().getDrawable(R.drawable.grey_stroke_rectangle));
        }
        if (selectedLanguages.contains(SelectLanguageDialog.Language.ZH)) {
            mLlChina.setBackground(getResources().getDrawable(R.drawable.light_blue_stroke_rectangle));
        } else {
            mLlChina.setBackground(getResources().getDrawable(R.drawable.grey_stroke_rectangle));
        }
        if (selectedLanguages.contains(SelectLanguageDialog.Language.KR)) {
            mLlKorean.setBackground(getResources().getDrawable(R.drawable.light_blue_stroke_rectangle));
        } else {
            mLlKorean.setBackground(getResources().getDrawable(R.drawable.grey_stroke_rectangle));
        }
        if (selectedLanguages.contains(SelectLanguageDialog.Language.UK)) {
            mLlEnglish.setBackground(getResources().getDrawable(R.drawable.light_blue_stroke_rectangle));
        } else {
            mLlEnglish.setBackground(getResources().getDrawable(R.drawable.grey_stroke_rectangle));
        }
    }

    /**
     * Checks run in order. isReverse turns shell mode off whatever the settings say. Missing open
     * data turns it on. Otherwise only open code 1 turns it off, so for example code 0 or 2 leaves
     * shell mode on.
     */
    private void saveOpenState(SettingEntity settingEntity) {
        if (PrefsStore.isReverse()) {
            PrefsStore.setShellMode(false);
            return;
        }
        if (settingEntity.getOpen() == null) {
            PrefsStore.setShellMode(true);
            return;
        }
        if (settingEntity.getOpen().getCode() == 1) {
            PrefsStore.setShellMode(false);
        } else {
            PrefsStore.setShellMode(true);
        }
    }

    /**
     * Falls back to AppConstant.getCachedHost() when the image URL object is missing, or when its
     * URL is null or empty.
     */
    private void savePicProxyUrl(SettingEntity settingEntity) {
        if (settingEntity.getGet_img_url() == null) {
            PrefsStore.setString("PicProxyUrl", AppConstant.getCachedHost());
            return;
        }
        String url = settingEntity.getGet_img_url().getGet_img_url();
        PrefsStore.setString("PicProxyUrl", TextUtils.isEmpty(url) ? AppConstant.getCachedHost() : url);
    }

    /**
     * Reloads the logged-in user by id. Both callers first check that UserManager.getUser() is
     * non-null. settingEntity is used only on the failure path.
     */
    private void loadUserInfo(SettingEntity settingEntity) {
        UserManager.loadUser(UserManager.getUser().getId())
                .retryWhen(new RetryOnErrorFunction())
                .as(bindToLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onUserLoaded((User) o);
                    }

                    public void onUserLoaded(User user) throws Exception {
                        // Harmony 1 turns shell mode off and any other value turns it on. The
                        // settings' open code is not consulted on this path.
                        if (user.getHarmony() == 1) {
                            PrefsStore.setShellMode(false);
                        } else {
                            PrefsStore.setShellMode(true);
                        }
                        enterApp();

                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onUserLoadError((Throwable) o);
                    }

                    public void onUserLoadError(Throwable throwable) throws Exception {
                        // HTTP 403 logs the user out and shows the expired-login toast. Every
                        // failure then falls back to the settings-based shell-mode decision and
                        // still enters the app.
                        if (ErrorParser.getHttpCode(throwable) == 403) {
                            UserManager.logout();

                            MessageUtils.showToastError(getString(R.string.login_expired));
                        }

                        saveOpenState(settingEntity);
                        enterApp();
                    }
                });
    }


}
