/*
 * Carries one long value, fixed at construction and read through getValue.
 */
package com.dordenix.network.event;

public class LongValueCopyEvent {
    private long value;

    public LongValueCopyEvent(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
