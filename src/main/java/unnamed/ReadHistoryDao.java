package unnamed;

import com.dordenix.network.entity.ComicReadHistoryInfo;

import java.util.List;

/**
 * Lookups can go by comic id, by name or by chapter id.
 */
public interface ReadHistoryDao {
    List<ComicReadHistoryInfo> findAll();

    ComicReadHistoryInfo findByComicId(long id);

    ComicReadHistoryInfo findByName(String name);

    ComicReadHistoryInfo findByChapterId(long chapterId);

    void insert(ComicReadHistoryInfo readHistory);

    void update(ComicReadHistoryInfo readHistory);

    /**
     * Returns a single record instead of a list.
     */
    ComicReadHistoryInfo getLatest();
}
