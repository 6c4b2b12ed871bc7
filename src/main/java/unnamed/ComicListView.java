package unnamed;

import com.dordenix.dordenix.mvp.MvpView;
import com.dordenix.network.entity.ComicInfo;

import java.util.List;

public interface ComicListView extends MvpView {
    /**
     * Receives the comics to show.
     */
    void showComics(List<ComicInfo> topComicInfoList);

    /**
     * Called when a comic list request fails.
     */
    void showLoadError();
}
