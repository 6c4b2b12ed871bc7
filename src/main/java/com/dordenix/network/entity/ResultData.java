package com.dordenix.network.entity;

/**
 * Wrapper {"result":T} of the portal endpoints.
 */
public class ResultData<T> {
    private T result;

    /**
     * Null when result was never filled; there is no setter.
     */
    public T getResult() {
        return result;
    }
}
