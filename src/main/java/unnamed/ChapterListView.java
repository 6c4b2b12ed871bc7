/*
 * View contract that is handed a list of chapters to show, or told that loading them failed.
 */
package unnamed;

import com.dordenix.dordenix.mvp.MvpView;
import com.dordenix.network.entity.ChapterInfo;

import java.util.List;

public interface ChapterListView extends MvpView {
    void showChapters(List<ChapterInfo> genresInfoList);

    void showLoadError();
}
