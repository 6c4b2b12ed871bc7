/*
 * Covers bonus missions, coin purchases through the billing library's test purchases, the update
 * check and push messages, under Robolectric with one stub server per class. Coin balances are
 * read back from the server through the app's API service, so each check is on what was actually
 * credited. startMainAndRun launches the home screen and runs the service of the requested class
 * that it started. updateDialogShows closes the announcement and reports whether an AlertDialog is
 * left showing. Purchase taps are spaced more than four seconds apart, and the orders and credits
 * they leave are counted in the local order store and on the server.
 */
package com.dordenix.dordenix.activity;

import static com.dordenix.dordenix.activity.LaunchFlowTest.idleUntil;
import static com.dordenix.dordenix.activity.LaunchFlowTest.startedServer;
import static com.dordenix.dordenix.activity.LaunchFlowTest.texts;
import static com.dordenix.dordenix.activity.ScreensTest.logIn;
import static com.dordenix.dordenix.activity.ScreensTest.open;
import static com.dordenix.dordenix.activity.ScreensTest.shows;
import static com.dordenix.dordenix.activity.ScreensTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.dordenix.dordenix.MainActivity;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.service.FCMIDservice;
import com.dordenix.dordenix.service.FCMservice;
import com.dordenix.dordenix.service.UpdateService;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.views.AfficheDialog;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.NetworkInitializer;
import com.dordenix.network.entity.DailyMission;
import com.dordenix.network.user.User;
import com.dordenix.network.user.UserManager;
import com.dordenix.stubserver.StubServer;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;

