package unnamed;

import com.dordenix.network.entity.ComicReadHistoryInfo;

import java.util.List;

/**
 * Lookups can go by chapter id, by directory or by book id.
 */
public interface ReadHistoryDao {
    ComicReadHistoryInfo findByChapterId(long chapterId);

    ComicReadHistoryInfo findByDir(String dir);

    ComicReadHistoryInfo findByBookId(long bookId);

    List<ComicReadHistoryInfo> findAll();

    /**
     * Returns a single record instead of a list.
     */
    ComicReadHistoryInfo findLatest();

    void insert(ComicReadHistoryInfo info);

    void delete(ComicReadHistoryInfo info);
}
