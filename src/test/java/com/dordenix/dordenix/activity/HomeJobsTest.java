/*
 * Runs MainActivity under Robolectric against one stub server per class and checks the home jobs.
 * It covers the tabs and where "See all" leads, the comic and interface language dialog, the find
 * hub's reload, the daily check-in and the announcement and daily-recommendation dialogs. Helpers
 * tap a shown view by its text, read the class of the activity that a screen started, and count
 * dialogs of a type from Robolectric's record of shown dialogs. Tests that change stored
 * preferences set them back before they end, so the next test starts from the stored defaults.
 */
package com.dordenix.dordenix.activity;

import static com.dordenix.dordenix.activity.LaunchFlowTest.idleUntil;
import static com.dordenix.dordenix.activity.LaunchFlowTest.startedServer;
import static com.dordenix.dordenix.activity.LaunchFlowTest.texts;
import static com.dordenix.dordenix.activity.ScreensTest.lastToast;
import static com.dordenix.dordenix.activity.ScreensTest.logIn;
import static com.dordenix.dordenix.activity.ScreensTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.dordenix.dordenix.MainActivity;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.App;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.views.AfficheDialog;
import com.dordenix.dordenix.views.Random3Dialog;
import com.dordenix.network.user.User;
import com.dordenix.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.AppConfig;

