/*
 * Fetches home-screen data from the app's cache store and hands each result to the attached
 * HomeIndexView. Every chain follows the same order: the cache-store call, then retryWhen with
 * RetryOnErrorFunction, then the SchedulerTransformerFactory transformer. The void loaders then
 * add bindLifecycle and subscribe, sending results or errors to the view. fetchUpdates stops after
 * the transformer and returns the Observable to its caller.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.views.SelectLanguageDialog;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.BookUpdateCount;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.IndexListBean;
import com.dordenix.network.utils.ProviderTypes;
import com.dordenix.network.utils.RetryOnErrorFunction;

import java.util.List;

import io.reactivex.Observable;

public class HomePresenter extends LifecyclePresenter<HomeIndexView> {

    public HomePresenter(Fragment fragment) {
        super(fragment);
    }

    /**
     * The request is logged before it starts. On failure, the throwable's message is logged before
     * the view shows its error.
     */
    public void loadUpdateCount() {
        MessageUtils.logDebug("getUpdateCount");
        AppConfig.getCacheStore()
                .getBookUpdateCount()
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer<BookUpdateCount>() {
                    @Override
                    public void onResult(BookUpdateCount countBean) {
                        getView().showUpdateCount(countBean);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void onResult(Throwable throwable) {
                        MessageUtils.logDebug(throwable.getMessage());
                        getView().showError();
                    }
                });

    }

    /**
     * The adult flag takes priority over language when choosing subIndex. With adult false and a
     * language preference containing the ZH name, the request uses 1. With adult false and any
     * other language it uses 44. With adult true it uses 16 whatever the language. Note that
     * getIndexList receives subscribeId before recommendId, the reverse of this method's parameter
     * order.
     */
    public void loadIndexList(boolean adult, int recommendId, int subscribeId) {
        int subIndex;
        if (adult) {
            subIndex = 16;
        } else if (PrefsStore.getComicLanguage().contains(SelectLanguageDialog.Language.ZH.getName())){//中国
            subIndex = 1;
        } else {
            subIndex = 44;
        }
        AppConfig.getCacheStore()
                .getIndexList(subIndex, subscribeId, recommendId)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer<List<IndexListBean>>() {
                    @Override
                    public void onResult(List<IndexListBean> indexListBean) throws Exception {
                        getView().showIndexList(indexListBean);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void onResult(Throwable throwable) throws Exception {
                        getView().showError();
                    }
                });
    }

    /**
     * The type parameter is final because the anonymous consumers capture it and pass it back to
     * showComicGrid with the results. The proxy choice is read from PrefsStore.isPicProxy(), not
     * from the hasProxy argument.
     */
    public void loadComics(final int type, boolean hasProxy) {
        // Type 3 uses the filtered endpoint with an extra argument of 1. When the proxy is off, it
        // sends "" as the type filter, where the other branch sends null.
        if (type == 3) {
            AppConfig.getCacheStore()
                    .getRandomBooksFiltered(type,
                            (PrefsStore.isPicProxy() ?  ProviderTypes.getBasicTypes() : ""), 1)
                    .retryWhen(new RetryOnErrorFunction())
                    .compose(SchedulerTransformerFactory.create())
                    .as(bindLifecycle())
                    .subscribe(new ResultConsumer<List<ComicInfo>>() {
                        @Override
                        public void onResult(List<ComicInfo> comicInfo) throws Exception {
                            getView().showComicGrid(comicInfo, type);
                        }
                    }, new ResultConsumer<Throwable>() {
                        // Errors are swallowed here, so a failure after retrying leaves the comic
                        // grid as it was.
                        @Override
                        public void onResult(Throwable throwable) throws Exception {

                        }
                    });
        } else {
            AppConfig.getCacheStore()
                    .getRandomBooks(type,
                            (PrefsStore.isPicProxy() ? ProviderTypes.getBasicTypes() : null))
                    .retryWhen(new RetryOnErrorFunction())
                    .compose(SchedulerTransformerFactory.create())
                    .as(bindLifecycle())
                    .subscribe(new ResultConsumer<List<ComicInfo>>() {
                        @Override
                        public void onResult(List<ComicInfo> comicInfo) throws Exception {
                            getView().showComicGrid(comicInfo, type);
                        }
                    }, new ResultConsumer<Throwable>() {
                        // As in the type 3 branch, a final error produces no view callback.
                        @Override
                        public void onResult(Throwable throwable) throws Exception {

                        }
                    });
        }

    }

    /**
     * The Observable is returned without bindLifecycle and without a subscription, so nothing runs
     * until the caller subscribes, and the caller must dispose of it. The hasProxy argument is
     * sent as 1 when true and 0 when false.
     */
    public Observable<ComicBean> fetchUpdates(boolean hasProxy) {
        return AppConfig.getCacheStore()
                .getRelationBookUpdateChanges(hasProxy ? 1 : 0)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create());
    }
}
