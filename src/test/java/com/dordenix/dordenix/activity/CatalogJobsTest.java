/*
 * Exercises search, category and genre lists, the home feed's collection item, the comic detail,
 * subscriptions and the new-chapter badge. It opens activities under Robolectric against one
 * StubServer shared by the class. Tests that depend on the comic language set it first, because
 * PrefsStore keeps it between tests and the lists shown follow it. Results are checked through the
 * titles on screen, mostly with shows and texts. The last test builds its own comic and chapter
 * through AppConfig's stores before opening any screen.
 */
package com.dordenix.dordenix.activity;

import static com.dordenix.dordenix.activity.LaunchFlowTest.idleUntil;
import static com.dordenix.dordenix.activity.LaunchFlowTest.startedServer;
import static com.dordenix.dordenix.activity.LaunchFlowTest.texts;
import static com.dordenix.dordenix.activity.ScreensTest.logIn;
import static com.dordenix.dordenix.activity.ScreensTest.next;
import static com.dordenix.dordenix.activity.ScreensTest.open;
import static com.dordenix.dordenix.activity.ScreensTest.shows;
import static com.dordenix.dordenix.activity.ScreensTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dordenix.dordenix.MainActivity;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.entity.wrapper.SinglePicModuleEntity;
import com.dordenix.dordenix.utils.ChapterUtils;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.views.SelectLanguageDialog;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.stubserver.StubServer;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import unnamed.AppConfig;

