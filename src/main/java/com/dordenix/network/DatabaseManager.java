/*
 * Wraps one greenDAO session on the database named "dordenix-db" and hands out small store objects
 * for chapters, comics, missions, read history, pictures and orders. The constructor opens the
 * database for writing and builds the session. Each store accessor creates its anonymous
 * implementation on its first call and returns that same object afterwards. Every store method
 * forwards to the matching entity DAO of the session. Most single-row finders return the first
 * match or null, and most list finders return null rather than an empty list, so callers must
 * null-check what they get back.
 */
package com.dordenix.network;

import android.content.Context;
import android.support.annotation.IntRange;

import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ChapterInfoDao;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.ComicInfoDao;
import com.dordenix.network.entity.ComicReadHistoryInfo;
import com.dordenix.network.entity.ComicReadHistoryInfoDao;
import com.dordenix.network.entity.DaoMaster;
import com.dordenix.network.entity.DaoSession;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.entity.MissionDao;
import com.dordenix.network.entity.OrderEntity;
import com.dordenix.network.entity.OrderEntityDao;
import com.dordenix.network.entity.PicInfo;
import com.dordenix.network.entity.PicInfoDao;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChapterDao;
import unnamed.ComicDao;
import org.greenrobot.greendao.database.Database;
import unnamed.MissionDao2;
import unnamed.OrderStore;
import unnamed.PicStore;
import unnamed.ReadHistoryDao;

public class DatabaseManager {
    /**
     * These four store fields are static, so the first manager to call an accessor builds the
     * store and every later manager gets that same object; because the anonymous class captures
     * the manager that built it, its queries keep using that first manager's session.
     */
    private static OrderStore orderStore;
    private static ReadHistoryDao readHistoryStore;
    private static MissionDao2 missionStore;
    private static PicStore picStore;
    /**
     * The comic and chapter stores are instance fields, so each manager builds its own pair
     * against its own session.
     */
    private ComicDao comicStore;
    private ChapterDao chapterStore;
    /**
     * Set once in the constructor; every store method reaches its table through this session.
     */
    private DaoSession daoSession;

    public DatabaseManager(Context context){
        ComicDatabaseOpenHelper comicDatabaseOpenHelper = new ComicDatabaseOpenHelper(context, "dordenix-db");
        // A single writable handle is taken up front, so both reads and writes by all stores go
        // through it.
        Database database = comicDatabaseOpenHelper.getWritableDb();
        // DaoMaster binds the entity DAOs to the database, and newSession gives them one shared
        // identity scope, so loading the same row twice in this session can hand back the same
        // cached object.
        daoSession = new DaoMaster(database).newSession();
    }

    /**
     * Exposes the session for callers that need a DAO or a query the stores do not offer; entities
     * they load share the stores' identity scope.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void detachAllPics(){
        // The check reads the static picStore, so nothing is detached until some manager has built
        // the picture store; detachAll clears the picture DAO's identity scope, so later queries
        // rebuild objects from the table instead of returning cached ones that may have been
        // changed in memory.
        if(picStore != null){
            daoSession.getPicInfoDao().detachAll();
        }
    }

    /**
     * Built on the first call and reused afterwards; the anonymous class captures this manager, so
     * its queries run on this manager's session.
     */
    public ChapterDao chapterStore(){
        if (chapterStore == null){
            chapterStore = new ChapterDao() {
                @Override
                public void insert(ChapterInfo info) {
                    daoSession.getChapterInfoDao().insert(info);
                }

                @Override
                public List<ChapterInfo> findByBookId(long bookId) {
                    // Returns null rather than an empty list when the book has no chapters, so
                    // callers must check for null before iterating.
                    List<ChapterInfo> infos = daoSession.getChapterInfoDao().queryBuilder().where(ChapterInfoDao.Properties.Book_id.eq(bookId)).list();
                    if(infos != null && infos.size() > 0){
                        return infos;
                    }

                    return null;
                }

                // Chapters are sorted by Order before the page is cut, so each page is stable
                // between calls. For page 3 with pageSize 20 the offset is (3 - 1) * 20 = 40,
                // which returns rows 41 to 60. A page past the end gives null, not an empty list.
                @Override
                public List<ChapterInfo> findPage(long bookId, int page, int pageSize) {
                    // pages are numbered from 1
                    List<ChapterInfo> infos = daoSession
                            .getChapterInfoDao()
                            .queryBuilder()
                            .where(ChapterInfoDao.Properties.Book_id.eq(bookId))
                            .orderAsc(ChapterInfoDao.Properties.Order)
                            .offset((page - 1) * pageSize)
                            .limit(pageSize)
                            .list();
                    if(infos != null && infos.size() > 0){
                        return infos;
                    }

                    return null;
                }

                @Override
                public ChapterInfo findById(long id) {
                    // Queries by primary key and takes the first row; gives null when the id is
                    // not stored.
                    List<ChapterInfo> infos = daoSession.getChapterInfoDao().queryBuilder().where(ChapterInfoDao.Properties.Id.eq(id)).list();
                    if(infos != null && infos.size() > 0){
                        return infos.get(0);
                    }
                    return null;
                }

                @Override
                public void update(ChapterInfo info) {
                    daoSession.getChapterInfoDao().update(info);
                }

                @Override
                public void delete(ChapterInfo info) {
                    daoSession.getChapterInfoDao().delete(info);
                }

                @Override
                public void markChapterFetched(long chapterId) {
                    // The chapter is looked up first, so an unknown id is ignored silently instead
                    // of failing the update.
                    ChapterInfo info = findById(chapterId);
                    if (info != null) {
                        // LocalState is set to -2 in memory and only reaches the table through the
                        // update call below.
                        info.setLocalState(-2);
                        update(info);
                    }
                }
            };
        }

        return chapterStore;
    }

