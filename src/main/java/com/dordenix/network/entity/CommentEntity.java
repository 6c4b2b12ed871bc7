package com.dordenix.network.entity;

import com.dordenix.network.user.User;

import java.io.Serializable;

/**
 * Comment on a community post. It travels in an Intent to the replies screen, hence Serializable.
 * create_time is in seconds; to_user is null unless the comment answers another user.
 */
public class CommentEntity implements Serializable {
    /**
     * A fixed id keeps serialized comments readable after compatible class changes. Serializing
     * also requires both User fields to be serializable.
     */
    private static final long serialVersionUID = 1;

    private long Id;
    private long post_id;
    private String content;
    /**
     * Seconds, so multiply by 1000 before passing to APIs that take milliseconds.
     */
    private long create_time;
    private int be_comment_count;
    private User user;
    /**
     * Null unless the comment replies to another user; check before use.
     */
    private User to_user;

    public long getPost_id() {
        return post_id;
    }

    public long getId() {
        return Id;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getBe_comment_count() {
        return be_comment_count;
    }

    public User getUser() {
        return user;
    }

    public User getTo_user() {
        return to_user;
    }
}
