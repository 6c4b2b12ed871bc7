package com.dordenix.dordenix.entity;

import android.support.annotation.DrawableRes;

/**
 * A fixed genre tile: id is the small picture, id_big the header picture of the collection it
 * opens, type the value the collection filters by ("user" opens the user uploads).
 */
public class GenresEntity {
    private String title;
    private String subtitle;
    /**
     * id and id_big are drawable resource ids, usable directly as image resources.
     */
    @DrawableRes
    private int id;
    @DrawableRes
    private int id_big;
    /**
     * Passed on as text to whatever opens the collection.
     */
    private String type;

    public GenresEntity(String title, String subtitle, @DrawableRes int id, @DrawableRes int idBig, String type) {
        this.title = title;
        this.subtitle = subtitle;
        this.id = id;
        this.id_big = idBig;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getId() {
        return id;
    }

    public int getId_big() {
        return id_big;
    }

    public String getType() {
        return type;
    }
}
