/*
 * Runs the download and upload flows through their screens against a stub server that is started
 * fresh for every test. Before each test, reflection clears the singletons of the download and
 * upload managers, the mission box and the DatabaseManager stores. Real DownloadService and
 * UploadService instances are then registered with the shadow application, so the app's
 * bindService calls reach them. The tests seed missions directly into the mission store or queue
 * chapters the way the picker does, then tap rows and buttons. They compare downloaded or uploaded
 * bytes with what the server hosts. Private helpers find rows, tap the nearest clickable view,
 * open the next started activity and read pictures from the host.
 */
package com.dordenix.dordenix.activity;

import static com.dordenix.dordenix.activity.LaunchFlowTest.idleUntil;
import static com.dordenix.dordenix.activity.LaunchFlowTest.startedServer;
import static com.dordenix.dordenix.activity.ScreensTest.open;
import static com.dordenix.dordenix.activity.ScreensTest.shows;
import static com.dordenix.dordenix.activity.ScreensTest.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.utils.ChapterUtils;
import com.dordenix.dordenix.utils.FileUtils;
import com.dordenix.network.DatabaseManager;
import com.dordenix.network.DownloadManager;
import com.dordenix.network.DownloadService;
import com.dordenix.network.MissionBox;
import com.dordenix.network.NetworkInitializer;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.entity.PicInfo;
import com.dordenix.network.uploader.UploadManager;
import com.dordenix.network.uploader.UploadService;
import com.dordenix.network.user.User;
import com.dordenix.network.utils.StorageUtils;
import com.dordenix.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConfig;

