/*
 * Drives the reading screens of the app against a stub server that one static field starts once
 * for the class and stops after the last test. Every test opens a screen through the shared
 * helpers and taps views. Because Robolectric records started activities and services without
 * running them, each test builds the next screen or service from the recorded intent. Before each
 * test, external storage is mounted and the storage permissions are granted, because the
 * local-comic and transfer tests write files to that storage. Two private helpers support the file
 * tests: one climbs from a label to its list item, and one builds a comic zip in memory.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.NoEnoughZenyDialog;
import com.dordenix.network.user.User;
import com.dordenix.network.user.UserManager;
import com.dordenix.stubserver.StubServer;
import com.dornevo.wifitransfer.StorageConfig;
import com.dornevo.wifitransfer.TransferService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.AppConfig;

/**
 * The reading jobs through the app's screens against the backend replacement: paying for a
 * chapter, paging the reader, local comics and the Wi-Fi transfer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {

    /**
     * Static so that all tests share one server. Tests that log in therefore depend on the data it
     * holds.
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

    @Before
    public void storageAllowed() {
        // Mounted storage and the granted read and write permissions are set again for every test,
        // so no test relies on order. The zip tests need them to create and list files under
        // StorageConfig.transferDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void lockedChapterPaidWithEnoughCoinsOpensTheReader() throws Exception {
        User alice = logIn("alice@example.com", "alice123");
        // The numeric arguments are passed as the chapters screen expects them. Only the title and
        // the chapter labels are checked below.
        Activity chapters = open(a -> ChaptersActivity.start(a, "Harbor Lights", 3, 3, false));
        assertTrue(shows(chapters, "Chapter 2"));
        withText(chapters.getWindow().getDecorView(), "Chapter 2").performClick();
        // peekNextStartedActivity only looks at the recorded intent, so the loop can poll until
        // the click's work has started the reader. getNextStartedActivity then consumes that
        // intent to build the reader.
        assertTrue(idleUntil(() -> shadowOf(chapters).peekNextStartedActivity() != null));
        Activity reader = Robolectric.buildActivity(ComicReadActivity.class,
                shadowOf(chapters).getNextStartedActivity()).setup().get();
        // The server hands out a paid chapter's pictures only to who bought it.
        assertTrue(shows(reader, "Chapter 2", "1/3"));
        // After paying, the test expects a user balance of 80 when it is read back from the API. A
        // failed or skipped purchase would leave a different score.
        assertEquals(80, AppConfig.getApiService().getUser(alice.getId()).blockingFirst().getScore());
    }

    @Test
    public void readerPagesIntoTheNextChapterAndAGuestIsOfferedCoinsForALockedOne() throws Exception {
        // Clears any session left by a test that logged in, so this reader runs as a guest.
        UserManager.logout();
        Activity reader = open(a -> ComicReadActivity.start(a, 1, 1, false));
        assertTrue(shows(reader, "Chapter 1", "1/3"));
        reader.findViewById(R.id.tv_next).performClick();
        assertTrue(shows(reader, "Chapter 2", "1/3"));
        // The first tap reached "Chapter 2". This second tap asks the reader to go one chapter
        // further, and for a guest the test expects the coin dialog instead of pages.
        reader.findViewById(R.id.tv_next).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoEnoughZenyDialog));
    }

    /** The library's "Local" tab, as the main screen's library header opens it. */
    private static Activity localTab() throws Exception {
        // The argument 1 selects the tab that shows the transfer action. The wait below makes sure
        // that tab is visible before any caller taps it.
        Activity library = open(a -> MyLibActivity.launch(a, 1));
        assertTrue(idleUntil(() -> library.findViewById(R.id.action_local_transfer).isShown()));
        return library;
    }

    /** The list item (the RecyclerView's child) that shows the text. */
    private static View item(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        // Climbs from the text view to the direct child of the RecyclerView. The text must
        // therefore sit inside a list: withText returning null, or reaching the root without a
        // RecyclerView, ends in an exception instead of a failed assert.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A zip of one comic folder whose pages 1.png, 2.png, 3.png are 40 wide, 10, 20 and 30 high. */
    private static byte[] comicZip(String folder) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 1; i <= 3; i++) {
                zip.putNextEntry(new ZipEntry(folder + "/" + i + ".png"));
                // Page i is 40 by 10*i pixels. For example, page 3 is 40 by 30, so the reader test
                // can tell pages apart by their aspect ratio alone.
                Bitmap page = Bitmap.createBitmap(40, 10 * i, Bitmap.Config.ARGB_8888);
                page.compress(Bitmap.CompressFormat.PNG, 100, zip);
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void zipInTheTransferFolderIsUnzippedListedAndReadInPageOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The folder name is set before transferDir is used. The directory is then created so the
        // zip can be written into it.
        StorageConfig.setFolderName(app.getPackageName());
        StorageConfig.transferDir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(StorageConfig.transferDir, "Pages.zip"))) {
            out.write(comicZip("Pages"));
        }
        Activity library = localTab();
        assertTrue(idleUntil(() -> texts(library.getWindow().getDecorView()).contains("Pages.zip")));
        TextView size = item(library, "Pages.zip").findViewById(R.id.tv_size);
        // The size label must be a number followed by B or KB, for example "1.4KB" or "512B". An
        // empty label or a unit such as MB fails.
        assertTrue("the archive's size: " + size.getText(), size.getText().toString().matches("[\\d.]+K?B"));
        item(library, "Pages.zip").performClick();
        // Clicking the archive unpacks it. The folder entry "Pages" appears only once that work
        // has finished.
        assertTrue(idleUntil(() -> withText(library.getWindow().getDecorView(), "Pages") != null));
        item(library, "Pages").performClick();
        Activity reader = Robolectric.buildActivity(LocalComicReadActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        RecyclerView pages = reader.findViewById(R.id.recyclerview);
        assertTrue("pages drawn in the order of their names", idleUntil(() -> {
            for (int i = 1; i <= 3; i++) {
                RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(i);
                Drawable drawn = page == null ? null : ((ImageView) page.itemView.findViewById(R.id.iv)).getDrawable();
                Bitmap shown = drawn instanceof BitmapDrawable ? ((BitmapDrawable) drawn).getBitmap() : null;
                // With a 40-pixel width, 4*height/width gives 1, 2 and 3 for pages 1 to 3. For
                // example, 4*20/40 = 2. Adapter position i must show page i.png, and rounding
                // tolerates scaling of the bitmap.
                if (shown == null || Math.round(4f * shown.getHeight() / shown.getWidth()) != i) {
                    return false;
                }
            }
            return true;
        }));
    }

    @Test
    public void fileSentOverWifiIsListedWhenTheDialogCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Wi-Fi is faked as connected, with a known address, so the transfer dialog has an address
        // to show.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.5"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Activity library = localTab();
        library.findViewById(R.id.action_local_transfer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The address the dialog shows is the Wi-Fi address plus port 8282. That is the same port
        // the upload below connects to on 127.0.0.1.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("192.168.1.5:8282"));
        // The host creates the service that the dialog started.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<TransferService> service =
                Robolectric.buildService(TransferService.class, started).create();
        try {
            // A browser's form upload.
            HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:8282/").openConnection();
            post.setDoOutput(true);
            // The boundary "XyZ" must match the delimiters written into the body, including the
            // closing "--XyZ--". Otherwise the form part cannot be found.
            post.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
            try (OutputStream out = post.getOutputStream()) {
                out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"Sent.zip\"\r\n"
                        + "Content-Type: application/zip\r\n\r\n").getBytes("UTF-8"));
                out.write(comicZip("Sent"));
                out.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
            }
            // getResponseCode sends the body and waits for the reply. The dialog is closed only
            // after the file has been accepted.
            assertEquals(200, post.getResponseCode());
            dialog.findViewById(R.id.shared_wifi_cancel).performClick();
        } finally {
            // The service is destroyed in finally, so it is torn down even when the upload or an
            // assertion fails.
            service.destroy();
        }
        // The list is refreshed after the dialog closes. The sent archive must appear under the
        // filename given in the form part.
        assertTrue(idleUntil(() -> texts(library.getWindow().getDecorView()).contains("Sent.zip")));
    }
}
