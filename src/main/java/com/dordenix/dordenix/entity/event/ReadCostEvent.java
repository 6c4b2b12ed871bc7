/*
 * Pairs a comic id with a boolean flag as an event payload; the constructor sets both once and
 * only getters expose them.
 */
package com.dordenix.dordenix.entity.event;

public class ReadCostEvent {

    private boolean isCost;
    private long comicId;

    public ReadCostEvent(boolean isCost, long comicId) {
        this.isCost = isCost;
        this.comicId = comicId;
    }

    public boolean isCost() {
        return isCost;
    }

    public long getComicId() {
        return comicId;
    }
}
