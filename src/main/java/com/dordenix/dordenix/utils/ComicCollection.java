/*
 * Keeps one process-wide, lazily created list of ComicInfo entries that callers fill, query and
 * prune, with remove and contains matching entries by getId() instead of by equals or object
 * identity.
 */
package com.dordenix.dordenix.utils;

import com.dordenix.network.entity.ComicInfo;

import java.util.ArrayList;
import java.util.List;

public class ComicCollection {

    private static ComicCollection instance = null;
    private List<ComicInfo> comics;

    private ComicCollection() {
        comics = new ArrayList<>();
    }

    public static ComicCollection getInstance() {
        if (instance == null) {
            instance = new ComicCollection();
        }
        return instance;
    }

    /**
     * Swaps in a new list rather than emptying the old one, so a list obtained earlier from
     * getComics keeps its old entries.
     */
    public void clear() {
        comics = new ArrayList<>();
    }

    public void addAll(List<ComicInfo> comics) {
        this.comics.addAll(comics);
    }

    public void add(ComicInfo comic) {
        this.comics.add(comic);
    }

    /**
     * Only the first entry with the same id is removed; when nothing matches, the list is left
     * unchanged.
     */
    public void remove(ComicInfo comic) {
        ComicInfo find = null;
        for (ComicInfo c : comics) {
            if (comic.getId() == c.getId()) {
                find = c;
                break;
            }
        }
        
        if (find != null) {
            comics.remove(find);
        }
    }

    public List<ComicInfo> getComics() {
        return comics;
    }

    public boolean contains(ComicInfo comic) {
        for (ComicInfo c : comics) {
            if (c.getId() == comic.getId()) {
                return true;
            }
        }
        return false;
    }

    public int size() {
        return comics == null ? 0 : comics.size();
    }
}
