package unnamed;

import android.support.annotation.IntRange;

import com.dordenix.network.entity.PicInfo;

import java.util.List;

/**
 * Access to stored PicInfo rows of downloaded chapters. The list finders return null, not an
 * empty list, when nothing matches.
 */
public interface PicStore {
    /**
     * Check for null before iterating; no match gives null, not an empty list.
     */
    List<PicInfo> findNotUploadedByChapter(long chapterId);

    List<PicInfo> findUploadedByChapter(long chapterId);

    void deleteUploadedByChapter(long chapterId);

    long countUploadedByChapter(long chapterId);

    PicInfo findByChapterAndPath(long chapterId, String path);

    List<PicInfo> findUploadedWithLocalStateOne(long chapterId);

    /**
     * The page number starts at 1.
     */
    List<PicInfo> findPage(long chapterId, @IntRange(from = 1, to = Integer.MAX_VALUE) int page, int pageSize);

    void insert(PicInfo info);

    PicInfo findById(long picId);

    void update(PicInfo info);

    void delete(PicInfo info);
}
