/*
 * Drives sign-up, login, the invite mission, binding removal, avatar and nickname changes, email
 * resend, invite sharing, settings, logout and an expired session. Each runs through real
 * activities under Robolectric against one StubServer started for the whole class. Each test types
 * into fields, clicks, then polls with idleUntil. It then checks both what the screen shows and
 * what the server's store holds afterwards. The store is shared by every test of the class, so a
 * change made by one test stays for the next.
 */
package com.dordenix.dordenix.activity;

import static com.dordenix.dordenix.activity.LaunchFlowTest.idleUntil;
import static com.dordenix.dordenix.activity.LaunchFlowTest.startedServer;
import static com.dordenix.dordenix.activity.LaunchFlowTest.texts;
import static com.dordenix.dordenix.activity.ScreensTest.logIn;
import static com.dordenix.dordenix.activity.ScreensTest.open;
import static com.dordenix.dordenix.activity.ScreensTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordenix.dordenix.MainActivity;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.network.user.UserManager;
import com.dordenix.stubserver.StubServer;
import com.dornevo.picselector.PicSelectActivity;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The account jobs through the app's screens against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Started once before any test and stopped after all of them.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = startedServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private boolean shellMode;

    /** Logging in switches the shell mode that later test classes find in PrefsStore: restored. */
    @Before
    public void keepShellMode() {
        shellMode = PrefsStore.isShellMode();
    }

    @After
    public void restoreShellMode() {
        PrefsStore.setShellMode(shellMode);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Sets the text directly, without key events, before the test's click reads the field.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks and lets the main looper run, so ButterKnife takes the next click. */
    private static void click(View view) throws InterruptedException {
        view.performClick();
        idleUntil(() -> true);
    }

    /**
     * True once the latest toast's text equals the given string resource; it expects the toast's
     * view to be a TextView, and a toast with a different message keeps it false.
     */
    private static boolean toasted(int message) throws InterruptedException {
        return idleUntil(() -> ShadowToast.getLatestToast() != null && app().getString(message).equals(
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
    }

    /**
     * The value of the first stored cookie, taken as the login session; with no cookie stored,
     * get(0) throws.
     */
    private static String session() {
        return new SharedPrefsCookiePersistor(app()).loadAll().get(0).value();
    }

    /** The main screen on its Me tab. */
    private static MainActivity meTab() throws InterruptedException {
        // A fully set up main screen; the settings row exists only once the Me tab's content is
        // shown, which the wait checks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.fl_person));
        assertTrue(idleUntil(() -> main.findViewById(R.id.ll_settings) != null));
        return main;
    }

    /** Signs up on the sign-up screen with an invite code and waits until the new user is signed in. */
    private static void signUp(String email, String password, String inviteCode) throws Exception {
        // Both password fields get the same text, so the confirmation matches.
        Activity signUp = open(a -> LoginOrSignUpActivity.start(a, true));
        type(signUp, R.id.et_email_signup, email);
        type(signUp, R.id.et_pwd_signup, password);
        type(signUp, R.id.et_pwd2_signup, password);
        type(signUp, R.id.etinvite_signup, inviteCode);
        click(signUp.findViewById(R.id.btn_sign_up));
        assertTrue(idleUntil(() -> UserManager.getUser() != null));
    }

    @Test
    public void signUpWithAnInviteCodeCreditsTheInviterThenLogIn() throws Exception {
        signUp("frank@example.com", "frank123", "ALICE1");
        assertEquals("frank@example.com", UserManager.getUser().getUserEmail());
        // The inviter's count must be exactly 1, so this relies on the seed starting it at 0 and
        // on no other test here signing up with that code.
        assertEquals(1, server.getStore().userByEmail("alice@example.com").get("inviter_total").getAsInt());

        Activity login = open(a -> LoginOrSignUpActivity.start(a, false));
        // An address without a domain ending gets the email error on the field's layout rather
        // than a toast.
        type(login, R.id.et_email_login, "alice@example");
        type(login, R.id.et_pwd_login, "alice123");
        click(login.findViewById(R.id.btn_login));
        assertEquals(app().getString(R.string.email_error),
                ((TextInputLayout) login.findViewById(R.id.til_email_login)).getError());
        type(login, R.id.et_email_login, "alice@example.com");
        // A well-formed address with a wrong password is answered with the password error toast.
        type(login, R.id.et_pwd_login, "wrong-password");
        click(login.findViewById(R.id.btn_login));
        assertTrue(toasted(R.string.login_pwd_error));
        type(login, R.id.et_pwd_login, "alice123");
        click(login.findViewById(R.id.btn_login));
        // A good login finishes the login screen and loads the nickname the seed holds for that
        // user.
        assertTrue(idleUntil(login::isFinishing));
        assertEquals("Alice", UserManager.getUser().getUserNickname());
    }

    @Test
    public void aUserSignedUpWithAnInviteCodeClaimsTheInviteMission() throws Exception {
        signUp("gina@example.com", "gina1234", "BOB2");
        Activity missions = open(BonusMissionActivity.class);
        TextView invite = missions.findViewById(R.id.btn_invite);
        // Clickability is read only after the mission's loading view has gone, when the claim
        // state is in.
        assertTrue(idleUntil(() -> !missions.findViewById(R.id.loading_view_invite).isShown()));
        assertTrue("the invite mission is claimable", invite.isClickable());
        click(invite);
        assertTrue(idleUntil(() -> missions.getString(R.string.mission_done).contentEquals(invite.getText())));
        // The expected reward is read from the seed file, relative to the working directory, so
        // the test follows changes to the seed.
        int reward = JsonParser.parseReader(new FileReader("stubs/server/data/seed.json"))
                .getAsJsonObject().getAsJsonObject("rewards").get("inviter_succ").getAsInt();
        // The new user's score equals the reward alone, so signing up itself added nothing to it.
        assertEquals(reward, server.getStore().userByEmail("gina@example.com").get("score").getAsInt());
    }

    @Test
    public void unbindingFacebookEndsTheBindingOnTheServer() throws Exception {
        logIn("dave@example.com", "dave1234");
        Activity settings = open(SettingsActivity.class);
        click(settings.findViewById(R.id.tv_facebook_bind_state));
        assertTrue(idleUntil(() -> settings.findViewById(R.id.fb_login).getVisibility() == View.VISIBLE));
        // After unbinding, the server keeps an empty string as the user's facebook_id.
        assertEquals("", server.getStore().userByEmail("dave@example.com").get("facebook_id").getAsString());
    }

    @Test
    public void avatarIsUploadedAndNicknameChanged() throws Exception {
        logIn("bob@example.com", "bob12345");
        // A picture in the device's gallery.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "me.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The inserted row gets a file path in its DATA column; the file is written there so the
        // picker lists a real 40x40 PNG.
        Uri picture = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = app().getContentResolver().query(picture, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        assertTrue(row.moveToFirst());
        File file = new File(row.getString(0));
        assertTrue(file.getParentFile().mkdirs());
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted so the picker may read the gallery.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        MainActivity main = meTab();
        click(main.findViewById(R.id.iv_avatar));
        // Robolectric does not launch started activities, so the picker is built from the intent
        // the main screen sent.
        Activity picker = Robolectric.buildActivity(PicSelectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.pic_recyclerview);
        assertTrue(idleUntil(() -> grid.getChildCount() > 0));
        click(grid.getChildAt(0).findViewById(R.id.fl_check));
        click(picker.findViewById(R.id.fl_finish));
        // The wait ends once the avatar held by UserManager carries the server's avatar path for
        // this user.
        assertTrue(idleUntil(() -> UserManager.getUser().getAvatar().startsWith("/avatar/bob_example_com/android_user_avatar")));
        String avatar = UserManager.getUser().getAvatar();
        assertTrue(avatar, avatar.endsWith(".png") && !avatar.contains("Download"));
        assertEquals(avatar, server.getStore().userByEmail("bob@example.com").get("avatar").getAsString());
        // The server is asked for the stored file under the /pictures.example prefix; a 200 shows
        // the upload was kept.
        HttpURLConnection stored = (HttpURLConnection) new URL(server.getHost() + "/pictures.example" + avatar).openConnection();
        assertEquals(200, stored.getResponseCode());

        click(main.findViewById(R.id.ll_username));
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.et_name);
        name.setText("Alice");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // A nickname another seeded user already has is refused with a toast, and the same field
        // is then typed into again.
        assertTrue(toasted(R.string.nick_name_exist));
        name.setText("Bobby");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(idleUntil(() -> "Bobby".equals(((TextView) main.findViewById(R.id.tv_username)).getText().toString())));
        assertEquals("Bobby", server.getStore().userByEmail("bob@example.com").get("user_nickname").getAsString());
    }

    @Test
    public void unverifiedEmailGetsTheMailAgain() throws Exception {
        logIn("carol@example.com", "carol123");
        MainActivity main = meTab();
        View resend = main.findViewById(R.id.btn_verify_email);
        // This seeded user's email is unverified, so the Me tab shows the resend button.
        assertTrue(idleUntil(resend::isShown));
        click(resend);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains(app().getString(R.string.email_resend_tip))));
    }

    @Test
    public void inviteCodeIsCopiedAndSharedAndTheBonusRowOpensTheMissions() throws Exception {
        logIn("alice@example.com", "alice123");
        MainActivity main = meTab();
        View invite = main.findViewById(R.id.ll_invite_code);
        assertTrue(idleUntil(invite::isShown));
        click(invite);
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // One click both copies share text holding the user's invite code and starts a chooser
        // whose share intent carries that same text.
        assertTrue(clip.getText().toString().contains("param=ALICE1"));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(clip.getText().toString(), share.getStringExtra(Intent.EXTRA_TEXT));

        // A tap on the row's label, where a user taps "Daily bonus".
        View row = main.findViewById(R.id.ll_bonus);
        // Raw down and up events at (20, 20) reach whichever child lies at that point, which a
        // performClick on the row would bypass; 50 ms apart stays well under a long press.
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        idleUntil(() -> true);
        assertEquals(BonusMissionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowTheVersionSaveTheProxyClearTheCacheAndLogOut() throws Exception {
        logIn("alice@example.com", "alice123");
        // Kept before logout, so the server's session can be checked as ended afterwards.
        String session = session();
        MainActivity main = meTab();
        click(main.findViewById(R.id.ll_settings));
        Activity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(shows(settings, "Latest version: 1.0.0"));

        // Toggled twice, so the proxy setting ends as it began for later tests.
        boolean proxy = PrefsStore.isPicProxy();
        click(settings.findViewById(R.id.switch_picproxy));
        assertEquals(!proxy, PrefsStore.isPicProxy());
        click(settings.findViewById(R.id.switch_picproxy));
        assertEquals(proxy, PrefsStore.isPicProxy());

        // A file put in the cache folder must be gone after the clear-cache row is clicked.
        File cached = new File(app().getCacheDir(), "page.png");
        assertTrue(cached.createNewFile());
        click(settings.findViewById(R.id.ll_cache));
        assertFalse(cached.exists());

        click(settings.findViewById(R.id.ll_logout));
        assertTrue(idleUntil(() -> UserManager.getUser() == null));
        // Logout clears the user, the stored cookies and the server's session.
        assertTrue(new SharedPrefsCookiePersistor(app()).loadAll().isEmpty());
        assertNull(server.getStore().sessionUser(session));
    }

    @Test
    public void anEndedSessionLogsTheUserOut() throws Exception {
        logIn("alice@example.com", "alice123");
        MainActivity main = meTab();
        // The session ends on the server only; after the Me tab is left and reopened, the app
        // toasts that the login expired and drops its user.
        server.getStore().closeSession(session());
        click(main.findViewById(R.id.ll_home));
        click(main.findViewById(R.id.fl_person));
        assertTrue(toasted(R.string.login_expired));
        assertNull(UserManager.getUser());
    }
}
