/*
 * Plain holder for one read-history row. ComicReadHistoryInfoDao builds it through the
 * seven-argument constructor when reading a row, reads it through the getters when binding, and
 * calls setDbId once SQLite has assigned the row id. The constructor's parameter order matches the
 * table's column order.
 */
package com.dordenix.network.entity;

/**
 * The last chapter read of one comic, stored in COMIC_READ_HISTORY_INFO. An online comic is found
 * by book_id; a local folder comic by dir, which is empty for online ones.
 */
public class ComicReadHistoryInfo {
    /**
     * dbID
     */
    public Long dbId;
    /**
     * These are primitive longs, so an unset id reads as 0 rather than null, which fits the NOT
     * NULL columns the DAO declares for them.
     */
    private long book_id;
    private long chapter_id;
    /**
     * May be null; the DAO then leaves the slot unbound and the column stores SQL NULL.
     */
    private String comicName;
    private String chapterName;
    /**
     * 本地目录
     */
    private String dir;
    /**
     * 阅读时间, newest first in the history list
     */
    private long update_time;

    /**
     * Parameter order mirrors columns 0 to 6 as readEntity reads them. Swapping two long arguments
     * still compiles but silently mixes up the ids and the time.
     */
    public ComicReadHistoryInfo(Long dbId, long book_id, long chapter_id, String comicName,
                                String chapterName, String dir, long update_time) {
        this.dbId = dbId;
        this.book_id = book_id;
        this.chapter_id = chapter_id;
        this.comicName = comicName;
        this.chapterName = chapterName;
        this.dir = dir;
        this.update_time = update_time;
    }

    /**
     * Leaves dbId null and the numbers at 0, so an entity built here counts as not yet inserted
     * for the DAO's hasKey.
     */
    public ComicReadHistoryInfo() {
    }

    public Long getDbId() {
        return this.dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public long getBook_id() {
        return this.book_id;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    public long getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getComicName() {
        return this.comicName;
    }

    public void setComicName(String comicName) {
        this.comicName = comicName;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getDir() {
        return this.dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public long getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
