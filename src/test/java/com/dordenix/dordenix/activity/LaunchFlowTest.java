package com.dordenix.dordenix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenix.dordenix.MainActivity;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.App;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The launch flow as the manifest joins it, against the backend replacement on the fixed test
 * port (surefire's dordenix.server.port, which dordenix.api.url and DORDENIX_S3_ENDPOINT name).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /**
     * One server serves every test in the class.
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

    /** The backend replacement with the seed data, started on the test port. */
    public static StubServer startedServer() throws Exception {
        // The port comes from the system property and falls back to 18080. The seed data path is
        // relative to the working directory.
        StubServer server = new StubServer(Integer.getInteger("dordenix.server.port", 18080),
                new File("stubs/server/data"));
        server.start();
        return server;
    }

    /**
     * Runs the main looper until the condition holds; false after 20 seconds of real time (work on
     * the app's background threads takes real time, however fast the looper runs).
     */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is in wall-clock time, because the looper's clock is simulated and can run
        // ahead of real time.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper's clock 100 ms per round, running posted and delayed tasks
            // that are due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            // A short real sleep lets the app's background threads make progress between rounds.
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void firstStartFetchesTokenAndSettingsThenPicksLanguageAndOpensHomeFeed() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                launcherIntent()).setup().get();
        View picker = splash.findViewById(R.id.ll_language);
        assertTrue("language picker shown on first start",
                idleUntil(() -> picker.getVisibility() == View.VISIBLE));
        // The first start has stored a non-empty value under this key before the picker shows.
        assertTrue(PrefsStore.getString("esagagqa").length() > 0);
        assertTrue(App.instance.getReady());

        splash.findViewById(R.id.ll_english).performClick();
        // Two comic languages are stored joined by an underscore, as the assertion below expects.
        splash.findViewById(R.id.ll_japanese).performClick();
        splash.findViewById(R.id.btn_ok).performClick();
        assertEquals("English_Japanese", PrefsStore.getComicLanguage());
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The home screen is built from the intent the splash started, so it sees the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        PullToRefreshRecyclerView feed = main.findViewById(R.id.recyclerview);
        assertNotNull("home tab shown", feed);
        RecyclerView list = feed.getRefreshableView();
        assertTrue("home feed filled from the server", idleUntil(
                () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // The seed's "Latest updates" module with an English comic of the seed in it.
        assertTrue("seed comics shown", idleUntil(() -> {
            String shown = texts(list);
            return shown.contains("Latest updates") && shown.contains("Harbor Lights");
        }));

        // Second start: the app is ready, so the splash goes straight to MainActivity.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class,
                launcherIntent()).setup().get();
        assertTrue(again.isFinishing());
        Intent direct = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), direct.getComponent().getClassName());
        assertEquals(View.GONE, again.findViewById(R.id.ll_language).getVisibility());
    }

    /** The texts of the shown TextViews under the view. */
    static String texts(View view) {
        // A hidden subtree adds nothing, so text that is not visible never satisfies a check.
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            // Each text ends in a newline, so neighbouring texts cannot join into a false match.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }
}
