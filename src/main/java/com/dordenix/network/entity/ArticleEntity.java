package com.dordenix.network.entity;

import com.dordenix.network.user.User;

/**
 * Community post. thumbnail is a comma separated list of picture paths, create_time is in
 * seconds, and user may be null.
 */
public class ArticleEntity {
    private long Id;
    private String post_title;
    private String post_excerpt;
    private String post_content;
    private String thumbnail;
    /**
     * The time is in seconds, not milliseconds, so multiply by 1000 for java.util.Date.
     */
    private long create_time;
    private int comment_count;
    /**
     * user may be null, so check it before reading the author's name or avatar.
     */
    private User user;

    public long getId() {
        return Id;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getPost_excerpt() {
        return post_excerpt;
    }

    public String getPost_content() {
        return post_content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getComment_count() {
        return comment_count;
    }

    public User getUser() {
        return user;
    }
}
