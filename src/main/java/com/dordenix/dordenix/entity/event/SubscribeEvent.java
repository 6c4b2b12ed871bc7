/*
 * Carries the id of one comic as an event payload; the constructor sets it and the setter can
 * replace it later.
 */
package com.dordenix.dordenix.entity.event;

public class SubscribeEvent {
    private long comicId;

    public long getComicId() {
        return comicId;
    }

    public void setComicId(long comicId) {
        this.comicId = comicId;
    }

    public SubscribeEvent(long comicId) {

        this.comicId = comicId;
    }
}
