/*
 * Holds a list of GenresEntity items, set by the constructor or setter and returned as stored by
 * the getter; the no-argument constructor leaves the list null.
 */
package com.dordenix.dordenix.entity.wrapper;

import com.dordenix.dordenix.entity.GenresEntity;

import java.util.List;

public class Category2Entity {

    /**
     * Package-private, so code in the same package can read or assign it without the accessors.
     */
    List<GenresEntity> mGenresEntities;

    public Category2Entity() {
    }

    public Category2Entity(List<GenresEntity> mGenresEntities) {
        this.mGenresEntities = mGenresEntities;
    }

    public List<GenresEntity> getGenresEntities() {
        return mGenresEntities;
    }

    public void setGenresEntities(List<GenresEntity> mGenresEntities) {
        this.mGenresEntities = mGenresEntities;
    }
}
