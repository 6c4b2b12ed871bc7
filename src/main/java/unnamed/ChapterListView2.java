/*
 * View contract a presenter calls to show a comic's chapter list or to signal a load error.
 */
package unnamed;

import com.dordenix.dordenix.mvp.MvpView;
import com.dordenix.network.entity.ChapterInfo;

import java.util.List;

public interface ChapterListView2 extends MvpView {
    void showChapterList(List<ChapterInfo> data);

    void showError();
}
