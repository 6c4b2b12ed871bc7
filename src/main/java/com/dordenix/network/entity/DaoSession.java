/*
 * Builds one greenDAO session over a single database. For each of nine entity DAOs it clones the
 * shared config template from the supplied map, gives the clone an identity scope of the requested
 * type, wraps it in a DAO bound to this session and registers that DAO under its entity class.
 * Callers then reach the DAOs through the getters or through the inherited generic session
 * methods, which look a DAO up by entity class. clear() empties the identity caches held by the
 * per-session configs and does not touch the database.
 */
package com.dordenix.network.entity;

import com.dordenix.network.entity.draft.DraftEntity;
import com.dordenix.network.entity.draft.DraftEntityDao;
import com.dordenix.network.entity.draft.MentionDraftEntity;
import com.dordenix.network.entity.draft.MentionDraftEntityDao;
import com.dordenix.network.entity.draft.RichLayoutEntity;
import com.dordenix.network.entity.draft.RichLayoutEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the config templates; each one holds this session's identity scope,
     * which is why clear() works on these fields and not on the map's entries.
     */
    private final DaoConfig chapterInfoDaoConfig;
    private final DaoConfig comicInfoDaoConfig;
    private final DaoConfig comicReadHistoryInfoDaoConfig;
    private final DaoConfig draftEntityDaoConfig;
    private final DaoConfig mentionDraftEntityDaoConfig;
    private final DaoConfig richLayoutEntityDaoConfig;
    private final DaoConfig missionDaoConfig;
    private final DaoConfig orderEntityDaoConfig;
    private final DaoConfig picInfoDaoConfig;

    /**
     * Each DAO is built once in the constructor, so every caller of a given getter shares the same
     * instance.
     */
    private final ChapterInfoDao chapterInfoDao;
    private final ComicInfoDao comicInfoDao;
    private final ComicReadHistoryInfoDao comicReadHistoryInfoDao;
    private final DraftEntityDao draftEntityDao;
    private final MentionDraftEntityDao mentionDraftEntityDao;
    private final RichLayoutEntityDao richLayoutEntityDao;
    private final MissionDao missionDao;
    private final OrderEntityDao orderEntityDao;
    private final PicInfoDao picInfoDao;

    /**
     * The map must hold an entry for each of the nine DAO classes; where get yields null for a
     * missing key, the clone call on it throws NullPointerException and no session is built.
     */
    public DaoSession(Database database, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(database);

        // Cloning keeps the scope created next local to this session; initialising the template
        // itself would let sessions share one cache of entity instances.
        chapterInfoDaoConfig = daoConfigMap.get(ChapterInfoDao.class).clone();
        chapterInfoDaoConfig.initIdentityScope(identityScopeType);

        comicInfoDaoConfig = daoConfigMap.get(ComicInfoDao.class).clone();
        comicInfoDaoConfig.initIdentityScope(identityScopeType);

        comicReadHistoryInfoDaoConfig = daoConfigMap.get(ComicReadHistoryInfoDao.class).clone();
        comicReadHistoryInfoDaoConfig.initIdentityScope(identityScopeType);

        draftEntityDaoConfig = daoConfigMap.get(DraftEntityDao.class).clone();
        draftEntityDaoConfig.initIdentityScope(identityScopeType);

        mentionDraftEntityDaoConfig = daoConfigMap.get(MentionDraftEntityDao.class).clone();
        mentionDraftEntityDaoConfig.initIdentityScope(identityScopeType);

        richLayoutEntityDaoConfig = daoConfigMap.get(RichLayoutEntityDao.class).clone();
        richLayoutEntityDaoConfig.initIdentityScope(identityScopeType);

        missionDaoConfig = daoConfigMap.get(MissionDao.class).clone();
        missionDaoConfig.initIdentityScope(identityScopeType);

        orderEntityDaoConfig = daoConfigMap.get(OrderEntityDao.class).clone();
        orderEntityDaoConfig.initIdentityScope(identityScopeType);

        picInfoDaoConfig = daoConfigMap.get(PicInfoDao.class).clone();
        picInfoDaoConfig.initIdentityScope(identityScopeType);

        // DAOs are built only after every config has its scope, because greenDAO's AbstractDao
        // reads the identity scope from its config when it is constructed.
        chapterInfoDao = new ChapterInfoDao(chapterInfoDaoConfig, this);
        comicInfoDao = new ComicInfoDao(comicInfoDaoConfig, this);
        comicReadHistoryInfoDao = new ComicReadHistoryInfoDao(comicReadHistoryInfoDaoConfig, this);
        draftEntityDao = new DraftEntityDao(draftEntityDaoConfig, this);
        mentionDraftEntityDao = new MentionDraftEntityDao(mentionDraftEntityDaoConfig, this);
        richLayoutEntityDao = new RichLayoutEntityDao(richLayoutEntityDaoConfig, this);
        missionDao = new MissionDao(missionDaoConfig, this);
        orderEntityDao = new OrderEntityDao(orderEntityDaoConfig, this);
        picInfoDao = new PicInfoDao(picInfoDaoConfig, this);

        // Maps each entity class to its DAO so that the inherited calls such as insert, update,
        // delete or load on an entity object pick the right DAO; an entity class left out here
        // fails with an exception in those calls.
        registerDao(ChapterInfo.class, chapterInfoDao);
        registerDao(ComicInfo.class, comicInfoDao);
        registerDao(ComicReadHistoryInfo.class, comicReadHistoryInfoDao);
        registerDao(DraftEntity.class, draftEntityDao);
        registerDao(MentionDraftEntity.class, mentionDraftEntityDao);
        registerDao(RichLayoutEntity.class, richLayoutEntityDao);
        registerDao(Mission.class, missionDao);
        registerDao(OrderEntity.class, orderEntityDao);
        registerDao(PicInfo.class, picInfoDao);
    }

    /**
     * Drops the cached instances in all nine scopes so that later loads build fresh objects from
     * the database; objects that callers already hold are left unchanged.
     */
    public void clear() {
        chapterInfoDaoConfig.clearIdentityScope();
        comicInfoDaoConfig.clearIdentityScope();
        comicReadHistoryInfoDaoConfig.clearIdentityScope();
        draftEntityDaoConfig.clearIdentityScope();
        mentionDraftEntityDaoConfig.clearIdentityScope();
        richLayoutEntityDaoConfig.clearIdentityScope();
        missionDaoConfig.clearIdentityScope();
        orderEntityDaoConfig.clearIdentityScope();
        picInfoDaoConfig.clearIdentityScope();
    }

    public ChapterInfoDao getChapterInfoDao() {
        return chapterInfoDao;
    }

    public ComicInfoDao getComicInfoDao() {
        return comicInfoDao;
    }

    public ComicReadHistoryInfoDao getComicReadHistoryInfoDao() {
        return comicReadHistoryInfoDao;
    }

    public DraftEntityDao getDraftEntityDao() {
        return draftEntityDao;
    }

    public MentionDraftEntityDao getMentionDraftEntityDao() {
        return mentionDraftEntityDao;
    }

    public RichLayoutEntityDao getRichLayoutEntityDao() {
        return richLayoutEntityDao;
    }

    public MissionDao getMissionDao() {
        return missionDao;
    }

    public OrderEntityDao getOrderEntityDao() {
        return orderEntityDao;
    }

    public PicInfoDao getPicInfoDao() {
        return picInfoDao;
    }

}
