/*
 * Runs the app's main screen: a bottom tab bar whose six buttons switch fragments through a
 * HomeFragmentSwitcher, plus a batch of startup work launched from onCreate. That startup starts
 * async loads for the announcement, daily picks, check-in state and book-update badge, and each
 * result lands in a protected callback that updates views or opens a dialog. The announcement
 * dialog and the update prompt are sequenced through pendingUpdate and pendingNewVersion, so an
 * update prompt waits until the announcement is dismissed. EventBus delivers new-version and
 * user-state events on the main thread, and these re-run parts of the setup; the registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.dordenix.dordenix;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.dornevo.picselector.ImageLoader;
import com.dornevo.picselector.PicSelector;
import com.dornevo.picselector.CropParams;
import com.dordenix.dordenix.activity.ComicDetailActivity;
import com.dordenix.dordenix.activity.MySubsActivity;
import com.dordenix.dordenix.activity.VersionCheckActivity;
import com.dordenix.dordenix.activity.WebviewActivity;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.base.App;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.entity.AfficheEntity;
import com.dordenix.dordenix.service.FCMIDservice;
import com.dordenix.dordenix.service.UpdateService;
import com.dordenix.dordenix.utils.AfficheUtils;
import com.dordenix.dordenix.utils.AppConstant;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.ObjectUtils;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.utils.LanguageUtils;
import com.dordenix.dordenix.utils.FileUtils;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.views.CheckInResultDialog;
import com.dordenix.dordenix.views.Random3Dialog;
import com.dordenix.dordenix.views.SignupSuccessDialog;
import com.dordenix.dordenix.views.AfficheDialog;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.BookUpdateCount;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.DailyMission;
import com.dordenix.network.entity.UserActionEntity;
import com.dordenix.network.entity.event.NewVersion;
import com.dordenix.network.entity.event.UserStateChangeEvent;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.ErrorParser;
import com.dordenix.network.utils.ProviderTypes;
import com.dordenix.network.utils.RetryOnErrorFunction;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.request.RequestOptions;
import unnamed.ComicBean;
import unnamed.HomeFragmentProvider;
import unnamed.HomeFragmentSwitcher;
import unnamed.AppConfig;

/**
 * Launch intents may carry "type" and "scheme" extras, which handleIntent reads both at creation
 * and in onNewIntent.
 */
