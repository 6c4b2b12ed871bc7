/*
 * Drives a comic detail screen by loading the comic, its chapters, read history, similar comics
 * and the signed-in user's favorite and admire state, then passing each result to the attached
 * ComicDetailView. Most requests share one chain: a source from AppConfig's cache store,
 * AppConfig's API service or DailyMission, then RetryOnErrorFunction, a
 * SchedulerTransformerFactory transformer and bindLifecycle(), and finally two ResultConsumer
 * callbacks that cast the untyped value and forward it to a typed onSuccess or onError. The only
 * shared state is detailLoaded, which a successful fetchComicDetail sets and fetchReadHistory
 * requires, so read history loads only after the detail has arrived. The user-specific calls check
 * UserManager.getUser() first and do nothing without a user, except fetchFavoriteState, which
 * reports null.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.App;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.network.ApiClient;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.AdmireEntity;
import com.dordenix.network.entity.BookSubscriptionEntity;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.ComicReadHistoryInfo;
import com.dordenix.network.entity.DailyMission;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.ErrorParser;
import com.dordenix.network.utils.ProviderTypes;
import com.dordenix.network.utils.RetryOnErrorFunction;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class ComicDetailPresenter extends LifecyclePresenter<ComicDetailView> {

    /**
     * Set to true only by a successful fetchComicDetail and never reset, so after one success
     * fetchReadHistory always proceeds for this presenter.
     */
    private boolean detailLoaded = false;

    public ComicDetailPresenter(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Loads the comic by id from the cache store. On success it sets detailLoaded and shows the
     * comic; on failure it logs and calls showError.
     */
    public void fetchComicDetail(long id) {
        AppConfig.getCacheStore()
                .getComicById(id)
                .retryWhen(new RetryOnErrorFunction(3))
                .compose(SchedulerTransformerFactory.<ComicInfo>create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    // ResultConsumer hands over a plain Object, so each accept casts it to the
                    // type its chain emits and passes it to the typed method below.
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((ComicInfo) o);
                    }

                    public void onSuccess(ComicInfo item) throws Exception {
                        // The flag is set before the view call, so a fetchReadHistory that the
                        // view triggers from inside showComicInfo already passes its check.
                        detailLoaded = true;
                        getView().showComicInfo(item);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("fetchComicDetail:" + throwable.getMessage());
                        getView().showError();
                    }
                });
    }

    /**
     * Requests chapters with the given order; order must not be null because the success path
     * calls order.equals. An empty result shows nothing at all.
     */
    public void fetchChapters(long id, final String order) {
        AppConfig.getCacheStore()
                .getChaptersByBook(id, 1, 9, order)
                .retryWhen(new RetryOnErrorFunction(3))
                .compose(SchedulerTransformerFactory.<List<ChapterInfo>>create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((List) o);
                    }

                    public void onSuccess(List<ChapterInfo> items) throws Exception {
                        if (items.size() > 0) {
                            // With "desc" the whole returned list goes to showChapters. Any other
                            // order shows only the first item through showChapter, so one call can
                            // fill the list and another a single chapter.
                            if (order.equals("desc"))
                                getView().showChapters(items);
                            else
                                getView().showChapter(items.get(0));
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("fetchChapters:" + throwable.getMessage());
                        // Error code 40000 is reported as a null list and every other failure as
                        // an empty list, which lets the view handle the two cases differently.
                        if (ErrorParser.getErrorCode(throwable) == 40000)
                            getView().showChapters(null);
                        else
                            getView().showChapters(new ArrayList<ChapterInfo>());
                    }
                });
    }

    /**
     * Returns before any request until fetchComicDetail has succeeded at least once.
     */
    public void fetchReadHistory(final long id) {
        MessageUtils.logDebug("fetchReadHistory");
        if (!detailLoaded) return;

        // This callback does not go through bindLifecycle(), so it checks isViewAttached before
        // touching the view.
        ApiClient.loadReadHistory(id, new ReadHistoryCallback() {
            @Override
            public void onLoaded(ComicReadHistoryInfo readHistory) {
                if (isViewAttached())
                    getView().showReadHistory(readHistory);
            }
        });
    }

    /**
     * Queries the cache store with a fixed sort string, the keywords with all spaces removed (for
     * example "a b c" becomes "abc"), the stored comic language and the picture-proxy preference.
     * keywords must not be null.
     */
    public void fetchSimilarComics(final long id, String keywords) {
        AppConfig.getCacheStore()
                .getComicsByTypeAndProvider("s_update_time desc",
                        keywords.replaceAll(" ", ""),
                        1, 11, PrefsStore.getComicLanguage(),
                        ProviderTypes.getOnOffValue(PrefsStore.isPicProxy()))
                .retryWhen(new RetryOnErrorFunction(3))
                .compose(SchedulerTransformerFactory.<List<ComicInfo>>create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((List) o);
                    }

                    public void onSuccess(List<ComicInfo> items) throws Exception {
                        // Leave the current comic out of its own similar list
                        ComicInfo info = null;
                        // Only the first item with a matching id is removed; any later duplicates
                        // stay in the list. The returned list must allow remove.
                        for (ComicInfo item : items) {
                            if (item.getId() == id) {
                                info = item;
                                break;
                            }
                        }
                        if (info != null)
                            items.remove(info);
                        getView().showComicList(items);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        // A failure is only logged, so the view keeps whatever list it showed
                        // before.
                        MessageUtils.logDebug(throwable.getMessage());
                    }
                });
    }

    /**
     * Without a user it reports null right away instead of making a request. null is also reported
     * for an empty relation list and for any failure, so the view reads null as "not favorited".
     * Unlike the other calls, this chain has no retry.
     */
    public void fetchFavoriteState(long id) {
        if (UserManager.getUser() == null) {
            getView().showComicDetail(null);
            return;
        }
        AppConfig.getApiService()
                .getBookRelations(id)
                .compose(SchedulerTransformerFactory.<List<ComicInfo>>create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((List) o);
                    }

                    public void onSuccess(List<ComicInfo> items) throws Exception {
                        // Only the success path checks isViewAttached; the no-user and error paths
                        // call getView() directly.
                        if (isViewAttached()) {
                            if (items.size() > 0)
                                getView().showComicDetail(items.get(0));
                            else
                                getView().showComicDetail(null);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        getView().showComicDetail(null);
                    }
                });
    }

    /**
     * Subscribes the signed-in user to the comic. It does nothing without a user.
     */
    public void subscribe(long id) {
        if (UserManager.getUser() == null) return;
        AppConfig.getApiService()
                .subscribeBook(id)
                .compose(SchedulerTransformerFactory.<BookSubscriptionEntity>create())
                .retryWhen(new RetryOnErrorFunction())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((BookSubscriptionEntity) o);
                    }

                    public void onSuccess(BookSubscriptionEntity item) throws Exception {
                        // The success toast is shown before the view gets the subscription entity.
                        MessageUtils.showToastSuccess(App.getInstance().getString(R.string.fav_success));
                        getView().showSubscription(item);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("subscribe" + throwable.getMessage());
                        getView().showError();
                    }
                });
    }

    /**
     * The response body is never read, so any emitted Response counts as success. Success is
     * reported as showComicDetail(null), the same state fetchFavoriteState uses for "not
     * favorited".
     */
    public void unsubscribe(long id) {
        if (UserManager.getUser() == null) return;
        AppConfig.getApiService()
                .deleteBookRelation(id)
                .compose(SchedulerTransformerFactory.<Response<Void>>create())
                .retryWhen(new RetryOnErrorFunction())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((Response) o);
                    }

                    public void onSuccess(Response<Void> item) throws Exception {
                        getView().showComicDetail(null);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        getView().showError();
                    }
                });
    }

    /**
     * Asks DailyMission whether the user has admired this comic. A non-empty list means yes and
     * its first entity is passed on; an empty list means no.
     */
    public void checkAdmire(long id) {
        if (UserManager.getUser() == null) return;

        DailyMission.isAdmire(id)
                .compose(SchedulerTransformerFactory.<List<AdmireEntity>>create())
                .retryWhen(new RetryOnErrorFunction())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((List) o);
                    }

                    public void onSuccess(List<AdmireEntity> item) throws Exception {
                        if (item.size() > 0)
                            getView().showAdmireResult(true, item.get(0));
                        else
                            getView().showAdmireResult(false, null);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        // A failed check is only logged, so the admire state on screen stays
                        // unchanged.
                        MessageUtils.logError("isAdmire:" + throwable.getMessage());
                    }
                });
    }

    /**
     * Admires the comic. On success the view gets the returned entity as admired.
     */
    public void admireBook(long id) {
        if (UserManager.getUser() == null) return;
        DailyMission.admireBook(id)
                .compose(SchedulerTransformerFactory.<AdmireEntity>create())
                .retryWhen(new RetryOnErrorFunction())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((AdmireEntity) o);
                    }

                    public void onSuccess(AdmireEntity item) throws Exception {
                        getView().showAdmireResult(true, item);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        MessageUtils.logError("admireBook:" + throwable.getMessage());
                        // On failure the view is set back to not admired, undoing any state it
                        // showed while the request was in flight.
                        getView().showAdmireResult(false, null);
                    }
                });
    }

    /**
     * Removes the admire. Success shows not admired with no entity; failure calls showError and
     * leaves the admire state as it was.
     */
    public void unAdmireBook(long id) {
        if (UserManager.getUser() == null) return;
        DailyMission.unAdmireBook(id)
                .compose(SchedulerTransformerFactory.<Response<Void>>create())
                .retryWhen(new RetryOnErrorFunction())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((Response) o);
                    }

                    public void onSuccess(Response<Void> result) throws Exception {
                        getView().showAdmireResult(false, null);

                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        getView().showError();
                    }
                });
    }
}