    /**
     * Built once per manager, like the chapter store, and bound to this manager's session.
     */
    public ComicDao comicStore(){
        if (comicStore == null){
            comicStore = new ComicDao() {
                @Override
                public void insert(ComicInfo info) {
                    daoSession.getComicInfoDao().insert(info);
                }

                @Override
                public List<ComicInfo> findAll() {
                    // Loads every comic with no ordering or paging; gives null when the table is
                    // empty.
                    List<ComicInfo> infos = daoSession.getComicInfoDao().queryBuilder().list();
                    if(infos != null && infos.size() > 0){
                        return infos;
                    }
                    return null;
                }

                @Override
                public ComicInfo findById(long id) {
                    List<ComicInfo> infos = daoSession.getComicInfoDao().queryBuilder().where(ComicInfoDao.Properties.Id.eq(id)).list();
                    if(infos != null && infos.size() > 0){
                        return infos.get(0);
                    }
                    return null;
                }

                @Override
                public void delete(ComicInfo info) {
                    daoSession.getComicInfoDao().delete(info);
                }

                @Override
                public long count() {
                    // count runs a COUNT query without loading rows, so it gives 0 on an empty
                    // table where the finders give null.
                    long count = daoSession.getComicInfoDao().queryBuilder().count();
                    return count;
                }
            };
        }

        return comicStore;
    }