public class MainActivity extends BaseActivity {
  /**
   * Static, so every instance shares one double-press window; the first back press sets it and
   * exitHandler clears it.
   */
  private static boolean backPressedOnce = false;
  /**
   * Read and cleared only in onResume, where a set flag opens the detail screen for
   * pendingComicId.
   */
  private boolean pendingCheckInIcon = false;
  private String pendingComicId;
  /**
   * Holds a NewVersion that arrived while the announcement dialog was showing; that dialog's
   * dismiss listener delivers it.
   */
  private NewVersion pendingUpdate;
  /**
   * showUpdateDialog clears this on every call, so a queued prompt is shown at most once per
   * arrival.
   */
  private boolean pendingNewVersion = false;
  /**
   * Any message clears the back-press flag; onBackPressed posts what=0 with a 1000 ms delay, so a
   * second press within one second exits.
   */
  private static Handler exitHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      backPressedOnce = false;
    }
  };

  /**
   * Created in initTabs and dereferenced in onResume, so onCreate must build it before the first
   * resume.
   */
  private HomeFragmentSwitcher tabController;
  /**
   * Copies PrefsStore.isShellMode() from the last initViews run; true hides the ll_benzi tab.
   */
  private boolean shellMode = true;
  /**
   * Kept so the NewVersion handler can tell whether the announcement is still on screen.
   */
  private AfficheDialog afficheDialog;
  @BindView(R.id.iv_tabbar_benzi) ImageView mIvTabbarBenzi;
  @BindView(R.id.tv_tabbar_benzi) TextView mTvTabbarBenzi;
  @BindView(R.id.ll_benzi) LinearLayout mLlBenzi;
  @BindView(R.id.iv_tabbar_home) ImageView mIvTabbarHome;
  @BindView(R.id.tv_tabbar_home) TextView mTvTabbarHome;
  @BindView(R.id.ll_home) LinearLayout mLlHome;
  @BindView(R.id.iv_tabbar_manga) ImageView mIvTabbarManga;
  @BindView(R.id.tv_tabbar_manga) TextView mTvTabbarManga;
  @BindView(R.id.ll_manga) LinearLayout mLlManga;
  @BindView(R.id.iv_tabbar_library) ImageView mIvTabbarLibrary;
  @BindView(R.id.tv_tabbar_library) TextView mTvTabbarLibrary;
  @BindView(R.id.ll_library) FrameLayout mLlLibrary;
  @BindView(R.id.iv_tabbar_person) ImageView mIvTabbarPerson;
  @BindView(R.id.tv_tabbar_person) TextView mTvTabbarPerson;
  @BindView(R.id.fl_person) FrameLayout mFlPerson;
  @BindView(R.id.dot_newmsg) View mDotNewmsg;
  @BindView(R.id.iv_community) ImageView mIvCommunity;
  @BindView(R.id.tv_community) TextView mTvCommunity;
  @BindView(R.id.ll_circle) LinearLayout mLlCircle;
  @BindView(R.id.fragment_container) FrameLayout mFragmentContainer;
  @BindView(R.id.dot_mangaupdate) View mDotMangaupdate;
  @BindView(R.id.iv_checkin) ImageView mIvCheckin;
  /**
   * Builds the intent that handleIntent understands: type "wikibook" opens MySubsActivity, and
   * type "url" opens scheme in WebviewActivity; any other type just shows this screen.
   */
  public static void start(Context context, String type, String scheme) {
    Intent starter = new Intent(context, MainActivity.class);
    starter.putExtra("type", type);
    starter.putExtra("scheme", scheme);
    context.startActivity(starter);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    StatusBarUtils2.setStatusBarDarkMode(this, true);
    // Must follow setContentView, because the @BindView ids only exist once the layout is
    // inflated.
    ButterKnife.bind(this);
    // Registered before the startup calls below so events posted during them reach the @Subscribe
    // handlers.
    EventBus.getDefault().register(this);
    initViews();
    initTabs();
    loadAffiche();
    requestPermissionAndUpdate();
    loadDailyRecommend();
    refreshCheckInState();
    registerFcmToken();
    checkBookUpdates();
  }

  /**
   * On API 26+ the channel is created first, because notifications posted to a missing channel are
   * not shown on those versions. When Play services is available, a non-empty current token is
   * subscribed to the "public" topic and registered with UserManager, while an empty token starts
   * FCMIDservice instead. Without Play services, only a debug line is logged.
   */
  private void registerFcmToken() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createNotificationChannel2();
    }
    GoogleApiAvailability api = GoogleApiAvailability.getInstance();
    if (api.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
      String token = FirebaseInstanceId.getInstance().getToken();
      if (!TextUtils.isEmpty(token)) {
        FirebaseMessaging.getInstance().subscribeToTopic("public");
        UserManager.registerInstallation(token);
      } else {
        Intent intent = new Intent(this, FCMIDservice.class);
        startService(intent);
      }
    } else {
      MessageUtils.logDebug("GoogleApiAvailability not available");
    }
  }

  /**
   * Channel id "1" is fixed. Creating a channel whose id already exists does not reset settings
   * the user changed, so running this on every launch keeps them.
   */
  @TargetApi(26) private void createNotificationChannel2() {
    NotificationChannel channel =
      new NotificationChannel("1", "H5", NotificationManager.IMPORTANCE_DEFAULT);
    channel.enableLights(true);
    channel.setLightColor(Color.GREEN);
    channel.setShowBadge(true);
    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    manager.createNotificationChannel(channel);
  }

  /**
   * Skipped for logged-out users. Failures retry through RetryOnErrorFunction, and a final error
   * reaches onBookUpdateError, which leaves the dot as it was.
   */
  private void checkBookUpdates() {
    if (UserManager.getUser() == null) return;
    AppConfig.getCacheStore().getBookUpdateCount()
      .retryWhen(new RetryOnErrorFunction())
      .compose(SchedulerTransformerFactory.create())
      .as(bindToLifecycle())
      .subscribe(o -> onBookUpdateCount((BookUpdateCount) o), o -> onBookUpdateError((Throwable) o));
  }

  /**
   * The manga-tab dot shows when either the all-ages or the adults record reports is_update above
   * zero; a missing record counts as no update. Example: all_ages null and adults is_update 3
   * gives false || true, so the dot becomes visible.
   */
  protected void onBookUpdateCount(BookUpdateCount count) {
    boolean all_ages = count.getAll_ages_user() != null && count.getAll_ages_user().getIs_update() > 0;
    boolean adults_ages = count.getAdults_ages_user() != null && count.getAdults_ages_user().getIs_update() > 0;
    if (all_ages || adults_ages) {
      mDotMangaupdate.setVisibility(View.VISIBLE);
    } else {
      mDotMangaupdate.setVisibility(View.GONE);
    }
  }

  private void onBookUpdateError(Throwable e) {

  }

  /**
   * Limits the daily-picks dialog to once per 24 hours, since 1000*60*60*24 = 86,400,000 ms.
   * Example: a dialog shown 20 hours ago gives a difference of 72,000,000, which is not above the
   * limit, so no request is made. The timestamp is written only in showDailyRecommend, so a failed
   * load leaves the next launch free to try again.
   */
  private void loadDailyRecommend() {
    long timestamp = PrefsStore.getLong("DailyRecommend");
    if (System.currentTimeMillis() - timestamp > 1000 * 60 * 60 * 24) {
      // In shell mode the filter is ProviderTypes.getAllTypes(), and otherwise an empty string;
      // the 3 and 1 arguments pass straight to the cache store.
      AppConfig.getCacheStore()
        .getRandomBooksFiltered(3, PrefsStore.isShellMode() ? ProviderTypes.getAllTypes() : "", 1)
        .retryWhen(new RetryOnErrorFunction())
        .compose(SchedulerTransformerFactory.create())
        .as(bindToLifecycle())
        .subscribe(o -> onDailyRecommendList((List<ComicInfo>) o), o -> onDailyRecommendError((Throwable) o));
    }
  }

  protected void onDailyRecommendList(List<ComicInfo> comicList) throws Exception {
    showDailyRecommend(comicList);
  }

  protected void onDailyRecommendError(Throwable e) throws Exception {
  }

  /**
   * The time is saved before the dialog opens, so the 24-hour window starts at display, even when
   * the list is empty.
   */
  private void showDailyRecommend(List<ComicInfo> comicList) {
    PrefsStore.setLong("DailyRecommend", System.currentTimeMillis());
    new Random3Dialog(this, comicList).show();
  }

  /**
   * Fetches the "affiche" setting, whose body is a JSON string that onAfficheResult parses. Errors
   * that remain after retries are ignored, so no announcement appears.
   */
  private void loadAffiche() {
    AppConfig.getCacheStore()
      .getSettingByName("affiche")
      .retryWhen(new RetryOnErrorFunction())
      .compose(SchedulerTransformerFactory.create())
      .as(bindToLifecycle())
      .subscribe(o -> onAfficheResult((ComicBean) o), o -> onAfficheError((Throwable) o));
  }

  protected void onAfficheResult(ComicBean body) throws Exception {
    // Gson returns null for a null body, and showAffiche checks the entity before reading its
    // fields.
    AfficheEntity entity = new Gson().fromJson(body.getBody(), AfficheEntity.class);
    showAffiche(entity);
  }

  protected void onAfficheError(Throwable e) throws Exception {
  }

  /**
   * Logged-out users never see the check-in icon; for logged-in users the returned action list
   * decides it. Every UserStateChangeEvent also calls this, so login or logout updates the icon.
   */
  public void refreshCheckInState() {
    if (UserManager.getUser() == null) {
      hideCheckInIcon();
      return;
    }
    DailyMission.getCheckInState().as(bindToLifecycle())
      .subscribe(o -> onCheckInState((List<UserActionEntity>) o), o -> onCheckInStateError((Throwable) o));
  }

  protected void onCheckInState(List<UserActionEntity> actionEntities) throws Exception {
    // Any returned action hides the icon; only an empty list shows it.
    if (actionEntities.size() > 0) {
      hideCheckInIcon();
    } else {
      // show checkin
      showCheckInIcon();
    }
  }

  protected void onCheckInStateError(Throwable e) throws Exception {

  }

  /**
   * A logged-out tap opens the login screen instead of posting a check-in. Success goes to
   * onCheckInResult and failure to onCheckInError.
   */
  public void checkIn() {
    if (UserManager.getUser() == null) {
      startActivity(new Intent(this, LoginOrSignUpActivity.class));
      return;
    }
    DailyMission.checkIn().as(bindToLifecycle())
      .subscribe(o -> onCheckInResult((UserActionEntity) o), o -> onCheckInError((Throwable) o));
  }

  /**
   * The raw message is logged first. Error code 40000 then shows the network_failed toast and code
   * 2 shows mission_signin_repeat; any other code is only logged.
   */
  protected void onCheckInError(Throwable e) throws Exception {
    MessageUtils.logDebug(e.getMessage());
    int code = ErrorParser.getErrorCode(e);
    if (code == 40000) {
      MessageUtils.showToastError(getString(R.string.network_failed));
    } else if (code == 2) {
      MessageUtils.showToastNormal(App.instance.getString(R.string.mission_signin_repeat));
    }
  }

  protected void onCheckInResult(UserActionEntity entity) throws Exception {
    //show a dialog
    hideCheckInIcon();
    new CheckInResultDialog(this, entity.getScore()).show();
  }

  private void showCheckInIcon() {
    mIvCheckin.setVisibility(View.VISIBLE);
    // A language setting of 2 picks the _zh drawable, and every other value picks _en.
    if (LanguageUtils.getLanguageSetting(this) == 2) {
      mIvCheckin.setImageResource(R.drawable.ic_checkin_widget_zh);
    } else {
      mIvCheckin.setImageResource(R.drawable.ic_checkin_widget_en);
    }
  }

  private void hideCheckInIcon() {
    mIvCheckin.setVisibility(View.GONE);
  }

  private void showAffiche(AfficheEntity entity) {
    if (ObjectUtils.isNotNull(entity)) {
      // Compares "1" against getShow(), so a null show field would throw here. An affiche shows
      // once: its timestamp is saved as a string under "affiche" and compared on later launches.
      if (entity.getShow().equals("1") && AfficheUtils.isAfficheChanged(entity)) {
        PrefsStore.setString("affiche", "" + entity.getTimestamp());
        afficheDialog = new AfficheDialog(this, false, entity);
        // Delivers an update prompt that the NewVersion handler queued while this dialog was up;
        // pendingNewVersion stops a second showing if showUpdateDialog already ran.
        afficheDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override public void onDismiss(DialogInterface dialog) {
            if (pendingNewVersion && pendingUpdate != null) {
              showUpdateDialog(pendingUpdate);
            }
          }
        });
        afficheDialog.show();
        // The new-version bonus is posted only for logged-in users and only when an announcement
        // is actually shown; its outcome is just logged.
        if (UserManager.getUser() != null) {
          DailyMission.postNewVersionBonus().as(bindToLifecycle())
            .subscribe(o -> onNewVersionBonus((UserActionEntity) o), o -> onNewVersionBonusError((Throwable) o));
        }
      }
    }
  }

  /**
   * Only logged; the bonus changes no view here.
   */
  protected void onNewVersionBonus(UserActionEntity entity) throws Exception {
    MessageUtils.logDebug("new version success " + entity.getDesc() + " " + entity.getScore());
  }

  protected void onNewVersionBonusError(Throwable e) throws Exception {
    MessageUtils.logDebug(e.getMessage());
  }

  @Override protected void onDestroy() {
    // Paired with the register call in onCreate; without it EventBus keeps a reference to this
    // destroyed activity.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override protected void onResume() {
    super.onResume();
    // Tells the current tab's fragment that it is visible again, but only when it is a
    // BaseFragment.
    if (tabController.getCurrentFragment() != null) {
      if (tabController.getCurrentFragment() instanceof BaseFragment) {
        ((BaseFragment) tabController.getCurrentFragment()).onVisible();
      }
    }
    if (pendingCheckInIcon) {
      // The flag is cleared before opening, so the detail screen opens once. A non-numeric id
      // makes Long.parseLong throw NumberFormatException, which is caught and logged.
      pendingCheckInIcon = false;
      if (!TextUtils.isEmpty(pendingComicId)) {
        try {
          ComicDetailActivity.startComicDetail(this, Long.parseLong(pendingComicId));
        } catch (Exception e) {
          MessageUtils.logDebug(e.getMessage());
        }
      }
    }
  }

  /**
   * Starts UpdateService only when storage write permission is granted; a denial does nothing
   * further.
   */
  private void requestPermissionAndUpdate() {
    RxPermissions rxPermissions = new RxPermissions(this);
    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).as(bindToLifecycle())
      .subscribe(hasPermission -> onPermissionResult((Boolean) hasPermission));
  }

  protected void onPermissionResult(Boolean hasPermission) throws Exception {
    if (hasPermission) {
      Intent intent = new Intent(this, UpdateService.class);
      startService(intent);
    }
  }

  @Override public void onBackPressed() {
    // The first press shows the press_again_to_exit toast and arms the flag. removeMessages drops
    // any older timer, so the window runs a full 1000 ms from this press. A press while the flag
    // is set falls through to the default back behavior.
    if (!backPressedOnce) {
      Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
      backPressedOnce = true;
      exitHandler.removeMessages(0);
      exitHandler.sendEmptyMessageDelayed(0, 1000);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Runs from onCreate and again after a shell-mode change. Each run re-reads the host settings
   * and shell mode, re-attaches the check-in listener, rebuilds the image loader and handles
   * getIntent() again.
   */
  private void initViews() {
    initPicEndpoint();
    MessageUtils.logDebug("PicEndPoint:" + AppConstant.getCachedHost());
    // The UserStateChangeEvent handler writes PrefsStore before calling here, so this sees the new
    // mode.
    shellMode = PrefsStore.isShellMode();
    if (shellMode) {
      mLlBenzi.setVisibility(View.GONE);
    } else {
      mLlBenzi.setVisibility(View.VISIBLE);
    }
    mIvCheckin.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        checkIn();
      }
    });
    initImageLoader();
    handleIntent(getIntent());
  }

  /**
   * A null intent or an empty type does nothing, and a "url" type with an empty scheme is ignored
   * too.
   */
  private void handleIntent(Intent intent) {
    if (intent != null) {
      String type = intent.getStringExtra("type");
      String scheme = intent.getStringExtra("scheme");
      if (!TextUtils.isEmpty(type)) {
        if (type.equals("wikibook")) {
          startActivity(new Intent(this, MySubsActivity.class));
        } else if (type.equals("url")) {
          if (!TextUtils.isEmpty(scheme)) WebviewActivity.start(this, scheme);
        }
      }
    }
  }

  /**
   * New extras reach an already-running instance here. getIntent() still returns the first intent,
   * because setIntent is not called, and a later initViews run handles that first intent again.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  private void initImageLoader() {
    // Despite its name, this holds the screen width. The three-argument displayImage sizes images
    // to screen width by height, while the other overload uses the caller's size.
    int density = DensityUtils.getScreenWidth(this);
    int screenHeight = DensityUtils.getScreenHeight(this);
    ImageLoader loader = new ImageLoader() {
      @Override public void displayImage(Context context, String path, ImageView imageView, int width, int height) {
        Glide.with(context).load(new File(path)).apply(new RequestOptions().override(width, height)).into(imageView);
      }

      @Override public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).apply(new RequestOptions().override(density, screenHeight)).into(imageView);
      }
    };
    // The loader is installed process-wide through PicSelector.setHolder with the CropParams built
    // here.
    CropParams.Builder builder = new CropParams.Builder(MainActivity.this).setImageLoader(loader);
    PicSelector.setHolder(builder.build());
  }

  /**
   * Picks the image host. With the proxy flag on and a non-empty PicProxyUrl, the proxy URL
   * becomes the host and AppConfig debug mode turns on; in every other case the getS3EndPoint()
   * value is used and debug mode is off. The proxy URL is copied into AppConfig and the
   * AppConstant cached path whether or not the flag is set.
   */
  private void initPicEndpoint() {
    AppConfig.setUserAgent(PrefsStore.getString("esagagqa"));
    AppConfig.setAlternateUrl(PrefsStore.getString("PicProxyUrl"));
    AppConstant.setCachedPath(PrefsStore.getString("PicProxyUrl"));
    if (PrefsStore.isPicProxy()) {
      if (!TextUtils.isEmpty(PrefsStore.getString("PicProxyUrl"))) {
        AppConstant.setCachedHost(AppConstant.getCachedPath());
        AppConfig.setDebugMode(true);
      } else {
        AppConstant.setCachedHost(AppConstant.getS3EndPoint());
        AppConfig.setDebugMode(false);
      }
    } else {
      AppConstant.setCachedHost(AppConstant.getS3EndPoint());
      AppConfig.setDebugMode(false);
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    // Instance state is deliberately not saved.
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(NewVersion version) {
    // The new-message dot shows on every NewVersion event, even when the prompt is deferred.
    mDotNewmsg.setVisibility(View.VISIBLE);
    // While the announcement is on screen, the version is queued for its dismiss listener; only
    // the latest queued version is kept.
    if (afficheDialog != null && afficheDialog.isShowing()) {
      pendingUpdate = version;
      pendingNewVersion = true;
      return;
    }
    showUpdateDialog(version);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(UserStateChangeEvent event) {
    MessageUtils.logDebug("onEventMainThread:" + event.isShellMode());
    // Shell mode is saved before initViews runs below, so the re-run hides or shows the benzi tab
    // from the new value.
    if (event.isShellModeChange()) {
      PrefsStore.setShellMode(event.isShellMode());
    }
    if (event.isSignup()) {
      SignupSuccessDialog dialog = new SignupSuccessDialog(this);
      dialog.show();
    }
    if (event.isShellModeChange()) initViews();
    // Check-in state is refreshed on every event, so login and logout update the icon.
    refreshCheckInState();
  }

  /**
   * A forced update cannot be dismissed: it has no cancel button, back and outside taps are
   * ignored, and the title is a fixed hard-coded string. Otherwise the title says whether the
   * package is already downloaded. For a local file the positive button installs it when it exists
   * and opens VersionCheckActivity when it does not; a non-local version always opens
   * VersionCheckActivity.
   */
  private void showUpdateDialog(NewVersion version) {
    // Cleared here so the announcement's dismiss listener cannot show the same prompt again.
    pendingNewVersion = false;
    String message;
    if (version.isForce()) {
      message = "当前版本太低，需要更新后才能使用~";
    } else {
      message = version.isLocal() ? getString(R.string.update_downloaded) : getString(R.string.update_available);
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this).setTitle(message).setMessage(version.getDesp()).setCancelable(!version.isForce());
    if (!version.isForce()) {
      builder.setNegativeButton(getString(R.string.cancel), null);
    }
    builder.setPositiveButton(getString(version.isLocal() ? R.string.update_install : R.string.update_download),
      new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          if (version.isLocal()) {
            MessageUtils.logDebug("path " + version.getPath());
            File apk = new File(version.getPath());
            if (!apk.exists()) {
              MessageUtils.logDebug("apk not exist");
              MainActivity.this.startActivity(new Intent(MainActivity.this, VersionCheckActivity.class));
            } else {
              FileUtils.installApk(MainActivity.this, apk);
            }
          } else {
            MainActivity.this.startActivity(new Intent(MainActivity.this, VersionCheckActivity.class));
          }
        }
      });
    builder.show();
  }

  private void initTabs() {
    HomeFragmentProvider provider = new HomeFragmentProvider();
    tabController = new HomeFragmentSwitcher(getSupportFragmentManager(), provider, R.id.fragment_container);
    // Tab 0 is the default and is shown at once, so its icons and fragment are set before the
    // first resume.
    tabController.setDefaultIndex(0);
    switchTab(0);
  }

  private void switchTab(int index) {
    // Labels and icons are updated before the fragment swap, and both steps use the same index.
    updateTabIcons(index);
    tabController.switchTo(index);
  }

  /**
   * Index mapping, shared with onViewClicked: 0 home, 1 manga, 2 library, 3 person, 4 benzi, 5
   * community circle. Each case gives the chosen tab its checked icon and dark label and sets the
   * others to light. The manga icon is never changed; only its label color moves. An index outside
   * 0..5 matches no case and changes nothing.
   */
  private void updateTabIcons(int index) {
    switch (index) {
      case 0:
        mIvTabbarBenzi.setImageResource(R.drawable.ic_tab_benzi);
        mIvTabbarHome.setImageResource(R.drawable.ic_tab_home_check);
        mIvTabbarLibrary.setImageResource(R.drawable.ic_tab_library);
        mIvTabbarPerson.setImageResource(R.drawable.ic_tab_person);
        mIvCommunity.setImageResource(R.drawable.ic_tab_cricle);
        mTvCommunity.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarBenzi.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarHome.setTextColor(getResources().getColor(R.color.text_black_dark));
        mTvTabbarManga.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarLibrary.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarPerson.setTextColor(getResources().getColor(R.color.text_black_light));
        break;
      case 1:
        mIvTabbarBenzi.setImageResource(R.drawable.ic_tab_benzi);
        mIvTabbarHome.setImageResource(R.drawable.ic_tab_home);
        mIvTabbarLibrary.setImageResource(R.drawable.ic_tab_library);
        mIvTabbarPerson.setImageResource(R.drawable.ic_tab_person);
        mIvCommunity.setImageResource(R.drawable.ic_tab_cricle);
        mTvCommunity.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarBenzi.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarHome.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarManga.setTextColor(getResources().getColor(R.color.text_black_dark));
        mTvTabbarLibrary.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarPerson.setTextColor(getResources().getColor(R.color.text_black_light));
        break;
      case 2:
        mIvTabbarBenzi.setImageResource(R.drawable.ic_tab_benzi);
        mIvTabbarHome.setImageResource(R.drawable.ic_tab_home);
        mIvTabbarLibrary.setImageResource(R.drawable.ic_tab_library_check);
        mIvTabbarPerson.setImageResource(R.drawable.ic_tab_person);
        mTvTabbarBenzi.setTextColor(getResources().getColor(R.color.text_black_light));
        mIvCommunity.setImageResource(R.drawable.ic_tab_cricle);
        mTvCommunity.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarHome.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarManga.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarLibrary.setTextColor(getResources().getColor(R.color.text_black_dark));
        mTvTabbarPerson.setTextColor(getResources().getColor(R.color.text_black_light));
        // Opening the library also clears the manga-update dot that onBookUpdateCount may have
        // shown.
        mDotMangaupdate.setVisibility(View.GONE);
        break;
      case 3:
        mIvTabbarBenzi.setImageResource(R.drawable.ic_tab_benzi);
        mIvTabbarHome.setImageResource(R.drawable.ic_tab_home);
        mIvTabbarLibrary.setImageResource(R.drawable.ic_tab_library);
        mIvTabbarPerson.setImageResource(R.drawable.ic_tab_person_check2);
        mIvCommunity.setImageResource(R.drawable.ic_tab_cricle);
        mTvCommunity.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarHome.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarManga.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarLibrary.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarPerson.setTextColor(getResources().getColor(R.color.text_black_dark));
        mTvTabbarBenzi.setTextColor(getResources().getColor(R.color.text_black_light));
        break;
      case 4:
        mIvTabbarBenzi.setImageResource(R.drawable.ic_tab_benzi_check);
        mIvTabbarHome.setImageResource(R.drawable.ic_tab_home);
        mIvTabbarLibrary.setImageResource(R.drawable.ic_tab_library);
        mIvTabbarPerson.setImageResource(R.drawable.ic_tab_person);
        mIvCommunity.setImageResource(R.drawable.ic_tab_cricle);
        mTvCommunity.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarBenzi.setTextColor(getResources().getColor(R.color.text_black_dark));
        mTvTabbarHome.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarManga.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarLibrary.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarPerson.setTextColor(getResources().getColor(R.color.text_black_light));
        break;
      case 5:
        mIvTabbarBenzi.setImageResource(R.drawable.ic_tab_benzi);
        mIvTabbarHome.setImageResource(R.drawable.ic_tab_home);
        mIvTabbarLibrary.setImageResource(R.drawable.ic_tab_library);
        mIvTabbarPerson.setImageResource(R.drawable.ic_tab_person);
        mIvCommunity.setImageResource(R.drawable.ic_tab_cricle_check);
        mTvCommunity.setTextColor(getResources().getColor(R.color.text_black_dark));
        mTvTabbarBenzi.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarHome.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarManga.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarLibrary.setTextColor(getResources().getColor(R.color.text_black_light));
        mTvTabbarPerson.setTextColor(getResources().getColor(R.color.text_black_light));
        break;
    }
  }

  /**
   * Maps each tab container to its switchTab index. ll_benzi is hidden in shell mode, so index 4
   * is reachable only outside it.
   */
  @OnClick({ R.id.ll_benzi, R.id.ll_home, R.id.ll_manga, R.id.ll_library, R.id.ll_circle, R.id.fl_person }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_benzi:
        switchTab(4);
        break;
      case R.id.ll_home:
        switchTab(0);
        break;
      case R.id.ll_manga:
        switchTab(1);
        break;
      case R.id.ll_library:
        switchTab(2);
        break;
      case R.id.ll_circle:
        switchTab(5);
        break;
      case R.id.fl_person:
        switchTab(3);
        break;
    }
  }
}
