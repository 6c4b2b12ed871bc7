package com.dordenix.dordenix.utils;

import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.MessageFlowEntity;

import unnamed.AppConfig;
import unnamed.ComicBean;
import unnamed.ResultConsumer;

/**
 * Tells the message flow (messflow) that a comment got a reply, so the replied user sees it.
 */
public class MessageFlowUtils {

    /**
     * Fire and forget: the answer and any failure are only logged.
     */
    public static void sendReply(String commentPid, Long replyId, long page, long articleId, long pageSize) {
        MessageFlowEntity entity = new MessageFlowEntity();
        entity.setArticleId(articleId);
        entity.setCommentPid(commentPid);
        // replyId is boxed, so it may be null, and it is passed on as is.
        entity.setReplyId(replyId);
        entity.setPage(page);
        entity.setPageSize(pageSize);
        // Not bound to any lifecycle, so the request carries on after the caller's screen closes.
        AppConfig.getCacheStore().sendMessageFlow(entity)
                .compose(SchedulerTransformerFactory.<ComicBean>create())
                .subscribe(new ResultConsumer<ComicBean>() {
                    @Override
                    public void accept(ComicBean comicBean) throws Exception {
                        MessageUtils.logDebug("message flow sent: " + articleId);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("message flow failed: " + throwable.getMessage());
                    }
                });
    }
}
