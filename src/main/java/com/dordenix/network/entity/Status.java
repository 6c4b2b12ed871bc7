/*
 * Mutable holder for a progress report: a status code, current and maximum counts, and an optional
 * error message, each with a plain getter and setter.
 */
package com.dordenix.network.entity;

/**
 * Progress snapshot of a Mission, as emitted by its Flowable.
 */
public class Status {
    private int status;
    /**
     * No check keeps currentCount within maxCount, and both start at 0.
     */
    private int currentCount;
    private int maxCount;
    private String errormsg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }
}
