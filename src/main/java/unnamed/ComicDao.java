package unnamed;

import com.dordenix.network.entity.ComicInfo;

import java.util.List;

/**
 * Access to stored ComicInfo rows, keyed by a long id.
 */
public interface ComicDao {
    List<ComicInfo> findAll();

    ComicInfo findById(long id);

    /**
     * Returns a long row count.
     */
    long countComics();

    void insert(ComicInfo comic);

    void update(ComicInfo comic);
}
