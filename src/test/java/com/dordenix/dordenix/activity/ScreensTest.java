/*
 * Robolectric tests that open each screen through its own static start method, or by class,
 * against the stub server that the class starts once, then run the main looper until the expected
 * texts or state appear. open(Consumer) hands a plain host activity to the start method and then
 * uses next to build whatever activity the host recorded as started, from that exact intent.
 * shows, withText, commentRow and lastToast read what the screen currently displays. Tests that
 * need an account sign in with logIn, which types into the login screen and returns the user that
 * UserManager then holds.
 */
package com.dordenix.dordenix.activity;

import static com.dordenix.dordenix.activity.LaunchFlowTest.idleUntil;
import static com.dordenix.dordenix.activity.LaunchFlowTest.startedServer;
import static com.dordenix.dordenix.activity.LaunchFlowTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenix.dordenix.MainActivity;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.article.ArticleReadActivity;
import com.dordenix.dordenix.activity.login.LoginActivity;
import com.dordenix.dordenix.views.BindEmailDialog;
import com.dordenix.dordenix.views.NoEnoughZenyDialog;
import com.dordenix.network.ApiClient;
import com.dordenix.network.NetworkInitializer;
import com.dordenix.network.entity.ComicReadHistoryInfo;
import com.dordenix.network.entity.CommentEntity;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.user.User;
import com.dordenix.network.user.UserManager;
import com.google.gson.Gson;
import com.dordenix.stubserver.StubServer;

import unnamed.AppConfig;

