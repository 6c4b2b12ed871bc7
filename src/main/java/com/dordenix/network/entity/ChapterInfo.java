/*
 * Carries one chapter's data as a greenDAO entity: plain fields with getters and setters, a
 * constructor that fills the stored columns, and DAO hooks. Once __setDaoSession attaches a
 * session, delete, refresh and update forward to the chapter DAO. getPicInfos loads the chapter's
 * PicInfo rows on its first call and caches them until resetPicInfos is called. Chapters sort by
 * their order value through compareTo, so a sort puts lower order first.
 */
package com.dordenix.network.entity;

import android.support.annotation.NonNull;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ChapterInfo implements Comparable<ChapterInfo>
{
    /**
     * 是否上传到服务器
     */
    private Boolean isUpload = false;
    /**
     * dbID
     */
    public Long dbId;
    /**
     * 排序
     */
    private Double order = 0.0;
    /**
     * 在本地的状态
     */
    private int localState = 1;
    private Long sourceId = 0L;
    private long book_id;
    private String chapter_name;
    private String update_time;
    private String create_time;
    private long provider;
    private long s_update_time;
    private long next_chapter_id;
    private long last_chapter_id;
    /**
     * Neither cost nor user_action_log is set by the full constructor; both keep their defaults
     * until their setters run.
     */
    private int cost;
    private int pic_count;
    /**
     * Distinct from dbId; getId, setId and toString use this field, and getPicInfos passes it as
     * the chapter key.
     */
    private long Id;

    private UserActionEntity user_action_log;

    /**
     * Null means not loaded yet; getPicInfos fills it and resetPicInfos clears it.
     */
    private List<PicInfo> picInfos;
    /**
     * Both DAO fields are transient, so Java serialization drops them, and a deserialized copy
     * stays detached until __setDaoSession is called again.
     */
    private transient DaoSession daoSession;
    private transient ChapterInfoDao myDao;
    /**
     * Parameter order differs from field order: localstate goes to localState, id to Id and
     * sourceid to sourceId. Boxed arguments replace the field defaults even when they are null.
     */
    public ChapterInfo(Long dbId, Boolean isUpload, String chapter_name, String update_time, String create_time,
                       long s_update_time, long book_id, Double order, long last_chapter_id, long next_chapter_id, long provider,
                       int localstate, long id , int pic_count, Long sourceid) {
    this.dbId = dbId;
        this.isUpload = isUpload;
    this.chapter_name = chapter_name;
    this.update_time = update_time;
    this.create_time = create_time;
    this.s_update_time = s_update_time;
        this.book_id = book_id;
    this.order = order;
    this.last_chapter_id = last_chapter_id;
    this.next_chapter_id = next_chapter_id;
    this.provider = provider;
    this.localState = localstate;
    this.Id = id;
    this.pic_count = pic_count;
    this.sourceId = sourceid;
}

    /**
     * Leaves isUpload false, order 0.0, localState 1 and sourceId 0; every other field takes the
     * Java default.
     */
    public ChapterInfo() {
}

    public UserActionEntity getUser_action_log() {
        return user_action_log;
    }

    public void setUser_action_log(UserActionEntity user_action_log) {
        this.user_action_log = user_action_log;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getPic_count() {
        return pic_count;
    }

    public void setPic_count(int pic_count) {
        this.pic_count = pic_count;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public long getS_update_time() {
        return s_update_time;
    }

    public void setS_update_time(long s_update_time) {
        this.s_update_time = s_update_time;
    }

    public long getBook_id() {
        return book_id;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    public long getProvider() {
        return provider;
    }

    public void setProvider(long provider) {
        this.provider = provider;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    @Override
    public String toString() {
        // Example: chapter_name "Ch 3", Id 7 and book_id 2 give "Ch 3 7 2"; a null name prints as
        // "null".
        return chapter_name + " " + Id + " " + book_id;
    }

    public Long getDbId() {
        return this.dbId;
    }
    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<PicInfo> getPicInfos() {
        if (picInfos == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown only when nothing is cached and no session is attached; a list loaded
                // earlier is still returned after the entity is detached.
                throw new DaoException("Entity is detached from DAO context");
            }
            PicInfoDao targetDao = daoSession.getPicInfoDao();
            // The query runs outside the lock, so two threads can both query. The synchronized
            // re-check keeps whichever list was stored first, and both callers then return that
            // list.
            List<PicInfo> picInfosNew = targetDao._queryChapterInfo_PicInfos(Id);
            synchronized (this) {
                if (picInfos == null) {
                    picInfos = picInfosNew;
                }
            }
        }
        return picInfos;
    }
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPicInfos() {
        // Synchronized on this, the same lock as the assignment in getPicInfos, so a reset cannot
        // interleave with that store.
        picInfos = null;
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session, so delete, refresh and
        // update throw on an entity made by either constructor until it is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public long getLast_chapter_id() {
        return this.last_chapter_id;
    }

    public void setLast_chapter_id(long last_chapter_id) {
        this.last_chapter_id = last_chapter_id;
    }

    public long getNext_chapter_id() {
        return this.next_chapter_id;
    }

    public void setNext_chapter_id(long next_chapter_id) {
        this.next_chapter_id = next_chapter_id;
    }

    public int getLocalState() {
        return this.localState;
    }

    public void setLocalState(int localState) {
        this.localState = localState;
    }

    public Boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(Boolean isUpload) {
        this.isUpload = isUpload;
    }

    public Long getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public Double getOrder() {
        return order;
    }

    public void setOrder(Double order) {
        this.order = order;
    }

    @Override
    public int compareTo(@NonNull ChapterInfo chapterInfo)
    {
        // Returns a fixed -1, 0 or 1 rather than a difference; for example, order 1.5 against 2.0
        // gives -1. If either value is NaN, both tests fail and 0 is returned.
        if (this.order > chapterInfo.order)
        {
            return 1;
        }
        else if (this.order < chapterInfo.order)
        {
            return -1;
        }
        return 0;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both references become null, and later delete,
        // refresh, update or an uncached getPicInfos throw DaoException.
        myDao = daoSession != null ? daoSession.getChapterInfoDao() : null;
    }
}
