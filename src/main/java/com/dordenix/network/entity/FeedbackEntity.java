package com.dordenix.network.entity;

/**
 * The bug_log record echoed back after a feedback form is sent; the fields mirror the form fields.
 * Nothing reads them, so there are no accessors.
 */
public class FeedbackEntity {
    /**
     * These fields only mirror the echoed JSON; nothing can read them until accessors are added.
     */
    private long Id;
    private String content;
    private String contact;
    private String os;
    private String os_version;
    private String device;
    private String version;
    private String pic;
}
