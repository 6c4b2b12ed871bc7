/*
 * Creates a new SchedulerTransformer, with T inferred from the call site.
 */
package com.dordenix.network;

public class SchedulerTransformerFactory {

    public static <T> SchedulerTransformer<T> create() {
        return new SchedulerTransformer<>();
    }
}
