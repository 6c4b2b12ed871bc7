/*
 * Stores ComicInfo records: insert, find all or by id, delete and count.
 */
package unnamed;

import com.dordenix.network.entity.ComicInfo;

import java.util.List;

public interface ComicDao {
    void insert(ComicInfo info);

    List<ComicInfo> findAll();

    ComicInfo findById(long id);

    void delete(ComicInfo info);

    long count();
}