/**
 * The home jobs from MainActivity against the backend replacement: the tabs and modules, the
 * language dialog, the find hub, the check-in and the launch dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Set once before the first test and stopped after the last; all tests share it.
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

    private static MainActivity main() {
        // Each call builds a new activity, which is how the tests check what a fresh launch shows.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the shown view whose text holds the given one (a gone view is not found). */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The match is a case-insensitive contains, and gone views are skipped by the search.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text + " shown", found.isEmpty());
        // Unlike the community tests' tap, the matched view itself is clicked, so the text must
        // sit on a clickable view.
        found.get(0).performClick();
    }

    private static Class<?> nextStarted(Activity activity) throws ClassNotFoundException {
        // Pops the next recorded start, so a second call on the same activity looks at the start
        // after it.
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** How many dialogs of the type were shown since the test began. */
    private static long shown(Class<? extends Dialog> type) {
        // Shown dialogs stay in the record after dismissal, so the count is cumulative since the
        // last reset, and isInstance counts subclasses too.
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void tabsShowTheServersContentAndSeeAllOpensTheModule() throws Exception {
        // The stored shell mode is kept so it can be set back at the end; the test needs it off
        // for the adult tab to show.
        boolean shellMode = PrefsStore.isShellMode();
        PrefsStore.setShellMode(false);
        MainActivity main = main();
        assertEquals("no Manga tab", View.GONE, main.findViewById(R.id.ll_manga).getVisibility());
        // shows waits for all the texts, which here come from the server's home modules.
        assertTrue(shows(main, "Latest updates", "Kick Off!", "See all"));
        tap(main.getWindow().getDecorView(), "See all");
        assertEquals(ModuleDetailActivity.class, nextStarted(main));

        assertTrue("the adult tab outside shell mode", main.findViewById(R.id.ll_benzi).isShown());
        main.findViewById(R.id.ll_benzi).performClick();
        assertTrue(shows(main, "After dark", "Night Shift Detectives"));
        main.findViewById(R.id.ll_circle).performClick();
        assertTrue(shows(main, "News from the team"));
        main.findViewById(R.id.fl_person).performClick();
        assertTrue(shows(main, "Sign up or log in to continue"));
        PrefsStore.setShellMode(shellMode);
    }

    @Test
    public void languageDialogFiltersTheComicsAndSwitchesTheAppToChinese() throws Exception {
        String comicLanguage = PrefsStore.getComicLanguage();
        try {
            MainActivity main = main();
            assertTrue(shows(main, "Kick Off!"));
            main.findViewById(R.id.iv_translate).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Taps the all-language row before Chinese and confirms; the check below expects only
            // Chinese comics after it.
            dialog.findViewById(R.id.ll_all_language).performClick();
            dialog.findViewById(R.id.ll_china).performClick();
            dialog.findViewById(R.id.btn_confirm).performClick();
            assertTrue("the home list reloads with Chinese comics", idleUntil(() -> {
                String shown = texts(main.getWindow().getDecorView());
                // The English title has to vanish as well, which proves the list was replaced
                // rather than extended.
                return shown.contains("港口之光") && !shown.contains("Kick Off!");
            }));

            main.findViewById(R.id.iv_translate).performClick();
            dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.ll_ui_china).performClick();
            dialog.findViewById(R.id.btn_confirm).performClick();
            // Confirming an interface language restarts MainActivity, so the next started activity
            // is the main screen itself.
            assertEquals(MainActivity.class, nextStarted(main));
            assertTrue(shows(main(), "首页", "书库"));

            // A new start of the process begins in the system language; the app applies its own.
            Resources resources = App.instance.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(Locale.ENGLISH);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            // Runs the application's onCreate again on the English configuration; the Chinese
            // labels must come back from the stored setting.
            App.instance.onCreate();
            assertTrue(shows(main(), "首页", "书库"));
        } finally {
            // Setting uiLanguage back to 0 and the saved comic language keeps later tests in
            // English.
            PrefsStore.setLong("uiLanguage", 0);
            PrefsStore.setString("comicLanguage", comicLanguage);
        }
    }

    @Test
    public void findHubCardsAreLabelledAndOpenTheUpdates() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.ll_library).performClick();
        assertTrue(shows(main, "All-ages updates", "Subscriptions"));
        // A comic language confirmed on the hub reloads it, and its spinner stops.
        View hub = (View) main.findViewById(R.id.recycerview).getParent();
        hub.findViewById(R.id.iv_translate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Moves the main looper's clock on 300 ms so that any delayed reload starts before the
        // spinner is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        SwipeRefreshLayout spinner = hub.findViewById(R.id.swipe_layout);
        assertTrue(idleUntil(() -> !spinner.isRefreshing()));
        main.findViewById(R.id.ll_allage).performClick();
        assertEquals(ComicUpdateActivity.class, nextStarted(main));
    }

    @Test
    public void checkInCreditsTheCoinsOnceADay() throws Exception {
        User bob = logIn("bob@example.com", "bob12345");
        MainActivity main = main();
        View checkIn = main.findViewById(R.id.iv_checkin);
        // The check-in icon shows only once the logged-in user has been loaded, hence the wait.
        assertTrue(idleUntil(checkIn::isShown));
        checkIn.performClick();
        assertTrue(idleUntil(() -> !checkIn.isShown()));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Zeny+40"));
        // A score of exactly 40 on the server means this user held no coins before the check-in.
        assertEquals(40, AppConfig.getApiService().getUser(bob.getId()).blockingFirst().getScore());

        // Called straight on the activity because the icon is hidden now; the second try must only
        // toast and credit nothing.
        main.checkIn();
        assertTrue(idleUntil(() -> lastToast().equals("You have already checked in today")));
        assertEquals(40, AppConfig.getApiService().getUser(bob.getId()).blockingFirst().getScore());
    }

    @Test
    public void announcementShowsOnceAndTheRecommendationOnceADay() throws Exception {
        // An empty "affiche" and a zero "DailyRecommend" make both dialogs due on the next launch.
        PrefsStore.setString("affiche", "");
        PrefsStore.setLong("DailyRecommend", 0);
        main();
        assertTrue(idleUntil(() -> shown(AfficheDialog.class) == 1 && shown(Random3Dialog.class) == 1));
        Dialog daily = ShadowDialog.getShownDialogs().stream()
                .filter(Random3Dialog.class::isInstance).findFirst().get();
        assertTrue(texts(daily.getWindow().getDecorView()).contains("Add all to favorites"));

        main();
        // The condition never holds, so this just runs the looper for the helper's full wait,
        // giving a second launch time to show dialogs.
        idleUntil(() -> false);
        // Counts are cumulative, so still one of each means the second launch showed neither.
        assertEquals(1, shown(AfficheDialog.class));
        assertEquals(1, shown(Random3Dialog.class));
    }
}
