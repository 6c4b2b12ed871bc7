/*
 * Carries one long value; the no-argument constructor leaves it at Java's default of zero.
 */
package com.dordenix.network.event;

public class LongValueDefaultEvent {
    private long value;

    public LongValueDefaultEvent() {
    }

    public LongValueDefaultEvent(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
