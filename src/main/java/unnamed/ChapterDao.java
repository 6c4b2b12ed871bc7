package unnamed;

import android.support.annotation.IntRange;

import com.dordenix.network.entity.ChapterInfo;

import java.util.List;

public interface ChapterDao {
    ChapterInfo findById(long id);

    List<ChapterInfo> findByComicId(long comicId);

    /**
     * The page number starts at 1; the IntRange annotation marks 0 and negative values as invalid.
     */
    List<ChapterInfo> findByComicIdPage(long comicId, @IntRange(from = 1, to = Integer.MAX_VALUE) int page, int pageSize);

    void insert(ChapterInfo chapter);

    void update(ChapterInfo chapter);

    void delete(ChapterInfo chapter);
}