import org.junit.AfterClass;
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
import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * The screens of the reading, library, purchase and community jobs, each opened through its own
 * start method against the backend replacement's seed.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Shared by every test in the class: it is started before the first test and stopped after the
     * last.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port comes from the dordenix.server.port property, or 18080 when it is unset, and
        // the seed is read from stubs/server/data.
        server = startedServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Calls the start method from a running activity and opens the activity it starts. */
    static Activity open(Consumer<Activity> start) {
        // setup runs the host through create, start and resume before the start method is called;
        // only the intent the host records is used afterwards.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return next(host);
    }

    /** Opens the next activity that the given one started. */
    static Activity next(Activity host) {
        // This call removes the intent from the host's queue of started activities. When the start
        // method started nothing it returns null, and reading its component on the next line then
        // throws.
        Intent started = shadowOf(host).getNextStartedActivity();
        Class<? extends Activity> target;
        try {
            // The class is taken from the intent's component, so this only works when the start
            // method names the target activity explicitly.
            target = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // Turned into an AssertionError so the calling test fails without having to declare
            // the checked exception.
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(target, started).setup().get();
    }

    /**
     * The explicit intent carries no extras, so this form only suits screens that need no
     * arguments.
     */
    static Activity open(Class<? extends Activity> target) {
        return Robolectric.buildActivity(target,
                new Intent(RuntimeEnvironment.getApplication(), target)).setup().get();
    }

    /**
     * True as soon as every word appears somewhere in the joined texts of the shown views in the
     * same poll; false after idleUntil's 20 seconds. With no words it is true after the first idle
     * round.
     */
    static boolean shows(Activity activity, String... words) throws InterruptedException {
        return idleUntil(() -> {
            String shown = texts(activity.getWindow().getDecorView());
            for (String word : words) {
                if (!shown.contains(word)) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void comicDetailShowsTheComicAndItsChapters() throws Exception {
        // Comic 1 of the seed must show its title, its genre and both its first and last listed
        // chapters.
        Activity detail = open(a -> ComicDetailActivity.startComicDetail(a, 1));
        assertTrue(shows(detail, "The Iron Lantern", "Action", "Chapter 1", "Chapter 3"));
    }

    @Test
    public void readerShowsTheChapterPages() throws Exception {
        Activity reader = open(a -> ComicReadActivity.start(a, 1, 1, false));
        assertTrue(shows(reader, "Chapter 1", "1/3"));
    }

    @Test
    public void updatesListTheLatestComicsAndReloadsOnEachOrder() throws Exception {
        Activity updates = open(a -> ComicUpdateActivity.start(a, false));
        assertTrue(shows(updates, "Harbor Lights", "The Iron Lantern"));
        View list = updates.findViewById(R.id.recyclerview);
        String latest = texts(list);
        // Each order is a new refresh of the list: the second and third must run too.
        updates.findViewById(R.id.ll_hot).performClick();
        // The hot order has to produce texts that differ from the latest order's.
        assertTrue("second refresh shown", idleUntil(() -> !texts(list).equals(latest)));
        updates.findViewById(R.id.ll_latest).performClick();
        // Going back to the latest order must restore exactly the first texts, which shows that
        // the third refresh also ran.
        assertTrue("third refresh shown", idleUntil(() -> texts(list).equals(latest)));
    }

    @Test
    public void moduleDetailPagesOneHomeModule() throws Exception {
        Activity module = open(a -> ModuleDetailActivity.start(a, "Latest updates", 2, 6));
        assertTrue(shows(module, "Latest updates", "Kick Off!", "Paper Moon Club"));
    }

    @Test
    public void localReaderShowsThePicturesOfAFolder() throws Exception {
        // mkdirs must return true, so the folder must not exist before the test.
        File chapter = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Local/ch1");
        assertTrue(chapter.mkdirs());
        Bitmap page = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        for (String name : new String[]{"1.png", "2.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(chapter, name))) {
                page.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The reader is given the parent folder, Local, rather than ch1 itself.
        Activity reader = open(a -> LocalComicReadActivity.start(a, chapter.getParent()));
        RecyclerView pages = reader.findViewById(R.id.recyclerview);
        // The two pages between the hint rows before and after the chapter.
        assertTrue(idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 4));
    }

    @Test
    public void webViewOpensTheUrl() throws Exception {
        // The URL is built from the stub server's host, so the test can compare the exact string
        // that the WebView loaded.
        String url = server.getHost() + "/v1/time";
        Activity web = open(a -> WebviewActivity.start(a, url));
        WebView view = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void libraryOpensOnTheAskedTabWithTheReadingHistory() throws Exception {
        ComicReadHistoryInfo history = new ComicReadHistoryInfo();
        history.setBook_id(3);
        history.setChapter_id(7);
        history.setComicName("Harbor Lights");
        history.setChapterName("Chapter 1");
        history.setUpdate_time(System.currentTimeMillis());
        // The history row is saved before the library opens, so the History tab (index 2 here) has
        // an entry to list.
        ApiClient.saveHistory(history);
        Activity library = open(a -> MyLibActivity.launch(a, 2));
        assertTrue(shows(library, "History", "Harbor Lights"));
    }

    @Test
    public void subscriptionsPageListsSubscribedComics() throws Exception {
        Activity subs = open(a -> MySubsActivity.start(a, 0));
        assertTrue(shows(subs, "Subscriptions", "The Iron Lantern"));
    }

    @Test
    public void downloadQueueListsTheWaitingMissions() throws Exception {
        Mission mission = new Mission();
        mission.setComicId(1);
        mission.setChapterId(2);
        mission.setComicName("The Iron Lantern");
        mission.setChapterName("Chapter 2");
        mission.setStatus(1);
        mission.setIsUpload(false);
        // The mission is written straight to the local store as waiting (status 1) and not
        // uploaded; the download queue reads it from there, not from the server.
        NetworkInitializer.getDatabaseHelper().missionStore().insert(mission);
        Activity downloads = open(DownloadManageActivity.class);
        assertTrue(shows(downloads, "Chapter 2"));
    }

    @Test
    public void purchasePageListsTheGoods() throws Exception {
        Activity purchase = open(PurchaseDialogActivity.class);
        assertTrue(shows(purchase, "$4.99", "$1.99"));
    }

    @Test
    public void feedbackIsSentOnlyWithAMessage() throws Exception {
        Activity feedback = open(FeedBackActivity.class);
        feedback.findViewById(R.id.btn_submit).performClick();
        // The condition is never true, so this always idles the full 20 seconds and returns false.
        // It gives the empty submit time to finish the page if it were going to.
        idleUntil(() -> false);
        assertFalse("an empty message is refused", feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("Pages load slowly");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertTrue("sent, the page closes", idleUntil(feedback::isFinishing));
    }

    /** The comment row whose texts hold the given one. */
    private static View commentRow(Activity activity, String text) {
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, without regard to
        // case. found.get(0) throws when nothing matches.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // Climbs from the first match to its nearest ancestor whose id is root, the layout of one
        // comment row.
        while (row.getId() != R.id.root) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void articleShowsItsTextAndComments() throws Exception {
        Activity article = open(a -> ArticleReadActivity.start(a, 1));
        assertTrue(shows(article, "Welcome to the local server", "Alice", "Nice!"));
        // Its replies box shows the count link, no blank reply lines.
        assertTrue(idleUntil(() -> commentRow(article, "Nice!").findViewById(R.id.ll_replied).isShown()));
        assertFalse(commentRow(article, "Nice!").findViewById(R.id.tv_reply1).isShown());
    }

    /** Signs in through the login screen, as a user does. */
    static User logIn(String email, String password) throws Exception {
        Activity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_sign_up).performClick();
        // A login screen that finishes counts as a successful sign-in; a refused one stays open.
        assertTrue("signed in", idleUntil(login::isFinishing));
        return UserManager.getUser();
    }

    @Test
    public void loginRefusesAWrongPasswordAndSignsInWithTheRightOne() throws Exception {
        Activity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_email)).setText("alice@example.com");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("wrong-password");
        login.findViewById(R.id.btn_sign_up).performClick();
        assertTrue("the wrong-password message", idleUntil(
                () -> lastToast().equals(login.getString(R.string.login_pwd_error))));
        assertFalse(login.isFinishing());
        // A refused login must leave no signed-in user stored.
        assertEquals(null, UserManager.getUser());

        assertEquals("Alice", logIn("alice@example.com", "alice123").getUserNickname());
    }

    @Test
    public void bindEmailSetsANewAddressOnAnAccountWithoutOne() throws Exception {
        // No email, so the login screen can't sign Erin in: the session route with her empty one does.
        UserManager.saveUser(AppConfig.getApiService().createSession("", "erin1234").blockingFirst());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fl_person).performClick();
        // The bind screen is opened directly by its class, with an intent that carries no extras.
        Activity bind = open(BindEmailDialog.class);
        ((EditText) bind.findViewById(R.id.et_email)).setText("carol@example.com");
        bind.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(() -> !lastToast().isEmpty()));
        // An address that belongs to another account gets the app's generic network-failure
        // message.
        assertEquals("another account's address is refused", bind.getString(R.string.network_failed), lastToast());
        ((EditText) bind.findViewById(R.id.et_email)).setText("erin@example.com");
        bind.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(bind::isFinishing));
        // A successful bind must set RESULT_OK before the screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("erin@example.com", UserManager.getUser().getUserEmail());
        // The Me tab in the MainActivity built earlier must pick up the new address from the
        // stored user.
        assertTrue("the Me tab shows the new address", shows(main, "erin@example.com"));
    }

    @Test
    public void lockedChapterWithTooFewCoinsOpensTheNoCoinsDialog() throws Exception {
        logIn("carol@example.com", "carol123");
        // Comic 3 of the seed, with Carol signed in first so that the locked chapter is judged
        // against her coins.
        Activity chapters = open(a -> ChaptersActivity.start(a, "Harbor Lights", 3, 3, false));
        assertTrue(shows(chapters, "Chapter 2"));
        // withText returns null when no shown view has exactly that text, and this click would
        // then throw.
        withText(chapters.getWindow().getDecorView(), "Chapter 2").performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoEnoughZenyDialog
                && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The text of the latest toast (Toasty shows its text in the toast's view). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns "" when no toast has been shown, so callers can use equals without a null check.
        return toast == null ? "" : ((TextView) toast.getView()).getText().toString();
    }

    /** The shown TextView under the view whose text is the given one. */
    static View withText(View view, String text) {
        // Depth-first search in child order, parent before children; the text must match exactly,
        // with no trimming or change of case.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void repliesOfACommentAreListed() throws Exception {
        User carol = logIn("carol@example.com", "carol123");
        // Only Id, post_id and content are set from the JSON; every other field keeps Gson's
        // default.
        CommentEntity comment = new Gson().fromJson(
                "{\"Id\":1,\"post_id\":1,\"content\":\"Nice!\"}", CommentEntity.class);
        Activity replies = open(a -> CommentRepliesActivity.start(a, comment, carol));
        assertTrue(shows(replies, "Nice!", "Thanks, Carol."));
        // A reply with no replies of its own must keep its reply box hidden.
        assertFalse("no empty box under a reply",
                commentRow(replies, "Thanks, Carol.").findViewById(R.id.ll_replied).isShown());
    }
}
