/*
 * Carries one boolean flag as an event payload; the false initializer is overwritten by the
 * class's single constructor.
 */
package com.dordenix.dordenix.entity.event;

public class SubscribeUpdateCountEvent {

    private boolean isH = false;

    public SubscribeUpdateCountEvent(boolean isH) {
        this.isH = isH;
    }

    public boolean isH() {
        return isH;
    }

    public void setH(boolean h) {
        isH = h;
    }
}
