/*
 * Carries one long value, set by the constructor and only read afterwards.
 */
package com.dordenix.network.event;

public class LongValueEvent {
    private long value;

    public LongValueEvent(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
