package com.dordenix.network.entity;

/**
 * One page of a banner.
 */
public class LandBean {
    /**
     * There is no setter, so getTitle returns null unless the field is filled from outside the
     * class.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
