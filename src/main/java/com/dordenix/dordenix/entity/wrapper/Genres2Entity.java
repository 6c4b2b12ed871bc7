/*
 * Holds a list of GenresEntity items plus a flag; a constructor or setter sets each value, and the
 * getters return what was stored.
 */
package com.dordenix.dordenix.entity.wrapper;

import com.dordenix.dordenix.entity.GenresEntity;

import java.util.List;

public class Genres2Entity {

    List<GenresEntity> mGenresEntities;

    private boolean isFirstLine;

    /**
     * Leaves the list null and the flag false.
     */
    public Genres2Entity() {
    }

    public Genres2Entity(boolean isFirstLine, List<GenresEntity> mGenresEntities) {
        this.mGenresEntities = mGenresEntities;
        this.isFirstLine = isFirstLine;

    }

    /**
     * Always clears the flag, giving the same result as the two-argument form called with false.
     */
    public Genres2Entity(List<GenresEntity> mGenresEntities) {
        this.mGenresEntities = mGenresEntities;
        this.isFirstLine = false;
    }

    public List<GenresEntity> getGenresEntities() {
        return mGenresEntities;
    }

    public void setGenresEntities(List<GenresEntity> mGenresEntities) {
        this.mGenresEntities = mGenresEntities;
    }

    public boolean isFirstLine() {
        return isFirstLine;
    }

    public void setFirstLine(boolean firstLine) {
        isFirstLine = firstLine;
    }
}
