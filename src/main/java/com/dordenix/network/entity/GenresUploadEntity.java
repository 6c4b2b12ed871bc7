package com.dordenix.network.entity;

/**
 * Genre tag from wiki_book_tag. name_en is the value sent as tag/type filter; name_zh is only
 * shown.
 */
public class GenresUploadEntity {
    private long Id;
    /**
     * This is the value sent as the tag or type filter. name_zh is display-only and must not be
     * sent in its place.
     */
    private String name_en;
    private String name_zh;

    public String getName_en() {
        return name_en;
    }

    public String getName_zh() {
        return name_zh;
    }
}
