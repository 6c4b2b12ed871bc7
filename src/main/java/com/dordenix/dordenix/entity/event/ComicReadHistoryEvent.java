/*
 * Holds one comic id as an event payload; the constructor fixes it and only a getter is offered,
 * so the value cannot change afterwards.
 */
package com.dordenix.dordenix.entity.event;

public class ComicReadHistoryEvent {

    private long comicId;

    public ComicReadHistoryEvent(long comicId) {
        this.comicId = comicId;
    }

    public long getComicId() {
        return comicId;
    }
}
