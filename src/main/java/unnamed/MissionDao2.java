package unnamed;

import com.dordenix.network.entity.Mission;

import java.util.List;

/**
 * Queries return either one Mission or a list of them. A mission with IsUpload true is an upload,
 * otherwise a download; the list finders return null when nothing matches.
 */
public interface MissionDao2 {
    List<Mission> findNotUploaded();

    List<Mission> findNotUploadedWithStatusOne();

    /**
     * Downloads whose status is not -2.
     */
    List<Mission> findFailedNotUploaded();

    Mission findUploadedByChapterId(long chapterId);

    List<Mission> findUploaded();

    List<Mission> findUploadedWithStatusOne();

    Mission findByComicAndChapter(long comicId, long id);

    void update(Mission mission);

    void delete(Mission mission);

    void insert(Mission mission);

    /**
     * Inserts the mission, or replaces the stored row with the same key.
     */
    void save(Mission mission);
}
