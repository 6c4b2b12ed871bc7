/*
 * Holds one comment entry of a message flow that has no parent comment. It keeps the user who
 * acted, the article's user and title, the message, the target and object strings, and the
 * comment's id, class and creation time, each as a plain field behind a getter and setter. The
 * creation time is kept as a String, so nothing here parses or checks its format.
 */
package com.dordenix.network.entity.messageflow;

import com.dordenix.network.user.User;

public class MessageFlowCommentNoParentEntity {

    private User operateUser;
    private String message;
    private String articleTitle;
    private String target;
    private String Object;
    private String commentId;
    private String commentClass;
    private String createAt;
    private User articleUser;

    public User getOperateUser() {
        return operateUser;
    }

    public void setOperateUser(User operateUser) {
        this.operateUser = operateUser;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getObject() {
        return Object;
    }

    /**
     * The parameter Object hides the field of the same name, so this.Object is needed to write the
     * field.
     */
    public void setObject(String Object) {
        this.Object = Object;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentClass() {
        return commentClass;
    }

    public void setCommentClass(String commentClass) {
        this.commentClass = commentClass;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public User getArticleUser() {
        return articleUser;
    }

    public void setArticleUser(User articleUser) {
        this.articleUser = articleUser;
    }
}