    public MissionDao2 missionStore(){
        if (missionStore == null){
            missionStore = new MissionDao2() {
                // Not-uploaded missions come back ordered by Status descending, so higher Status
                // values are first; an empty result gives null.
                @Override
                public List<Mission> findNotUploaded() {
                    // a mission counts as not uploaded when IsUpload is null or false
                    List<Mission> missions = daoSession.getMissionDao().queryBuilder().whereOr(
                            MissionDao.Properties.IsUpload.isNull(),
                            MissionDao.Properties.IsUpload.eq(false))
                            .orderDesc(MissionDao.Properties.Status)
                            .list();
                    if(missions != null && missions.size() > 0){
                        return missions;
                    }
                    return null;
                }

                @Override
                public List<Mission> findNotUploadedWithStatusOne() {
                    // greenDAO ANDs the whereOr group with the where condition, so this matches
                    // (IsUpload null or false) and Status 1; no ordering is applied.
                    List<Mission> missions = daoSession.getMissionDao().queryBuilder().whereOr(
                            MissionDao.Properties.IsUpload.isNull(),
                            MissionDao.Properties.IsUpload.eq(false))
                            .where(MissionDao.Properties.Status.eq(1))
                            .list();
                    if(missions != null && missions.size() > 0){
                        return missions;
                    }
                    return null;
                }

                @Override
                public List<Mission> findFailedNotUploaded() {
                    // Matches every not-uploaded mission whose Status is anything other than -2;
                    // the Status condition and the IsUpload group are ANDed.
                    List<Mission> missions = daoSession.getMissionDao().queryBuilder()
                            .where(MissionDao.Properties.Status.notEq(-2))
                            .whereOr(MissionDao.Properties.IsUpload.isNull(),
                                    MissionDao.Properties.IsUpload.eq(false))
                            .list();
                    if(missions != null && missions.size() > 0){
                        return missions;
                    }
                    return null;
                }

                @Override
                public Mission findUploadedByChapterId(long chapterId){
                    // Several uploaded missions may share a chapter; ordering by Status descending
                    // makes the one with the highest Status the one returned.
                    List<Mission> missions = daoSession.getMissionDao().queryBuilder().where(
                            MissionDao.Properties.ChapterId.eq(chapterId),
                            MissionDao.Properties.IsUpload.eq(true))
                            .orderDesc(MissionDao.Properties.Status)
                            .list();
                    if(missions != null && missions.size() > 0){
                        return missions.get(0);
                    }
                    return null;
                }

                @Override
                public List<Mission> findUploaded() {
                    // All uploaded missions, highest Status first; gives null when none are
                    // stored.
                    List<Mission> missions = daoSession.getMissionDao().queryBuilder().where(
                            MissionDao.Properties.IsUpload.eq(true))
                            .orderDesc(MissionDao.Properties.Status)
                            .list();
                    if(missions != null && missions.size() > 0){
                        return missions;
                    }
                    return null;
                }

                @Override
                public List<Mission> findUploadedWithStatusOne() {
                    // Both conditions sit in one where call, so they are ANDed: Status must be 1
                    // and IsUpload must be true.
                    List<Mission> missions = daoSession.getMissionDao().queryBuilder()
                            .where(MissionDao.Properties.Status.eq(1),
                                    MissionDao.Properties.IsUpload.eq(true))
                            .list();
                    if(missions != null && missions.size() > 0){
                        return missions;
                    }
                    return null;
                }

                @Override
                public Mission findByComicAndChapter(long comicId, long id) {
                    // Matches on both the comic id and the chapter id; with several matching rows,
                    // which one comes first is not fixed, since no order is set.
                    List<Mission> missions = daoSession.getMissionDao().queryBuilder().where(MissionDao.Properties.ComicId.eq(comicId), MissionDao.Properties.ChapterId.eq(id)).list();
                    if(missions != null && missions.size() > 0){
                        return missions.get(0);
                    }
                    return null;
                }

                @Override
                public void update(Mission mission) {
                    // update writes by primary key, so the mission must already be stored.
                    daoSession.getMissionDao().update(mission);
                }

                @Override
                public void delete(Mission mission) {
                    daoSession.getMissionDao().delete(mission);
                }

                @Override
                public void insert(Mission mission) {
                    // A plain insert fails when the key is already stored; save below replaces the
                    // row instead.
                    daoSession.getMissionDao().insert(mission);
                }

                @Override
                public void save(Mission mission) {
                    // a new mission is inserted, a stored one (same key) is replaced
                    daoSession.getMissionDao().insertOrReplace(mission);
                }
            };
        }

        return missionStore;
    }

    /**
     * Static like the mission store, so it is shared by every manager once built.
     */
    public ReadHistoryDao readHistoryStore(){
        if (readHistoryStore == null){
            readHistoryStore = new ReadHistoryDao() {
                @Override
                public ComicReadHistoryInfo findByChapterId(long chapterId) {
                    // First history row for the chapter, or null when the chapter has none.
                    List<ComicReadHistoryInfo> infos = daoSession.getComicReadHistoryInfoDao().queryBuilder().where(ComicReadHistoryInfoDao.Properties.Chapter_id.eq(chapterId)).list();
                    if(infos != null && infos.size() > 0){
                        return infos.get(0);
                    }
                    return null;
                }

                @Override
                public ComicReadHistoryInfo findByDir(String dir) {
                    // Matches the Dir column exactly; first row or null.
                    List<ComicReadHistoryInfo> infos = daoSession.getComicReadHistoryInfoDao().queryBuilder().where(ComicReadHistoryInfoDao.Properties.Dir.eq(dir)).list();
                    if (infos != null && infos.size() > 0) {
                        return infos.get(0);
                    }
                    return null;
                }

                @Override
                public ComicReadHistoryInfo findByBookId(long bookId) {
                    // First history row for the book, or null when the book has none.
                    List<ComicReadHistoryInfo> infos = daoSession.getComicReadHistoryInfoDao().queryBuilder().where(ComicReadHistoryInfoDao.Properties.Book_id.eq(bookId)).list();
                    if (infos != null && infos.size() > 0) {
                        return infos.get(0);
                    }
                    return null;
                }

                @Override
                public List<ComicReadHistoryInfo> findAll() {
                    // Newest first by Update_time. Unlike the other finders, this gives an empty
                    // list rather than null when nothing is stored.
                    List<ComicReadHistoryInfo> infos = daoSession.getComicReadHistoryInfoDao().queryBuilder().orderDesc(ComicReadHistoryInfoDao.Properties.Update_time).list();
                    if(infos != null){
                        return infos;
                    }

                    return new ArrayList<ComicReadHistoryInfo>();
                }

                @Override
                public ComicReadHistoryInfo findLatest() {
                    // Reuses findAll's descending sort, so element 0 is the entry with the largest
                    // Update_time; gives null when there is no history.
                    List<ComicReadHistoryInfo> infoList = this.findAll();
                    if (infoList != null && infoList.size() > 0) {
                        ComicReadHistoryInfo info = infoList.get(0);
                        return info;
                    }

                    return null;
                }

                @Override
                public void insert(ComicReadHistoryInfo info) {
                    // insert fails for a history row whose key is already stored; no replace
                    // variant is offered here.
                    daoSession.getComicReadHistoryInfoDao().insert(info);
                }

                @Override
                public void delete(ComicReadHistoryInfo info) {
                    daoSession.getComicReadHistoryInfoDao().delete(info);
                }
            };
        }

        return readHistoryStore;
    }

