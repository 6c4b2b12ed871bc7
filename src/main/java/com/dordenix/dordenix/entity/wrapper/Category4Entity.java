/*
 * Holds a list of GenresEntity items plus a boolean flag, both changeable after construction; the
 * no-argument constructor leaves the list null and the flag false.
 */
package com.dordenix.dordenix.entity.wrapper;

import com.dordenix.dordenix.entity.GenresEntity;

import java.util.List;

public class Category4Entity {

    List<GenresEntity> mGenresEntities;
    boolean isGenres;

    public Category4Entity() {
    }

    /**
     * Takes the flag first and the list second, the reverse of the field order, so arguments must
     * be passed in this order.
     */
    public Category4Entity(boolean isGenres,List<GenresEntity> mGenresEntities) {
        this.mGenresEntities = mGenresEntities;
        this.isGenres = isGenres;
    }

    public List<GenresEntity> getGenresEntities() {
        return mGenresEntities;
    }

    public boolean isGenres() {
        return isGenres;
    }

    public void setGenres(boolean genres) {
        isGenres = genres;
    }

    public void setGenresEntities(List<GenresEntity> mGenresEntities) {
        this.mGenresEntities = mGenresEntities;
    }
}
