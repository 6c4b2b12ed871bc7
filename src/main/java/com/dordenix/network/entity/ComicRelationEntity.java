package com.dordenix.network.entity;

/**
 * One language edition of a comic with its chapter count; an entry whose id is not positive is the
 * "view all" row and only carries relationCount.
 */
public class ComicRelationEntity {
    private long Id;
    private String lang_icon;
    private int chapter_count;
    /**
     * Meaningful on the "view all" row, whose Id is 0 or less; edition rows carry chapter_count
     * instead.
     */
    private int relationCount;

    public long getId() {
        return Id;
    }

    public String getLang_icon() {
        return lang_icon;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public int getRelationCount() {
        return relationCount;
    }
}
