package unnamed;

import com.dordenix.dordenix.mvp.MvpView;
import com.dordenix.network.entity.AdmireEntity;
import com.dordenix.network.entity.BookSubscriptionEntity;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.PicInfo;

import java.util.List;

/**
 * Reader screen callbacks; showPicsForChapter carries its chapter id so pages land under the right
 * chapter.
 */
public interface ComicReaderView extends MvpView {

    void showLoading();

    void hideLoading();

    void showRelatedComics(List<ComicInfo> data);

    void setRefreshing(boolean refreshing);

    void showComicInfo(ComicInfo data);

    void showPics(List<PicInfo> data);

    void setCanLoadMore(boolean canLoadMore);

    void showSubscription(BookSubscriptionEntity subscription);

    void showChapter(ChapterInfo chapterInfo);

    void showComicDetail(ComicInfo comicInfo);

    void showChapterList(List<ChapterInfo> data);

    /**
     * canLoadMore tells the view whether further pages may follow this batch.
     */
    void showPicsForChapter(String chapterId, List<PicInfo> data, boolean canLoadMore);

    void setSubscribed(boolean isSubscribed);

    void showAdmireResult(boolean isLike, AdmireEntity admireEntity);

    /**
     * A paid chapter could not be bought (refused or failed other than by the network).
     */
    void showCostFailed();

    /**
     * isCost tells whether the read cost of the chapter was already paid.
     */
    void showReadCost(boolean isCost);

    void showNetworkFailed();
}