/**
 * Downloads and uploads through their screens against the backend
 * replacement, with the download and upload services created and bound as a device would.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {

    private StubServer server;

    @Before
    public void freshStart() throws Exception {
        server = startedServer();
        // A fresh start: the managers, the mission box and the static stores of earlier tests go.
        for (Class<?> type : new Class<?>[]{DownloadManager.class, UploadManager.class, MissionBox.class}) {
            // Setting the singletons to null makes the next getInstance-style access build a new
            // object. Without this, missions and state from an earlier test would remain in
            // memory.
            setStatic(type, "instance");
        }
        setStatic(DatabaseManager.class, "missionStore");
        setStatic(DatabaseManager.class, "picStore");
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> type : Arrays.asList(DownloadService.class, UploadService.class)) {
            Service service = Robolectric.buildService(type).create().get();
            // Robolectric does not bind services itself. This registration makes a bindService for
            // that intent receive the created service's binder, obtained here with onBind(null).
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
                    new ComponentName(app, type), service.onBind(null));
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver works only for static fields. A field that does not exist makes
        // getDeclaredField throw.
        field.set(null, null);
    }

    /** Taps the view showing the text, or the nearest clickable parent of it. */
    private static void tap(View root, String text) throws InterruptedException {
        View view = withText(root, text);
        assertNotNull(text, view);
        // Climbs to the nearest ancestor that has a click listener. A label with no clickable
        // ancestor ends in a cast failure at the root rather than in a tap.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** A tap, then a turn of the main looper (a second tap of ButterKnife's waits for it). */
    private static void tap(View view) throws InterruptedException {
        view.performClick();
        // The condition is true at once, so this call only gives the main looper its turn before
        // the next action.
        idleUntil(() -> true);
    }

    /** The row of the download or upload queue that shows the chapter. */
    private static View row(Activity queue, String chapter) {
        View view = withText(queue.getWindow().getDecorView(), chapter);
        // findViewById also checks the view itself, so the climb stops at the first ancestor that
        // contains the state container, which is the row.
        while (view.findViewById(R.id.fl_state_container) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Opens the activity that the given one started last. */
    private static Activity next(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        // The target class is read from the recorded intent, so one helper opens any screen the
        // previous one launched.
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
    }

    private static boolean fetched(long chapterId) {
        ChapterInfo chapter = DownloadManager.getInstance().getChapter(chapterId);
        // A chapter counts as fetched only when the download manager knows it and its local state
        // is -2. A chapter that is missing or in any other state returns false.
        return chapter != null && chapter.getLocalState() == -2;
    }

    private byte[] hosted(String path) throws Exception {
        try (InputStream in = new URL(server.getHost() + path).openStream()) {
            // The bytes come from the server currently assigned to the field. After a restart, the
            // new host is used.
            return in.readAllBytes();
        }
    }

    /** Chapters of the seed's "The Iron Lantern" (comic 1), queued as the chapter picker does. */
    private static void queue(long... chapterIds) {
        List<ChapterInfo> chapters = new ArrayList<>();
        for (long id : chapterIds) {
            ChapterInfo chapter = new ChapterInfo();
            chapter.setId(id);
            chapter.setChapter_name("Chapter " + id);
            chapters.add(chapter);
        }
        // Missions are queued straight into the download manager, without the picker screen, and
        // the last argument is passed as null.
        DownloadManager.getInstance().addMissions(chapters, "The Iron Lantern", 1, null);
    }

    @Test
    public void twoPickedChaptersLandAsTheHostsPictures() throws Exception {
        Activity picker = open(a -> ComicDownloadChapterActivity.start(a, "The Iron Lantern", 1, false));
        assertTrue(shows(picker, "Chapter 1", "Chapter 2"));
        // A tap with nothing picked yet leaves the button working.
        picker.findViewById(R.id.tv_download).performClick();
        tap(picker.getWindow().getDecorView(), "Chapter 1");
        tap(picker.getWindow().getDecorView(), "Chapter 2");
        picker.findViewById(R.id.tv_download).performClick();
        // Waits until both picked chapters have finished, not just until the first one has.
        assertTrue(idleUntil(() -> fetched(1) && fetched(2)));
        assertNotNull(DownloadManager.getInstance().getComic(1));
        for (long chapter : new long[]{1, 2}) {
            List<PicInfo> pics = DownloadManager.getInstance().getPicInfos(1, 10, chapter);
            assertEquals(3, pics.size());
            for (PicInfo pic : pics) {
                // Each local file must be byte-for-byte the picture the server serves at that
                // pic's path.
                assertArrayEquals(hosted(pic.getImg_path()),
                        Files.readAllBytes(new File(StorageUtils.getPicPath(pic)).toPath()));
            }
        }
        // Chapter 3 was never picked, so it must not have been downloaded.
        assertFalse(fetched(3));
    }

    @Test
    public void queuePausesRestartsAndRetriesAFailedMission() throws Exception {
        // As a run cut off mid-download leaves them: chapter 1 running, chapter 2 waiting.
        for (long id : new long[]{1, 2}) {
            Mission mission = new Mission();
            mission.setComicId(1);
            mission.setChapterId(id);
            mission.setComicName("The Iron Lantern");
            mission.setChapterName("Chapter " + id);
            mission.setStatus(id == 1 ? 2 : 1);
            // Inserted before the queue screen opens, so the screen loads these rows from storage.
            NetworkInitializer.getDatabaseHelper().missionStore().insert(mission);
        }
        Activity queue = open(DownloadManageActivity.class);
        // "Waitting" is matched exactly as the screen spells it.
        assertTrue(shows(queue, "Chapter 1", "Chapter 2", "Waitting"));
        queue.findViewById(R.id.tv_pause).performClick();
        // The waiting row shows the pause (the bar's own "Pause" button reads the same).
        assertTrue(idleUntil(() -> ((TextView) row(queue, "Chapter 2").findViewById(R.id.tv_state)).getText().equals("Pause")));

        // Stopping the server first makes the start below fail for both missions.
        server.stop();
        queue.findViewById(R.id.tv_start).performClick();
        // Both are tried, the running one too, and fail with the server down.
        assertTrue(idleUntil(() -> ((TextView) row(queue, "Chapter 1").findViewById(R.id.tv_state)).getText().equals("Touch to retry")
                && ((TextView) row(queue, "Chapter 2").findViewById(R.id.tv_state)).getText().equals("Touch to retry")));

        // The new server replaces the field, so the @After method stops this one instead of the
        // already stopped server.
        server = startedServer();
        row(queue, "Chapter 1").findViewById(R.id.fl_state_container).performClick();
        assertTrue(idleUntil(() -> fetched(1)));
        assertTrue(shows(queue, "Success"));
        // Only chapter 1's row was retried, so chapter 2 must stay unfetched.
        assertFalse(fetched(2));
    }

    @Test
    public void offlineLibraryReadsTheDownloadedChapterWithTheServerStopped() throws Exception {
        queue(1);
        assertTrue(idleUntil(() -> fetched(1)));
        // The server is stopped only after the fetch. The library and reader must then work from
        // local data alone.
        server.stop();
        Activity library = open(a -> MyLibActivity.launch(a, 0));
        assertTrue(shows(library, "The Iron Lantern"));
        tap(library.getWindow().getDecorView(), "The Iron Lantern");
        Activity detail = next(library);
        assertTrue(shows(detail, "Chapter 1"));
        tap(detail.getWindow().getDecorView(), "Chapter 1");
        assertTrue(shows(next(detail), "Chapter 1", "1/3"));
    }

    /** A folder of two of the picture host's pictures among the app's local comics. */
    private List<byte[]> localComic(String name) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(FileUtils.getLocalComicDir(), name);
        // mkdirs returns false if the folder already exists, so each comic name must be new in
        // this storage.
        assertTrue(folder.mkdirs());
        List<byte[]> pictures = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            // Real images from the host are written as 1.png and 2.png, and the same bytes are
            // kept so the test can compare them later.
            pictures.add(hosted("/5001/1/" + i + ".png"));
            Files.write(new File(folder, i + ".png").toPath(), pictures.get(i - 1));
        }
        return pictures;
    }

    /** The pictures the server registered for the chapter, each fetched from the bucket. */
    private List<byte[]> uploaded(long chapterId) throws Exception {
        List<byte[]> pictures = new ArrayList<>();
        for (PicInfo pic : AppConfig.getCacheStore().getPicsByChapter(chapterId, 1, 20).blockingFirst()) {
            // Each registered picture must be served the same at its own path and under the
            // "/pictures.example" prefix. The test reads the prefixed path as the bucket copy.
            assertArrayEquals(hosted(pic.getImg_path()), hosted("/pictures.example" + pic.getImg_path()));
            pictures.add(hosted(pic.getImg_path()));
        }
        return pictures;
    }

    @Test
    public void uploadOfAFolderCreatesTheComicWithEveryPictureInTheBucket() throws Exception {
        ScreensTest.logIn("alice@example.com", "alice123");
        List<byte[]> pictures = localComic("Sea Notes");
        Activity upload = open(UploadActivity.class);
        View screen = upload.getWindow().getDecorView();
        // The second upload step is opened first so the local comic list is shown for picking.
        upload.findViewById(R.id.ll_upload_step2).performClick();
        assertTrue(shows(upload, "Sea Notes"));
        tap(screen, "Sea Notes");
        tap(upload.findViewById(R.id.btn_step1));
        ((EditText) upload.findViewById(R.id.et_title)).setText("Sea Notes");
        ((EditText) upload.findViewById(R.id.et_atuhors)).setText("Dana");
        tap(upload.findViewById(R.id.btn_step2));
        ((EditText) upload.findViewById(R.id.et_chapter_title)).setText("Chapter 1");
        tap(upload.findViewById(R.id.btn_step3));
        // The genre list is shown only after the third step has been passed.
        assertTrue(shows(upload, "Action"));
        tap(screen, "Action");
        tap(upload.findViewById(R.id.btn_step4));

        List<ComicInfo> found = new ArrayList<>();
        assertTrue(idleUntil(() -> {
            found.addAll(AppConfig.getCacheStore().searchComics("Sea Notes", 1, 20, null, null).blockingFirst());
            // found keeps growing with every poll, and only its first entry is checked. The wait
            // ends once a comic was found and has a non-empty cover.
            return !found.isEmpty() && !found.get(0).getCover().isEmpty();
        }));
        List<ChapterInfo> chapters = AppConfig.getCacheStore()
                .getChaptersByBook(found.get(0).getId(), 1, 20, null).blockingFirst();
        assertEquals("Chapter 1", chapters.get(0).getChapter_name());
        List<byte[]> stored = uploaded(chapters.get(0).getId());
        // The folder holds exactly two pictures, so any extra or missing upload changes the count.
        assertEquals(2, stored.size());
        for (byte[] picture : pictures) {
            assertTrue(stored.stream().anyMatch(s -> Arrays.equals(s, picture)));
        }
    }

    private static Mission uploadMission(ComicInfo comic, long chapterId, String chapter, int status, String dir) {
        Mission mission = new Mission();
        mission.setComicId(comic.getId());
        mission.setSourceId(comic.getSource_id());
        mission.setComicName(comic.getTitle());
        mission.setChapterId(chapterId);
        mission.setChapterName(chapter);
        mission.setStatus(status);
        // This error text is what the upload queue displays for the failed row, and the test
        // matches on it.
        mission.setError("Upload Failed, Please check network connection.");
        mission.setIsUpload(true);
        mission.setDirPath(dir);
        NetworkInitializer.getDatabaseHelper().missionStore().insert(mission);
        return mission;
    }

    @Test
    public void uploadQueueListsStartsAndDeletesMissions() throws Exception {
        User alice = ScreensTest.logIn("alice@example.com", "alice123");
        List<byte[]> pictures = localComic("Tide Book");
        // The comic and chapter are created on the server directly, so the missions refer to real
        // ids.
        ComicInfo comic = AppConfig.getCacheStore().createComic(ChapterUtils.buildRequestBody(
                new JSONObject().put("title", "Tide Book").put("uploader_id", alice.getId()))).blockingFirst();
        ChapterInfo chapter = AppConfig.getCacheStore().createChapter(ChapterUtils.buildRequestBody(
                new JSONObject().put("chapter_name", "Chapter 1").put("book_id", comic.getId()))).blockingFirst();
        // As an earlier run leaves the queue: one upload failed, one paused.
        uploadMission(comic, chapter.getId(), "Chapter 1", -1, FileUtils.getLocalComicDir() + "Tide Book");
        // The next id is used for the second chapter, which is never created on the server. That
        // mission is only paused and then deleted, never uploaded.
        uploadMission(comic, chapter.getId() + 1, "Chapter 2", 0, FileUtils.getLocalComicDir() + "Tide Book");

        Activity queue = open(UploadManagerActivity.class);
        assertTrue(shows(queue, "Chapter 1", "Upload Failed, Please check network connection.", "Chapter 2", "Pause"));
        row(queue, "Chapter 1").findViewById(R.id.fl_state_container).performClick();
        // The test waits until the failed mission's row disappears from the queue. It then expects
        // both pictures to be registered for that chapter.
        assertTrue(idleUntil(() -> withText(queue.getWindow().getDecorView(), "Chapter 1") == null));
        List<byte[]> stored = uploaded(chapter.getId());
        assertEquals(2, stored.size());

        assertTrue(shows(queue, "Chapter 2", "Pause"));
        // Tapping through the helper gives the main looper a turn, so the delete has time to run
        // before the wait starts.
        tap(row(queue, "Chapter 2").findViewById(R.id.iv_delete));
        assertTrue(idleUntil(() -> withText(queue.getWindow().getDecorView(), "Chapter 2") == null));
        // Once both rows are gone, the test expects findUploaded to return null.
        assertEquals(null, NetworkInitializer.getDatabaseHelper().missionStore().findUploaded());
    }
}
