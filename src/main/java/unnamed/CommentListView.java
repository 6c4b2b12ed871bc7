package unnamed;

import com.dordenix.network.entity.CommentEntity;

/**
 * Comment list view, cleared before comments are added one by one.
 */
public interface CommentListView {
    public void clearComments();

    public void addComment(CommentEntity comment);
}
