package com.dordenix.network.entity;

import java.util.List;

/**
 * Wrapper {"result":[T]} of the portal list endpoints.
 */
public class ResultListData<T> {
    private List<T> result;

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this object.
     */
    public List<T> getResult() {
        return result;
    }
}
