package unnamed;

import com.dordenix.dordenix.mvp.MvpView;
import com.dordenix.network.entity.ArticleEntity;
import com.dordenix.network.entity.CommentEntity;

import java.util.List;

/**
 * View that shows an article, its rendered HTML content, its comments and a comment just posted.
 */
public interface ArticleDetailView extends MvpView {
    void showArticle(ArticleEntity articleEntity);
    void showComment(CommentEntity commentEntity);
    void showComments(List<CommentEntity> commentEntities);
    void showContent(String html);
}
