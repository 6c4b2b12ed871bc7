package com.dordenix.network.entity;

/**
 * Community category; name and description come in a Chinese and an English (_en) form, and
 * cover is a path on the picture host.
 */
public class ArticleCategoryEntity {
    private long Id;
    private String name;
    /**
     * The _en fields hold the English forms of name and description.
     */
    private String name_en;
    private String description;
    private String description_en;
    private String cover;
    /**
     * update_count is a primitive, so a value absent from the response reads as 0, not null.
     */
    private int update_count;

    public long getId() {
        return Id;
    }

    public String getName() {
        return name;
    }

    public String getName_en() {
        return name_en;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription_en() {
        return description_en;
    }

    public String getCover() {
        return cover;
    }

    public int getUpdate_count() {
        return update_count;
    }
}
