/*
 * Callback handed the comment entity that a click refers to.
 */
package unnamed;

import com.dordenix.network.entity.CommentEntity;

public interface CommentClickListener {
    public void onCommentClick(CommentEntity comment);
}
