/*
 * Drives the app's community screens under Robolectric against a local StubServer that the whole
 * class shares: startServer starts it once before any test and stopServer stops it after the last
 * one. Each test logs in through ScreensTest, opens the community tab with communityTab, then
 * walks the screens with tap and next. It then checks the result either on screen or, for a
 * published post, by querying the server's portal_post route and fetching the uploaded picture.
 * The picture test also registers its own MediaStore provider, so the picture picker lists exactly
 * one file.
 */
package com.dordenix.dordenix.activity;

import static com.dordenix.dordenix.activity.LaunchFlowTest.idleUntil;
import static com.dordenix.dordenix.activity.LaunchFlowTest.startedServer;
import static com.dordenix.dordenix.activity.LaunchFlowTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenix.dordenix.MainActivity;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.NetworkInitializer;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppConfig;

/**
 * The community jobs from the main screen's community tab, against the backend replacement: the
 * categories and a category's pages, and writing, keeping and publishing a post.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = startedServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Taps the view showing the text, or the clickable view holding it. */
    private static void tap(View root, String text) {
        // Android matches views whose text contains the given text, ignoring case, so the first
        // match wins; if nothing matches, get(0) throws and the test fails there.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // Climbs from a label to the nearest clickable ancestor, such as a list row, because a
        // plain TextView inside a row usually does not take clicks itself.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Opens the activity that the given one started last. */
    private static Activity next(Activity from) throws Exception {
        // Null when the activity started nothing, in which case getComponent throws and the test
        // fails at this point.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started intent is passed on so its extras reach the new activity, and setup() takes
        // it through create, start and resume before it is returned.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static MainActivity communityTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is a view with an id rather than text, so it is clicked directly instead of
        // through tap.
        main.findViewById(R.id.ll_circle).performClick();
        // The tab loads its content asynchronously, so this waits until the text appears and fails
        // the caller if it never does.
        assertTrue(idleUntil(() -> texts(main.getWindow().getDecorView()).contains("Talk about comics")));
        return main;
    }

    private static String toast() {
        // Assumes a toast has been shown, otherwise getLatestToast gives null, and that the
        // toast's view is a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void categoryListsItsArticlesAndLoadsTheNextPageAtTheEnd() throws Exception {
        ScreensTest.logIn("carol@example.com", "carol123");
        // Ten new articles go into category 2 through the app's own store, and blockingFirst waits
        // for each one to be created before the screen is opened.
        for (int i = 1; i <= 10; i++) {
            AppConfig.getCacheStore().createArticle("Talk " + i, "<p>Hi</p>", 2, "").blockingFirst();
        }
        MainActivity main = communityTab();
        tap(main.getWindow().getDecorView(), "Discussion");
        Activity list = next(main);
        RecyclerView articles = ((PullToRefreshRecyclerView) list.findViewById(R.id.recyclerview)).getRefreshableView();
        // Page 1 must hold exactly the ten new articles; the newer ones come first, which pushes
        // older articles onto page 2.
        assertTrue("page 1", idleUntil(() -> articles.getAdapter().getItemCount() == 10));
        // The next page comes below the end: the oldest article, which page 1 did not hold. Each
        // scroll ends in a scroll-state change, which is what starts loading the next page.
        assertTrue("page 2", idleUntil(() -> {
            // The scroll is repeated on every poll because a new page grows the list, so the last
            // position moves.
            articles.smoothScrollToPosition(articles.getAdapter().getItemCount() - 1);
            return texts(articles).contains("Which Harbor Lights chapter is best?");
        }));
    }

    @Test
    public void postIsKeptAsDraftThenPublishedWithItsPictureAndComic() throws Exception {
        ScreensTest.logIn("carol@example.com", "carol123");
        ComicInfo comic = new ComicInfo();
        // Id 1 is what the published post must carry later as "book_ids":"1".
        comic.setId(1);
        comic.setTitle("The Iron Lantern");
        comic.setSource_cover("covers/1.png");
        NetworkInitializer.getDatabaseHelper().comicStore().insert(comic);
        // The picture in the device's media store, which the picture picker lists.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sea.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40×30 PNG is written to the app's files directory; its byte length is compared
            // with the uploaded copy at the end.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                // The cursor takes whatever projection the picker asks for, so the seven values in
                // the row must line up with seven requested columns; MatrixCursor.addRow throws if
                // the counts differ.
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[]{1, 1, "Pictures", picture.getPath(), 0, 0, picture.getPath()});
                return cursor;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // Granted up front so the picker can read the media store without a runtime permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        MainActivity main = communityTab();
        main.findViewById(R.id.fab).performClick();
        Activity post = next(main);
        // Publishing first with no headline and then with no body checks the two validation toasts
        // in the order the screen raises them.
        post.findViewById(R.id.tv_publish).performClick();
        assertEquals("The headline cannot be empty", toast());
        ((EditText) post.findViewById(R.id.et_headline)).setText("Sea view");
        post.findViewById(R.id.tv_publish).performClick();
        assertEquals("The post cannot be empty", toast());

        // The body field is reached through the rich editor's first child's first child, so this
        // line depends on that layout.
        EditText body = (EditText) ((ViewGroup) ((ViewGroup) post.findViewById(R.id.rich_editor)).getChildAt(0)).getChildAt(0);
        body.setText("Calm today ");
        // The cursor goes to the end so the emoji tapped next is appended after the text, giving
        // "Calm today 😎".
        body.setSelection(body.length());
        post.findViewById(R.id.iv_open_face).performClick();
        tap(post.getWindow().getDecorView(), "😎");
        post.findViewById(R.id.iv_open_image).performClick();
        Activity picker = next(post);
        RecyclerView pictures = picker.findViewById(R.id.pic_recyclerview);
        // Waits until the first picture row is bound before clicking its check box.
        assertTrue(idleUntil(() -> pictures.findViewHolderForAdapterPosition(0) != null));
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_check).performClick();
        picker.findViewById(R.id.fl_finish).performClick();
        post.findViewById(R.id.iv_open_comic).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        post.findViewById(R.id.tv_draft).performClick();
        assertEquals("Draft saved", toast());
        // The draft is the only thing carried over; the restored instance below is built without
        // an intent.
        post.finish();

        Activity restored = Robolectric.buildActivity(post.getClass()).setup().get();
        assertTrue(idleUntil(() -> texts(restored.getWindow().getDecorView())
                .matches("(?s).*Sea view.*Calm today 😎.*The Iron Lantern.*")));
        restored.findViewById(R.id.tv_publish).performClick();
        // The screen finishing after publish is the signal that the server accepted the post.
        assertTrue("published", idleUntil(restored::isFinishing));
        URLConnection query = new URL(server.getBaseUrl() + "portal_post?category_id=1").openConnection();
        query.setRequestProperty("Authorization", "Bearer " + AppConfig.getUserAgent());
        // The \A delimiter makes next() return the whole response body as one string.
        String posted = new Scanner(query.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(posted.contains("Sea view") && posted.contains("Calm today 😎") && posted.contains("\"book_ids\":\"1\""));
        // Takes the picture path out of the escaped post content: in text like
        // src=\"/article/a.png\" the match stops at the backslash and gives /article/a.png.
        Matcher src = Pattern.compile("/article/[^\\\\\"]+").matcher(posted);
        assertTrue("picture in the post", src.find());
        try (InputStream uploaded = new URL(server.getHost() + src.group()).openStream()) {
            // Equal lengths show the server stored the whole file rather than a partial or empty
            // upload.
            assertEquals(picture.length(), uploaded.readAllBytes().length);
        }
    }

    @Test
    public void aComicWithoutCoverTakesNoOtherComicOutOfThePost() throws Exception {
        ScreensTest.logIn("carol@example.com", "carol123");
        List<String> titles = Arrays.asList("Cover One", "Cover Two", "No Cover");
        for (int i = 0; i < titles.size(); i++) {
            ComicInfo comic = new ComicInfo();
            // Ids 201, 202 and 203 in title order; only the first two get a cover and a source
            // cover, and "No Cover" gets null for both.
            comic.setId(201 + i);
            comic.setTitle(titles.get(i));
            comic.setCover(i < 2 ? "covers/1.png" : null);
            comic.setSource_cover(i < 2 ? "covers/1.png" : null);
            NetworkInitializer.getDatabaseHelper().comicStore().insert(comic);
        }
        MainActivity main = communityTab();
        main.findViewById(R.id.fab).performClick();
        Activity post = next(main);
        for (String title : titles) {
            post.findViewById(R.id.iv_open_comic).performClick();
            ListView picker = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            for (int i = 0; i < picker.getAdapter().getCount(); i++) {
                // Matching on the title rather than on the position adds the comics in the order
                // of titles, whatever order the dialog lists them in.
                if (title.equals(picker.getAdapter().getItem(i))) {
                    picker.performItemClick(null, i, 0);
                }
            }
        }
        RecyclerView comics = post.findViewById(R.id.recycerview_comic);
        // Position 2 only gets a holder once all three chosen comics are shown.
        assertTrue(idleUntil(() -> comics.findViewHolderForAdapterPosition(2) != null));
        // Removing position 0 shifts the other two up, which is why the holder at position 2
        // should then disappear.
        comics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_remove).performClick();
        // The holder that showed "Cover Two" now shows the comic without a cover.
        assertTrue(idleUntil(() -> comics.findViewHolderForAdapterPosition(2) == null));
        comics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_remove).performClick();
        assertTrue(idleUntil(() -> true));
        assertEquals(2, comics.getAdapter().getItemCount());
    }
}