    /**
     * Static and shared across managers; its presence also gates detachAllPics.
     */
    public PicStore picStore(){
        if (picStore == null){
            picStore = new PicStore() {
                @Override
                public List<PicInfo> findNotUploadedByChapter(long chapterId) {
                    // Not uploaded means IsUpload null or false, ANDed with the chapter match;
                    // pictures come back in ascending Order.
                    List<PicInfo> infos = daoSession.getPicInfoDao().queryBuilder()
                            .where(com.dordenix.network.entity.PicInfoDao.Properties.Chapter_id.eq(chapterId))
                            .whereOr(com.dordenix.network.entity.PicInfoDao.Properties.IsUpload.isNull(),
                                    com.dordenix.network.entity.PicInfoDao.Properties.IsUpload.eq(false))
                            .orderAsc(PicInfoDao.Properties.Order)
                            .list();
                    if(infos != null && infos.size() > 0){
                        return infos;
                    }

                    return null;
                }

                @Override
                public List<PicInfo> findUploadedByChapter(long chapterId) {
                    // The counterpart of the query above: only uploaded pictures of the chapter,
                    // in ascending Order, or null when none.
                    List<PicInfo> infos = daoSession.getPicInfoDao().queryBuilder().where(
                            com.dordenix.network.entity.PicInfoDao.Properties.Chapter_id.eq(chapterId),
                            com.dordenix.network.entity.PicInfoDao.Properties.IsUpload.eq(true))
                            .orderAsc(PicInfoDao.Properties.Order)
                            .list();
                    if(infos != null && infos.size() > 0){
                        return infos;
                    }

                    return null;
                }

                @Override
                public void deleteUploadedByChapter(long chapterId) {
                    // Reuses the uploaded-picture query, then deletes the whole batch in one
                    // transaction with deleteInTx; when nothing matches, no delete runs.
                    List<PicInfo> infos = this.findUploadedByChapter(chapterId);
                    if(infos != null && infos.size() > 0){
                        daoSession.getPicInfoDao().deleteInTx(infos);
                    }
                }

                @Override
                public long countUploadedByChapter(long chapterId) {
                    // Counts the same rows findUploadedByChapter returns without loading them;
                    // gives 0 rather than null when there are none.
                    long count = daoSession.getPicInfoDao().queryBuilder().where(
                            com.dordenix.network.entity.PicInfoDao.Properties.Chapter_id.eq(chapterId),
                            com.dordenix.network.entity.PicInfoDao.Properties.IsUpload.eq(true))
                            .count();
                    return count;
                }

                @Override
                public PicInfo findByChapterAndPath(long chapterId, String path) {
                    // A picture is only found here if it is already marked uploaded and its
                    // Img_path matches the given path exactly.
                    List<PicInfo> infos = daoSession.getPicInfoDao().queryBuilder().where(
                            com.dordenix.network.entity.PicInfoDao.Properties.Chapter_id.eq(chapterId),
                            com.dordenix.network.entity.PicInfoDao.Properties.IsUpload.eq(true),
                            com.dordenix.network.entity.PicInfoDao.Properties.Img_path.eq(path))
                            .orderAsc(PicInfoDao.Properties.Order)
                            .list();
                    if(infos != null && infos.size() > 0){
                        return infos.get(0);
                    }

                    return null;
                }

                @Override
                public List<PicInfo> findUploadedWithLocalStateOne(long chapterId) {
                    // Uploaded pictures of the chapter whose LocalState is 1, in ascending Order;
                    // gives null when none match.
                    List<PicInfo> infos = daoSession.getPicInfoDao().queryBuilder().where(
                            com.dordenix.network.entity.PicInfoDao.Properties.Chapter_id.eq(chapterId),
                            com.dordenix.network.entity.PicInfoDao.Properties.IsUpload.eq(true),
                            com.dordenix.network.entity.PicInfoDao.Properties.LocalState.eq(1))
                            .orderAsc(PicInfoDao.Properties.Order)
                            .list();
                    if (infos != null && infos.size() > 0) {
                        return infos;
                    }

                    return null;
                }

                @Override
                public List<PicInfo> findPage(long chapterId, @IntRange(from = 1, to = Integer.MAX_VALUE) int page, int pageSize) {
                    List<PicInfo> infos = daoSession.getPicInfoDao().queryBuilder()
                            .where(com.dordenix.network.entity.PicInfoDao.Properties.Chapter_id.eq(chapterId))
                            .offset((page - 1) * pageSize)
                            .limit(pageSize)
                            .orderAsc(PicInfoDao.Properties.Order)
                            .list();
                    if (infos != null && infos.size() > 0) {
                        return infos;
                    }
                    return null;
                }

                @Override
                public void insert(PicInfo info) {
                    daoSession.getPicInfoDao().insert(info);
                }

                @Override
                public PicInfo findById(long picId) {
                    // unique() gives null when the id is absent and throws if more than one row
                    // matches.
                    return daoSession.getPicInfoDao().queryBuilder()
                            .where(PicInfoDao.Properties.Id.eq(picId))
                            .unique();
                }

                @Override
                public void update(PicInfo info) {
                    // update writes by primary key, so the picture must already be stored.
                    daoSession.getPicInfoDao().update(info);
                }

                @Override
                public void delete(PicInfo info) {
                    daoSession.getPicInfoDao().delete(info);
                }
            };
        }

        return picStore;
    }

