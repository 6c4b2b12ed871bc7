/*
 * Runs DatabaseManager's stores and ApiClient's history calls against a new Robolectric database
 * in each test: picture rows split by upload flag, missions by status and upload kind, one history
 * row per comic, and an upgrade from the previous schema version. setUp clears the static store
 * fields before calling getDatabaseHelper.
 */
package com.dordenix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.ComicReadHistoryInfo;
import com.dordenix.network.entity.DaoMaster;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.entity.PicInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The stores the download, upload and history jobs rest on, against the database App opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private DatabaseManager database;

    @Before
    public void setUp() throws Exception {
        // Four stores are process-wide statics bound to the first session; each test has a new
        // database, so they are built again against it.
        for (String name : new String[]{"orderStore", "readHistoryStore", "missionStore", "picStore"}) {
            // getDeclaredField throws if one of these fields is renamed, so every test then fails
            // in setUp; passing null as the target works only because the fields are static.
            Field field = DatabaseManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        database = NetworkInitializer.getDatabaseHelper();
    }

    /**
     * The flag is a Boolean, so a test can store null as well as true or false.
     */
    private static PicInfo pic(long chapterId, int order, Boolean uploaded, String path) {
        PicInfo pic = new PicInfo();
        pic.setChapter_id(chapterId);
        pic.setOrder(order);
        pic.setIsUpload(uploaded);
        pic.setImg_path(path);
        return pic;
    }

    @Test
    public void picturesOfAChapterSplitIntoUploadedAndNot() {
        database.picStore().insert(pic(1, 2, false, "b.jpg"));
        database.picStore().insert(pic(1, 1, null, "a.jpg"));
        database.picStore().insert(pic(1, 3, true, "c.jpg"));
        database.picStore().insert(pic(2, 1, false, "other.jpg"));

        // Chapter 1's rows flagged null and false come back in order a, b even though b was
        // inserted first; chapter 2's row is left out.
        List<PicInfo> pending = database.picStore().findNotUploadedByChapter(1);
        assertEquals(2, pending.size());
        assertEquals("a.jpg", pending.get(0).getImg_path());
        assertEquals("b.jpg", pending.get(1).getImg_path());
        assertEquals(1, database.picStore().countUploadedByChapter(1));
        assertEquals("c.jpg", database.picStore().findByChapterAndPath(1, "c.jpg").getImg_path());

        // Only chapter 1's uploaded row is removed. With none left, findUploadedByChapter gives
        // null rather than an empty result, and the two pending rows stay.
        database.picStore().deleteUploadedByChapter(1);
        assertEquals(0, database.picStore().countUploadedByChapter(1));
        assertNull(database.picStore().findUploadedByChapter(1));
        assertEquals(2, database.picStore().findNotUploadedByChapter(1).size());
    }

    private static Mission mission(long chapterId, int status, boolean upload) {
        Mission mission = new Mission();
        mission.setComicId(7);
        mission.setChapterId(chapterId);
        mission.setStatus(status);
        mission.setIsUpload(upload);
        return mission;
    }

    @Test
    public void enabledMissionsAreTheWaitingOnesOfTheirKind() {
        database.missionStore().insert(mission(1, 1, false));
        database.missionStore().insert(mission(2, 0, false));
        database.missionStore().insert(mission(3, -2, false));
        database.missionStore().insert(mission(4, 1, true));

        // Only chapter 1 has status 1 without the upload flag. Chapter 4 has status 1 but is an
        // upload. The not-uploaded rows with status 0 and -2 both count as failed.
        List<Mission> downloads = database.missionStore().findNotUploadedWithStatusOne();
        assertEquals(1, downloads.size());
        assertEquals(1, downloads.get(0).getChapterId());
        assertEquals(4, database.missionStore().findUploadedWithStatusOne().get(0).getChapterId());
        assertEquals(2, database.missionStore().findFailedNotUploaded().size());

        Mission paused = database.missionStore().findByComicAndChapter(7, 2);
        // After update saves chapter 2 with status 1, it becomes a second match for
        // findNotUploadedWithStatusOne.
        paused.setStatus(1);
        database.missionStore().update(paused);
        assertEquals(2, database.missionStore().findNotUploadedWithStatusOne().size());

        database.missionStore().delete(paused);
        assertNull(database.missionStore().findByComicAndChapter(7, 2));
    }

    private static ComicReadHistoryInfo history(long bookId, long chapterId, String dir, long time) {
        ComicReadHistoryInfo history = new ComicReadHistoryInfo();
        history.setBook_id(bookId);
        history.setChapter_id(chapterId);
        history.setDir(dir);
        history.setUpdate_time(time);
        return history;
    }

    @Test
    public void historyKeepsOneRowPerComicNewestFirst() {
        // Comic 1 is saved at times 100 and 300, and comic 3 at 50 and 400 with a dir and chapter
        // 0; each pair ends as one row, three rows in all.
        ApiClient.saveHistory(history(1, 10, "", 100));
        ApiClient.saveHistory(history(2, 20, "", 200));
        ApiClient.saveHistory(history(1, 11, "", 300));
        ApiClient.saveHistory(history(3, 0, "/sdcard/comic", 50));
        ApiClient.saveHistory(history(3, 0, "/sdcard/comic", 400));

        // Rows come newest update_time first: comic 3 at 400, comic 1 at 300, comic 2 at 200.
        // Comic 1 keeps chapter 11 from its later save.
        List<ComicReadHistoryInfo> all = ApiClient.getAllHistory();
        assertEquals(3, all.size());
        assertEquals(3, all.get(0).getBook_id());
        assertEquals(1, all.get(1).getBook_id());
        assertEquals(11, all.get(1).getChapter_id());
        assertEquals(2, all.get(2).getBook_id());
        assertEquals(3, ApiClient.getLatestHistory().getBook_id());
        assertEquals(11, ApiClient.findByBookId(1).getChapter_id());
    }

    @Test
    public void upgradeOfAnOlderDatabaseKeepsItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // openOrCreateDatabase with a File fails when the parent folder is missing, so the
        // databases folder is made first.
        context.getDatabasePath("old-db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old-db"), null);
        // The old table has only the _id, ID and TITLE columns; the row written next must still
        // load through the current DAO.
        old.execSQL("CREATE TABLE \"COMIC_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " \"ID\" INTEGER NOT NULL, \"TITLE\" TEXT)");
        old.execSQL("INSERT INTO COMIC_INFO (ID, TITLE) VALUES (7, 'kept')");
        // Because the stored version is one below SCHEMA_VERSION, a helper opening at the current
        // version runs its upgrade rather than its create.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        // getWritableDb opens the file and runs the upgrade; loadAll then reads the kept row back.
        List<ComicInfo> comics = new DaoMaster(new ComicDatabaseOpenHelper(context, "old-db").getWritableDb())
                .newSession().getComicInfoDao().loadAll();
        assertEquals(1, comics.size());
        assertEquals(7, comics.get(0).getId());
        assertEquals("kept", comics.get(0).getTitle());
    }
}
