package com.dordenix.network.entity;

/**
 * The user's favorites in one age bucket: is_update counts those with new chapters, total counts
 * all of them.
 */
public class RelationUpdateEntity {
    /**
     * Counts part of total, per the class comment; both read 0 until filled.
     */
    private int is_update;
    private int total;

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    /**
     * There is no setter, so total only comes from outside the class.
     */
    public int getTotal() {
        return total;
    }
}
