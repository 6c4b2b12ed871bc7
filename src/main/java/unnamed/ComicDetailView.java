/*
 * Contract through which a presenter pushes a comic's detail data to its screen: comic info,
 * chapters, subscription state, read history, related comic lists and the outcome of a like
 * action, plus a generic error signal. Each method hands over one result, and the interface fixes
 * no call order.
 */
package unnamed;

import com.dordenix.dordenix.mvp.MvpView;
import com.dordenix.network.entity.AdmireEntity;
import com.dordenix.network.entity.BookSubscriptionEntity;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.ComicReadHistoryInfo;

import java.util.List;

public interface ComicDetailView extends MvpView {
    void showComicInfo(ComicInfo comicInfo);

    void showChapters(List<ChapterInfo> data);

    void showSubscription(BookSubscriptionEntity subscription);

    void showChapter(ChapterInfo chapterInfo);

    void showComicDetail(ComicInfo comicInfo);

    void showReadHistory(ComicReadHistoryInfo comicReadHistoryInfo);

    void showComicList(List<ComicInfo> comicInfoList);

    void showAdmireResult(boolean isLike, AdmireEntity admireEntity);

    void showError();
}
