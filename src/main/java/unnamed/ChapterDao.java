package unnamed;

import android.support.annotation.IntRange;

import com.dordenix.network.entity.ChapterInfo;

import java.util.List;

public interface ChapterDao {
    void insert(ChapterInfo info);

    /**
     * Returns null, not an empty list, when the book has no stored chapters.
     */
    List<ChapterInfo> findByBookId(long bookId);

    /**
     * The page number starts at 1; the IntRange annotation marks 0 and negative values as invalid.
     */
    List<ChapterInfo> findPage(long bookId, @IntRange(from = 1, to = Integer.MAX_VALUE) int page, int pageSize);

    ChapterInfo findById(long id);

    void update(ChapterInfo info);

    void delete(ChapterInfo info);

    /**
     * Sets the stored chapter's local state to -2 (fetched), when it is stored.
     */
    void markChapterFetched(long chapterId);
}
