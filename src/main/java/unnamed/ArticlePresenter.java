/*
 * Loads an article and turns its content into HTML for display, and also posts comments and loads
 * pages of comments. Each public method sends one cache-store request, applies
 * SchedulerTransformerFactory and bindLifecycle, and passes the result or the error to the
 * ArticleDetailView. loadArticle feeds its result into renderArticle, which starts a second bound
 * stream to build the HTML once the article has arrived. postComment passes a successful post on
 * to both the view and MessageFlowUtils.sendReply.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.utils.MessageFlowUtils;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.WebImageHelper;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ArticleEntity;
import com.dordenix.network.entity.CommentEntity;
import com.dordenix.network.entity.ResultData;
import com.dordenix.network.entity.ResultListData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Presenter for an article detail screen. Each request is bound to bindLifecycle(), so it is
 * disposed with the activity's lifecycle.
 */
public class ArticlePresenter extends LifecyclePresenter<ArticleDetailView> {
    public ArticlePresenter(AppCompatActivity activity){
        super(activity);
    }

    public void loadArticle(long articleId){
        // A negative id ends the call with no request and no view call. An id of zero still goes
        // through.
        if (articleId < 0){
            return;
        }
        // compose() sets the threads the request runs and delivers on. It comes before
        // as(bindLifecycle()) so the scoped subscription wraps the threaded stream.
        AppConfig.getCacheStore().getArticle(articleId)
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer<ResultData<ArticleEntity>>() {
                               @Override
                               public void accept(ResultData<ArticleEntity> target) throws Exception {
                                   // showArticle gets the result before the attach check below,
                                   // and that check guards only the HTML rendering that follows.
                                   getView().showArticle(target.getResult());

                                   if (isViewAttached()) {
                                       // The body reaches the view in a second delivery, through
                                       // showContent, after showArticle has already received the
                                       // entity.
                                       renderArticle(target.getResult());
                                   }
                               }
                           }, new ResultConsumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   MessageUtils.logDebug(e.getMessage());
                               }
                           }
                );
    }

    private void renderArticle(ArticleEntity article) {
        // A null result stops here, so showContent is never called for it.
        if (article == null) {
            return;
        }

        // The article is wrapped in its own stream so that building the HTML gets the same
        // scheduling, lifecycle binding and error path as a request.
        Observable.just(article)
                .<String>map(new Function<ArticleEntity, String>() {
                    @Override
                    public String apply(ArticleEntity source) throws Exception {
                        // the thumbnail field holds comma-separated image entries
                        String imgString = source.getThumbnail();
                        String[] convertedImgArray;
                        // TextUtils.isEmpty is true for both null and "". Either one leaves
                        // convertedImgArray null, so the list stays empty instead of holding a
                        // single empty entry.
                        if (!TextUtils.isEmpty(imgString)) {
                            // For example, "a.jpg,b.jpg" gives ["a.jpg", "b.jpg"]. Java's split
                            // drops trailing empty strings, so "a.jpg," gives one entry, but a
                            // leading comma keeps an empty first entry.
                            convertedImgArray = imgString.split(",");
                        } else {
                            convertedImgArray = null;
                        }
                        List<String> imgs = new ArrayList<>();
                        if (convertedImgArray != null) {
                            imgs.addAll(Arrays.asList(convertedImgArray));
                        }
                        MessageUtils.logDebug(imgs.toString());
                        // The post content and the image list, kept in thumbnail order, go to
                        // rewriteImageTags. Its return value is the exact HTML the view receives.
                        String htmltext = WebImageHelper.rewriteImageTags(source.getPost_content(), imgs);
                        MessageUtils.logDebug("htmltext:" + htmltext);

                        return htmltext;
                    }
                })
                .compose(SchedulerTransformerFactory.<String>create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer<String>() {
                               @Override
                               public void accept(String renderedHtml) throws Exception {
                                   getView().showContent(renderedHtml);
                               }
                           }, new ResultConsumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   MessageUtils.logDebug(e.getMessage());
                               }
                           }
                );
    }

    /**
     * Posts a comment (commentPid carries its text) on the article, as a reply to replyId when
     * that is positive, else as a top-level comment; the last API argument (to_user_id) is always
     * null. page and pageSize are not part of the request; they are only forwarded on success.
     */
    public void postComment(String commentPid,
                                   long articleId,
                                   Long replyId,
                                   long page,
                                   long pageSize) {
        MessageUtils.logDebug("comment:" + commentPid);
        // The > 0 test unboxes replyId, so a null replyId throws NullPointerException before any
        // request is made. Zero or a negative value is sent as null.
        AppConfig.getCacheStore().postComment(articleId,
                commentPid,
                replyId > 0 ? replyId : null, null)
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer<ResultData<CommentEntity>>() {
                               @Override
                               public void accept(ResultData<CommentEntity> target) throws Exception {
                                   getView().showComment(target.getResult());
                                   // sendReply gets the raw replyId, not the normalized one. A
                                   // top-level comment therefore passes its zero or negative value
                                   // here, not null.
                                   MessageFlowUtils.sendReply(commentPid,
                                           replyId,
                                           page,
                                           articleId,
                                           pageSize);
                               }
                           }, new ResultConsumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   // failures are ignored
                               }
                           }
                );
    }

    /**
     * Loads one page of comments. On an error the view gets null, which ends loading and paging.
     */
    public void loadCommentPage(long articleId, int page, int pageSize) {
        // page and pageSize go to the cache store unchanged, with no range check in this method.
        AppConfig.getCacheStore().getComments(articleId, page, pageSize)
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer<ResultListData<CommentEntity>>() {
                               @Override
                               public void accept(ResultListData<CommentEntity> target) throws Exception {
                                   getView().showComments(target.getResult());
                               }
                           }, new ResultConsumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   getView().showComments(null);
                               }
                           }
                );
    }
}