/**
 * Searching, categories and collections, the comic detail and subscriptions, through their
 * screens against the backend replacement's seed.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {

    /**
     * One server for all tests of the class, started before them and stopped after them.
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

    private static void language(SelectLanguageDialog.Language language) {
        // PrefsStore holds a list of languages; a single entry makes the results follow only that
        // language.
        PrefsStore.setComicLanguage(Collections.singletonList(language));
    }

    @Test
    public void searchListsHotAndTypedKeywordMatchesInTheChosenLanguage() throws Exception {
        language(SelectLanguageDialog.Language.ZH);
        Activity search = open(SearchActivity.class);
        View root = search.getWindow().getDecorView();
        EditText field = search.findViewById(R.id.et_search);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Enter on the empty field toasts at once, so the toast is read without waiting.
        assertEquals("请输入关键字", ((TextView) ShadowToast.getLatestToast().getView()).getText());

        // A hot keyword with no Chinese comic, then a typed one with a Chinese edition.
        assertTrue(idleUntil(() -> withText(root, "Detectives") != null));
        // Clicking a hot keyword runs its search directly, without Enter.
        withText(root, "Detectives").performClick();
        assertTrue(shows(search, "Nothing found"));
        // A comic link opens its comic, and the refresh it took ends so that the next search runs.
        field.setText("#id_1");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // peek waits without consuming, and the get that follows takes the started intent.
        assertTrue(idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null));
        assertEquals(ComicDetailActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        field.setText("Harbor");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The Chinese edition's title shows, while both the earlier empty message and the English
        // title are gone.
        assertTrue(shows(search, "港口之光"));
        assertFalse(texts(root).contains("Nothing found"));
        assertFalse(texts(root).contains("Harbor Lights"));
    }

    @Test
    public void categoriesOpenAGenreAndTheHomeFeedOpensACollectionSearch() throws Exception {
        language(SelectLanguageDialog.Language.UK);
        // Shell mode (PrefsStore outlives a test class): the providers that hold the seed's Romance comic.
        PrefsStore.setShellMode(true);
        Activity updates = open(a -> ComicUpdateActivity.start(a, false));
        updates.findViewById(R.id.iv_category).performClick();
        Activity categories = next(updates);
        assertTrue(shows(categories, "Romance", "Sports"));
        withText(categories.getWindow().getDecorView(), "Romance").performClick();
        Activity genre = next(categories);
        assertTrue(shows(genre, "Romance", "Harbor Lights"));
        ((Toolbar) genre.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_lang, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelectLanguageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The seed's home item that names a query rather than a comic.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pull-to-refresh wrapper holds the RecyclerView that carries the feed adapter.
        RecyclerView feed = ((PullToRefreshRecyclerView) main.findViewById(R.id.recyclerview)).getRefreshableView();
        // The feed loads asynchronously, so its items are polled until the collection item
        // appears.
        assertTrue(idleUntil(() -> collection(feed) >= 0));
        int at = collection(feed);
        // A holder exists only once its row is laid out, so the list scrolls there and waits for
        // it before clicking.
        feed.scrollToPosition(at);
        assertTrue(idleUntil(() -> feed.findViewHolderForAdapterPosition(at) != null));
        // The item's picture is the click target that opens the collection search.
        feed.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.iv).performClick();
        Activity collection = next(main);
        assertEquals(CollectionSearchActivity.class, collection.getClass());
        assertTrue(shows(collection, "Lantern stories", "The Iron Lantern"));
        // With the UK language, the collection leaves out the Chinese edition of the same comic.
        assertFalse(texts(collection.getWindow().getDecorView()).contains("铁灯笼"));
    }

    /** The feed position of the first single-picture item that is not a comic, or -1. */
    private static int collection(RecyclerView feed) {
        // Before the first load the adapter can be null, which gives -1 here.
        List<?> items = feed.getAdapter() == null ? Collections.emptyList() : ((MultiTypeAdapter) feed.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof SinglePicModuleEntity
                    && ((SinglePicModuleEntity) items.get(i)).getPicEntity().getContent_type() != 2) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void detailSubscribesAndLikesWithTheServer() throws Exception {
        logIn("carol@example.com", "carol123");
        Activity detail = open(a -> ComicDetailActivity.startComicDetail(a, 5));
        // Comic 5 starts unsubscribed for this user.
        assertTrue(shows(detail, "Paper Moon Club", "Subscribe"));
        detail.findViewById(R.id.ll_subscribe).performClick();
        // Subscribe and like are clicked back to back; the second screen below reads both back
        // from the server.
        detail.findViewById(R.id.ll_admire).performClick();
        assertTrue(shows(detail, "Unsubscribe"));

        Activity again = open(a -> ComicDetailActivity.startComicDetail(a, 5));
        assertTrue(shows(again, "Paper Moon Club", "Unsubscribe"));
        assertTrue(idleUntil(() -> again.findViewById(R.id.iv_admire).isSelected()));
        again.findViewById(R.id.ll_subscribe).performClick();
        // Unsubscribing switches the label back to Subscribe.
        assertTrue(idleUntil(() -> !texts(again.getWindow().getDecorView()).contains("Unsubscribe")));
    }

    @Test
    public void subscriptionsFollowTheDetailAndHotAdultUpdatesListAdultComics() throws Exception {
        language(SelectLanguageDialog.Language.UK);
        logIn("alice@example.com", "alice123");
        // Subscriptions open first, so the test can watch the list change while the detail is
        // used.
        Activity subs = open(MySubsActivity.class);
        // The first load ends (Alice has none yet) before the detail changes the list.
        assertTrue(idleUntil(() -> subs.findViewById(R.id.ll_refresh) != null
                && subs.findViewById(R.id.ll_refresh).isShown()));
        Activity detail = open(a -> ComicDetailActivity.startComicDetail(a, 8));
        assertTrue(shows(detail, "Kick Off!", "Subscribe"));
        detail.findViewById(R.id.ll_subscribe).performClick();
        // The already open list picks up the subscription without being reopened.
        assertTrue(shows(subs, "Kick Off!"));
        assertTrue(shows(detail, "Unsubscribe"));
        detail.findViewById(R.id.ll_subscribe).performClick();
        // Unsubscribing removes the comic from the open list too.
        assertTrue(idleUntil(() -> !texts(subs.getWindow().getDecorView()).contains("Kick Off!")));

        Activity adult = open(a -> ComicUpdateActivity.startWithOrder(a, true, "hits"));
        assertTrue(shows(adult, "Night Shift Detectives"));
        // The adult update list, ordered by hits, shows the adult comic and not the all-ages one
        // subscribed above.
        assertFalse(texts(adult.getWindow().getDecorView()).contains("Kick Off!"));
    }

    @Test
    public void aNewChapterShowsItsComicAsNewInTheSubscriptionsOpenedFromTheHeaderBadge() throws Exception {
        logIn("dave@example.com", "dave1234");
        // The comic, its cover, the subscription and then the chapter are made in that order, each
        // waited on with blockingFirst, so the chapter is added to a comic the user already
        // follows.
        ComicInfo comic = AppConfig.getCacheStore().createComic(ChapterUtils.buildRequestBody(
                new JSONObject().put("title", "Night Ferry"))).blockingFirst();
        AppConfig.getCacheStore().updateComic(comic.getId(), ChapterUtils.buildRequestBody(
                new JSONObject().put("cover", "cover/night_ferry.png"))).blockingFirst();
        AppConfig.getApiService().subscribeBook(comic.getId()).blockingFirst();
        AppConfig.getCacheStore().createChapter(ChapterUtils.buildRequestBody(
                new JSONObject().put("chapter_name", "Chapter 1").put("book_id", comic.getId()))).blockingFirst();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_library).performClick();
        // The count badge in the library header appears once the new chapter is known.
        assertTrue(idleUntil(() -> main.findViewById(R.id.tv_allage_subs_count) != null
                && main.findViewById(R.id.tv_allage_subs_count).isShown()));
        main.findViewById(R.id.ll_allage_subs).performClick();
        // The shelf notice has been answered once the header's badge is cleared.
        assertTrue(idleUntil(() -> !main.findViewById(R.id.tv_allage_subs_count).isShown()));
        Activity subs = next(main);
        assertTrue(shows(subs, "Night Ferry"));
        // The comic's row in the opened subscriptions carries the new mark.
        assertTrue(idleUntil(() -> subs.findViewById(R.id.iv_new).isShown()));
    }
}
