/*
 * Holds a comment entry that has a parent comment: the same fields as the parent-less entry plus
 * the parent's id, content and user. No constructor or accessor is declared.
 */
package com.dordenix.network.entity.messageflow;

import com.dordenix.network.user.User;

public class MessageFlowCommentWithParentEntity {

    private User operateUser;
    private String message;
    private String articleTitle;
    private String target;
    private String Object;
    private String commentId;
    private String commentClass;
    private String createAt;
    private String parentCommentId;
    private String parentContent;
    private User articleUser;
    private User parentUser;

}
