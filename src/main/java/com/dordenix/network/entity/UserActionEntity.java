package com.dordenix.network.entity;

/**
 * One user_action_log record: pl_stage names the action (signin, read, read_chapter, ...), param
 * its argument, score the points gained or spent. Times are in seconds.
 */
public class UserActionEntity {
    private String pl_stage;
    private String param;
    private int score;
    private String desc;
    /**
     * These are seconds, while Date and System.currentTimeMillis use milliseconds, so multiply by
     * 1000 first: 90 s is 90000 ms.
     */
    private long create_time;
    private long update_time;

    public String getPl_stage() {
        return pl_stage;
    }

    public String getParam() {
        return param;
    }

    /**
     * Per the class comment, one int field covers both points gained and points spent.
     */
    public int getScore() {
        return score;
    }

    public String getDesc() {
        return desc;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }
}
