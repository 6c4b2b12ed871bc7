/*
 * Loads one page of a book's chapters from the app's cache store in ascending order and passes
 * them to the attached ChapterListView2, or asks the view to show an error. The request is
 * resubscribed on error through RetryOnErrorFunction, then passed through the
 * SchedulerTransformerFactory transformer and bindLifecycle before subscribing.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;

import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.utils.RetryOnErrorFunction;

import java.util.List;

public class ChapterPresenter2 extends LifecyclePresenter<ChapterListView2> {

    public ChapterPresenter2(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * The start and limit values go to getChaptersByBook unchanged, with the sort order fixed to
     * "asc". This method does not check their range.
     */
    public void loadChapters(long comicId, int start, int limit) {
        AppConfig.getCacheStore()
                .getChaptersByBook(comicId, start, limit, "asc")
                .retryWhen(new RetryOnErrorFunction(3))
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer<List<ChapterInfo>>() {
                    @Override
                    public void onResult(List<ChapterInfo> chapters) throws Exception {
                        getView().showChapterList(chapters);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void onResult(Throwable throwable) throws Exception {
                        getView().showError();
                    }
                });
    }
}