/**
 * Bonus missions, buying coins, the update check and push, through the
 * app's own screens and services against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionPurchaseUpdatePushTest {

    /**
     * One stub backend for the whole class, started before the first test and stopped after the
     * last.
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

    private static int coinsOnServer(User user) {
        // blockingFirst waits for the server's answer, so the score is current when it returns.
        return AppConfig.getApiService().getUser(user.getId()).blockingFirst().getScore();
    }

    @Test
    public void checkInAndTheLikeMissionCreditTheCoinsShown() throws Exception {
        User alice = logIn("alice@example.com", "alice123");
        // Three likes are made before the screen opens, which meets the "Like 3 comics" mission so
        // its button can be claimed.
        for (long comic = 1; comic <= 3; comic++) {
            DailyMission.admireBook(comic).blockingFirst();
        }
        // Taken after the likes but before any claim, so the later sums count only the check-in
        // (40) and the mission (5).
        int coins = coinsOnServer(alice);
        Activity missions = open(BonusMissionActivity.class);
        View decor = missions.getWindow().getDecorView();
        assertTrue(shows(missions, "Check in", "Like 3 comics: +5 Zeny"));
        // The label's parent is the day's row, which holds both the bonus amount and the click
        // target.
        View today = (View) withText(decor, "Check in").getParent();
        assertEquals("40", ((TextView) today.findViewById(R.id.tv_bonus)).getText().toString());
        today.performClick();
        // The "Check in" label goes away once the server has accepted the check-in.
        assertTrue(idleUntil(() -> !texts(decor).contains("Check in")));
        assertEquals(coins + 40, coinsOnServer(alice));

        View like = missions.findViewById(R.id.btn_admire);
        // The claim button becomes clickable only after the screen has learned that the mission is
        // met.
        assertTrue(idleUntil(like::isClickable));
        like.performClick();
        assertTrue(shows(missions, missions.getString(R.string.mission_done)));
        // 45 = the 40 from the check-in plus the mission's 5.
        assertEquals(coins + 45, coinsOnServer(alice));
    }

    /** Taps the goods row that shows the text; the row takes one tap in four seconds. */
    private static void tapGoods(Activity purchase, String text) throws InterruptedException {
        RecyclerView list = ((PullToRefreshRecyclerView) purchase.findViewById(R.id.recyclerview)).getRefreshableView();
        // findContainingItemView climbs from the matched text to its row in the list, which is
        // what takes the click.
        list.findContainingItemView(withText(list, text)).performClick();
        // The condition never holds, so the looper runs for the full wait and lets the order work
        // finish.
        idleUntil(() -> false);
        // 4100 ms of real time clears the four-second gate with 100 ms to spare, so the next tap
        // counts.
        Thread.sleep(4100);
    }

    @Test
    public void oneTapMakesOneOrderAndOnlyAPurchaseSetByTheTestIsCredited() throws Exception {
        logIn("bob@example.com", "bob12345");
        Activity purchase = open(PurchaseDialogActivity.class);
        assertTrue(shows(purchase, "$1.99"));
        tapGoods(purchase, "$1.99");
        // Logging in as another user keeps the first user's order in the local store, which is why
        // two orders are counted below.
        User carol = logIn("carol@example.com", "carol123");
        int coins = UserManager.getUser().getScore();
        // Billing answers unpaid: Carol's order waits beside Bob's, and a second tap makes no third.
        tapGoods(purchase, "$1.99");
        tapGoods(purchase, "$1.99");
        // One order from each user: the repeated tap after the unpaid answer added none.
        assertEquals(2, NetworkInitializer.getDatabaseHelper().orderStore().findAll().size());
        assertEquals(coins, coinsOnServer(carol));

        BillingClient.addTestPurchase(new Purchase(
                "{\"purchaseToken\":\"test-token\",\"orderId\":\"GPA.1\",\"productId\":\"coins_300\"}", ""));
        // Only a token that the server store knows is accepted, so this purchase is credited.
        server.getStore().addTestPurchase("test-token");
        tapGoods(purchase, "$1.99");
        // The coins_300 product credits 300 coins to the user.
        assertTrue(idleUntil(() -> UserManager.getUser().getScore() == coins + 300));
        // The paid purchase completed an existing order rather than adding a third row.
        assertEquals(2, NetworkInitializer.getDatabaseHelper().orderStore().findAll().size());

        // Paid in Play but refused by the server: the order list's Retry submits it again.
        BillingClient.addTestPurchase(new Purchase(
                "{\"purchaseToken\":\"test-token-2\",\"orderId\":\"GPA.2\",\"productId\":\"coins_300\"}", ""));
        tapGoods(purchase, "$1.99");
        // test-token-2 is not yet known to the server, so the purchase is refused and nothing is
        // credited.
        assertEquals(coins + 300, coinsOnServer(carol));
        // Registering the token now lets the Retry below succeed.
        server.getStore().addTestPurchase("test-token-2");
        withText(purchase.getWindow().getDecorView(), purchase.getString(R.string.title_orders)).performClick();
        // Built from the intent that the orders title started, so the list gets the same extras.
        Activity orders = Robolectric.buildActivity(PurchaseOrderListActivity.class,
                shadowOf(purchase).getNextStartedActivity()).setup().get();
        assertTrue(shows(orders, "Order list", "googleId:GPA.1", "googleId:GPA.2"));
        RecyclerView list = ((PullToRefreshRecyclerView) orders.findViewById(R.id.recyclerview)).getRefreshableView();
        // Only rows that are laid out are searched, and the GPA.2 row has its Retry tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("googleId:GPA.2")) {
                list.getChildAt(i).findViewById(R.id.btn_retry).performClick();
            }
        }
        // 600 = the 300 from each accepted purchase.
        assertTrue(idleUntil(() -> coinsOnServer(carol) == coins + 600));
    }

    /** Starts the home screen and runs the service of the class that it starts. */
    private static <T extends Service> T startMainAndRun(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the launch, so the home screen runs with storage write permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Started-service intents are popped in order, and those for other classes are dropped
        // until the requested one is found.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                // The service is created and given one start command with flags 0 and start id 1,
                // then returned for inspection.
                return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            }
        }
        throw new AssertionError(type + " not started");
    }

    /** Whether the update dialog shows, once the user has closed the notice that it waits behind. */
    private static boolean updateDialogShows() {
        boolean shows = false;
        // Runs on every poll; the announcement is dismissed on each pass, and the result is true
        // if any AlertDialog is still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AfficheDialog) {
                dialog.dismiss();
            }
            shows |= dialog instanceof AlertDialog && dialog.isShowing();
        }
        return shows;
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        // The server's update setting is changed in place; the test expects versionCode 2 to count
        // as newer than the app and 1 not.
        JsonObject update = server.getStore().settings.getAsJsonObject("android_update").getAsJsonObject("value");
        update.addProperty("versionCode", 2);
        startMainAndRun(UpdateService.class);
        assertTrue(idleUntil(MissionPurchaseUpdatePushTest::updateDialogShows));

        update.addProperty("versionCode", 1);
        // Clears the record of shown dialogs so that the first run's update dialog cannot count in
        // the second check.
        ShadowDialog.reset();
        UpdateService same = startMainAndRun(UpdateService.class);
        // With no newer version the service stops itself instead of asking the user.
        assertTrue(idleUntil(() -> shadowOf(same).isStoppedBySelf()));
        assertFalse(updateDialogShows());
    }

    @Test
    public void thePushTokenIsRegisteredAndAPushOpensItsScreen() throws Exception {
        startMainAndRun(FCMIDservice.class);
        // The token that FCMIDservice stored under "FCMToken" must be non-empty and known to the
        // server.
        String token = PrefsStore.getString("FCMToken");
        assertFalse(token.isEmpty());
        assertTrue(idleUntil(() -> server.getStore().hasInstallation(token)));

        // Built directly rather than started by the home screen; onMessageReceived is then called
        // by hand.
        FCMservice push = Robolectric.buildService(FCMservice.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("type", "url");
        data.put("scheme", server.getHost() + "/v1/time");
        push.onMessageReceived(new RemoteMessage("test", data, new RemoteMessage.Notification("News", "Read it")));
        // A copy with only the scheme changed, so the two notifications differ in nothing but
        // their target URL.
        Map<String, String> other = new HashMap<>(data);
        other.put("scheme", server.getHost() + "/v1/settings");
        push.onMessageReceived(new RemoteMessage("test", other, new RemoteMessage.Notification("More", "Read it too")));
        // Each notification in the tray opens its own page.
        List<Notification> shown = shadowOf((NotificationManager) push.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(2, shown.size());
        for (Notification notification : shown) {
            // Sending the content intent records the activity start on the application's shadow,
            // which is read on the next line.
            notification.contentIntent.send();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
            String title = shadowOf(notification).getContentTitle().toString();
            // The title tells which message a notification came from, and the opened page's url
            // extra must be that message's scheme.
            assertEquals((title.equals("News") ? data : other).get("scheme"), opened.getStringExtra("url"));
        }
    }
}
