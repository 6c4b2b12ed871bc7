/*
 * Pairs a comic id with a list of chapter ids as an event payload; both can be replaced through
 * setters after construction.
 */
package com.dordenix.dordenix.entity.event;

import java.util.List;

public class ScoreCostEvent {

    private long comicId;
    private List<Long> chapters;

    public ScoreCostEvent(long comicId, List<Long> chapters) {
        this.comicId = comicId;
        // Stores the caller's list reference as given, so later changes to that list show through
        // getChapters.
        this.chapters = chapters;
    }

    public long getComicId() {
        return comicId;
    }

    public void setComicId(long comicId) {
        this.comicId = comicId;
    }

    public List<Long> getChapters() {
        return chapters;
    }

    public void setChapters(List<Long> chapters) {
        this.chapters = chapters;
    }
}
