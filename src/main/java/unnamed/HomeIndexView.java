/*
 * View contract for the home index: an update count, the index list, a comic grid passed together
 * with an int defaultId, and an error signal.
 */
package unnamed;

import com.dordenix.dordenix.mvp.MvpView;
import com.dordenix.network.entity.BookUpdateCount;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.IndexListBean;

import java.util.List;

public interface HomeIndexView extends MvpView {
    void showUpdateCount(BookUpdateCount bookUpdateCount);

    void showIndexList(List<IndexListBean> data);

    void showComicGrid(List<ComicInfo> list,int defaultId);

    void showError();
}
