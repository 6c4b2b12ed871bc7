/*
 * Carries the id of one comic as an event payload; the constructor sets it and the setter can
 * replace it later.
 */
package com.dordenix.dordenix.entity.event;

public class AdmireEvent {

    private long comicId;

    public long getComicId() {
        return comicId;
    }

    public void setComicId(long comicId) {
        this.comicId = comicId;
    }

    public AdmireEvent(long comicId) {
        this.comicId = comicId;
    }
}
