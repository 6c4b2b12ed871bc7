/*
 * Holds a comic chapter record with image counts and an error text, and exposes its status as a
 * reactive stream. createFlowable lazily builds a Flowable; each subscription stores its emitter
 * on this object and pushes one snapshot from getRealStatus, after which a holder of
 * getFlowableEmitter can push more. The stream state (mFlowable, mFlowableEmitter, mRealStatus) is
 * never set by the all-args constructor.
 */
package com.dordenix.network.entity;

import android.support.annotation.IntRange;

import com.dordenix.network.utils.KissLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class Mission {
    public Long id;
    private int status = 1; //下载状态
    private long comicId;  //漫画id
    private long chapterId; //章节id
    private String comicName;//漫画名称
    private String chapterName;//章节名
    private String cover; //封面
    private int maxCount = 0; //总图片数量
    private int currentCount = 0;//当前下载图片数量
    private String error;          //错误消息
    private String dirPath;
    /**
     * Boxed types let the all-args constructor store null over these defaults; unboxing such a
     * null from the getters throws NullPointerException.
     */
    private Boolean isUpload = false;       //是否上传到后端
    private Long sourceId = 0l;             //资源id
    private Flowable<Status> mFlowable;
    /**
     * One reused Status object; each getRealStatus call overwrites its fields instead of making a
     * new one.
     */
    private Status mRealStatus;
    /**
     * Set only when something subscribes to mFlowable, and replaced on each new subscription, so
     * it holds the latest subscriber's emitter.
     */
    public FlowableEmitter<Status> mFlowableEmitter;

    /**
     * Prepares the stream at once, whereas the all-args constructor leaves this to the first
     * getFlowable or getFlowableEmitter call.
     */
    public Mission() {
        createFlowable();
    }

    public Mission(Long id, long comicId, long chapterId, String comicName,
                   String chapterName, String cover, String error, String dirPath, int status, int maxCount, int currentCount,
                   Boolean isUpload, Long sourceId) {
        this.id = id;
        this.comicId = comicId;
        this.chapterId = chapterId;
        this.comicName = comicName;
        this.chapterName = chapterName;
        this.cover = cover;
        this.error = error;
        this.dirPath = dirPath;
        this.status = status;
        this.maxCount = maxCount;
        this.currentCount = currentCount;
        this.isUpload = isUpload;
        this.sourceId = sourceId;
    }

    public Flowable<Status> createFlowable() {
        if (mFlowable == null) {
            KissLog.logDebug("  createFlowable:" + id);
            // Flowable.create runs this callback for each subscriber, so no emitter exists until
            // something subscribes; DROP discards values pushed while the subscriber has no
            // outstanding request.
            mFlowable = Flowable.create(new FlowableOnSubscribe<Status>() {
                @Override
                public void subscribe(FlowableEmitter<Status> mFlowableEmitter) throws Exception {
                    KissLog.logDebug("mission createFlowable success:" + id);
                    // The parameter shadows the field, so the outer instance is named to store it.
                    Mission.this.mFlowableEmitter = mFlowableEmitter;
                    mFlowableEmitter.onNext(getRealStatus());
                }
            }, BackpressureStrategy.DROP);
            return mFlowable;
        } else {
            return mFlowable;
        }

    }

    public Flowable<Status> getFlowable() {
        if (mFlowable == null) {
            return createFlowable();
        } else {
            return mFlowable;
        }
    }

    /**
     * Synchronized so concurrent refreshes do not interleave their writes. Every caller gets the
     * same object, so a kept snapshot changes on the next call. For example, after
     * setCurrentCount(3) the next call reports current count 3.
     */
    public synchronized Status getRealStatus() {
        if (mRealStatus == null) {
            mRealStatus = new Status();
        }
        mRealStatus.setErrormsg(error);
        mRealStatus.setMaxCount(maxCount);
        mRealStatus.setStatus(status);
        mRealStatus.setCurrentCount(currentCount);
        return mRealStatus;
    }

    public FlowableEmitter<Status> getFlowableEmitter() {
        // createFlowable does not subscribe, so this still returns null until a subscriber exists.
        if (mFlowableEmitter == null) {
            createFlowable();
            return mFlowableEmitter;
        } else {
            return mFlowableEmitter;
        }
    }

    public long getComicId() {
        return comicId;
    }

    public void setComicId(long comicId) {
        this.comicId = comicId;
    }


    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }


    public String getComicName() {
        return comicName;
    }

    public void setComicName(String comicName) {
        this.comicName = comicName;
    }


    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }


    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getStatus() {
        return status;
    }

    /**
     * IntRange is only a lint check; at runtime any int is stored.
     */
    public void setStatus(@IntRange(from = -2, to = 5) int status) {
        this.status = status;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    @Override
    public String toString() {
        return "mission:" + comicName + " " + comicId + " " + cover + " ";
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getError() {
        return this.error;
    }

    public void setError(String error) {
        this.error = error;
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

    public String getDirPath() {
        return this.dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }
}