    /**
     * Static like the other shared stores, so every manager reuses the first one built.
     */
    public OrderStore orderStore(){
        if (orderStore == null){
            orderStore = new OrderStore() {
                @Override
                public List<OrderEntity> findAll() {
                    // Returns the query result directly, so an empty table gives an empty list
                    // rather than the null the other finders use.
                    return daoSession.getOrderEntityDao().queryBuilder().list();
                }

                @Override
                public OrderEntity findById(long internalId) {
                    // Looks the order up by its internal primary key; first row or null.
                    List<OrderEntity> infos = daoSession.getOrderEntityDao().queryBuilder().where(OrderEntityDao.Properties.Id.eq(internalId)).list();
                    if(infos != null && infos.size() > 0){
                        return infos.get(0);
                    }
                    return null;
                }

                @Override
                public OrderEntity findByGoodsId(long goodsId, long userId) {
                    // All three conditions are ANDed: the order must match both the goods and the
                    // user and have a Purchase_response other than 0; gives the first such row or
                    // null.
                    List<OrderEntity> infos = daoSession.getOrderEntityDao().queryBuilder().where(
                            OrderEntityDao.Properties.Goods_id.eq(goodsId),
                            OrderEntityDao.Properties.User_id.eq(userId),
                            OrderEntityDao.Properties.Purchase_response.notEq(0))
                            .list();
                    if (infos != null && infos.size() > 0) {
                        return infos.get(0);
                    }
                    return null;
                }

                @Override
                public OrderEntity findByPurchaseId(String orderId) {
                    // Exact match on the purchase id string; first row or null.
                    List<OrderEntity> infos = daoSession.getOrderEntityDao().queryBuilder().where(OrderEntityDao.Properties.Purchase_Id.eq(orderId)).list();
                    if(infos != null && infos.size() > 0){
                        return infos.get(0);
                    }
                    return null;
                }

                @Override
                public OrderEntity findByPurchaseToken(String token) {
                    // Exact match on the purchase token; first row or null.
                    List<OrderEntity> infos = daoSession.getOrderEntityDao().queryBuilder().where(OrderEntityDao.Properties.Purchase_token.eq(token)).list();
                    if(infos != null && infos.size() > 0){
                        return infos.get(0);
                    }
                    return null;
                }

                @Override
                public void delete(OrderEntity orderEntity) {
                    daoSession.getOrderEntityDao().delete(orderEntity);
                }

                @Override
                public void update(OrderEntity orderEntity) {
                    // update writes by primary key, so the order must already be stored.
                    daoSession.getOrderEntityDao().update(orderEntity);
                }

                @Override
                public void save(OrderEntity entity) {
                    // an existing entry with the same id is removed before saving
                    OrderEntity orderEntity = this.findById(entity.getId());
                    // The delete goes through this store, so it runs on the same session as the
                    // lookup and the save that follow.
                    if(orderEntity != null){
                        this.delete(orderEntity);
                    }

                    daoSession.getOrderEntityDao().save(entity);
                }
            };
        }

        return orderStore;
    }
}
