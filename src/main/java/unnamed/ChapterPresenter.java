/*
 * Loads one page of a comic's chapters from the cache store. The page goes to the ChapterListView
 * through showChapters, and any error calls showLoadError. The request is threaded and
 * lifecycle-bound like the other presenters.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;

import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ChapterInfo;

import java.util.List;

public class ChapterPresenter extends LifecyclePresenter<ChapterListView> {
    public ChapterPresenter(AppCompatActivity activity){
        super(activity);
    }

    public void loadChapters(long comicId, int page, int pageSize){
        // The fixed "desc" argument sets the sort direction for every call. comicId, page and
        // pageSize are passed through unchanged.
        AppConfig.getCacheStore()
                .getChaptersByBook(comicId, page, pageSize, "desc")
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer<List<ChapterInfo>>() {
                               @Override
                               public void accept(List<ChapterInfo> target) throws Exception {
                                   // The list goes to the view as returned, with no null or empty
                                   // check.
                                   getView().showChapters(target);
                               }
                           }, new ResultConsumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   getView().showLoadError();
                               }
                           }
                );
    }
}
