/*
 * Callback handed the comic entity that an item click refers to.
 */
package unnamed;

import com.dordenix.network.entity.ComicInfo;

public interface ComicClickListener {
    public void onComicClick(ComicInfo comicInfo);
}
