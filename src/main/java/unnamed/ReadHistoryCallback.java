/*
 * Receives a ComicReadHistoryInfo once it has been loaded.
 */
package unnamed;

import com.dordenix.network.entity.ComicReadHistoryInfo;

public interface ReadHistoryCallback {
    void onLoaded(ComicReadHistoryInfo history);
}
