package com.dordenix.network.entity;

/**
 * Body of a messflow post telling the message flow that a comment got a reply: the article, the
 * parent comment, the reply and the comment page where it shows. The server defines nothing more
 * in this tree, so only these values are carried.
 */
public class MessageFlowEntity {
    private long articleId;
    private String commentPid;
    /**
     * Boxed, unlike the other ids, so a post can leave the reply unset; passing null to the setter
     * stores null.
     */
    private Long replyId;
    /**
     * If their setters are never called, page and pageSize stay 0.
     */
    private long page;
    private long pageSize;

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setCommentPid(String commentPid) {
        this.commentPid = commentPid;
    }

    public void setReplyId(Long replyId) {
        this.replyId = replyId;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }
}
