package unnamed;

import com.dordenix.network.entity.CommentEntity;

/**
 * Receives the actions picked for one comment in CommentBottomDialog: reply to it, or copy it.
 */
public interface CommentListView {
    public void onCopyComment();

    public void onReplyComment(CommentEntity comment);
}
