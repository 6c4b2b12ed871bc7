/*
 * Drives a comic reader screen: each public method starts an RxJava chain that fetches data, hands
 * the result to the ComicReaderView from getView(), and binds the subscription to the activity
 * lifecycle through bindLifecycle(). Most lookups try DownloadManager's local store first and only
 * fall back to AppConfig's cache store or API service when it returns null. The two boolean fields
 * link the first loads together: a loaded chapter requests its comic, and a loaded comic requests
 * its chapter list, which falls back to the local list on failure. Next and previous navigation
 * first resolve the current chapter, then the neighbour's id, and run a ChapterUtils pay step
 * before showing the chapter when shouldPay says so. Actions tied to an account return early, or
 * show a default result, when UserManager.getUser() is null.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.entity.event.ScoreCostEvent;
import com.dordenix.dordenix.entity.event.SubscribeEvent;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.utils.ChapterUtils;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.network.DownloadManager;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.AdmireEntity;
import com.dordenix.network.entity.BookSubscriptionEntity;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.DailyMission;
import com.dordenix.network.entity.MessageResponse;
import com.dordenix.network.entity.PicInfo;
import com.dordenix.network.entity.UserActionEntity;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.ErrorParser;
import com.dordenix.network.utils.ProviderTypes;
import com.dordenix.network.utils.RetryOnErrorFunction;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for ComicReaderView; every chain it builds is subscribed through bindLifecycle(), so
 * results are delivered through the lifecycle binding supplied by LifecyclePresenter. It holds
 * only the two load flags, and the activity field it reads in the pay callbacks belongs to the
 * superclass.
 */
public class ChapterReadPresenter extends LifecyclePresenter<ComicReaderView> {

    /**
     * Set to true only when comic info arrives, and never reset here, so while it stays false
     * every successful loadChapterInfo sends another comic request for the chapter's book.
     */
    private boolean comicLoaded = false;
    /**
     * Set to true by either the remote or the local chapter-list success path; while it is false,
     * each successful comic load asks for the chapter list again.
     */
    private boolean chaptersLoaded = false;

    /**
     * The activity is passed straight to LifecyclePresenter, which supplies the lifecycle binding
     * and the activity later used for string resources.
     */
    public ChapterReadPresenter(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Loads one chapter by id and shows it. The first success for a screen also starts the comic
     * and chapter-list chain through loadComicInfo.
     */
    public void loadChapterInfo(long chapterId) {
        // subscribeOn(io) makes the synchronous DownloadManager lookup inside flatMap run off the
        // main thread; observeOn below moves the callbacks back to the main thread before they
        // touch the view.
        Observable.just(chapterId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<ChapterInfo>>() {
                    @Override
                    public ObservableSource<ChapterInfo> apply(Long o) throws Exception {
                        return loadChapter(o);
                    }

                    // prefer the locally stored chapter, fall back to the API
                    public ObservableSource<ChapterInfo> loadChapter(Long id) throws Exception {
                        // A null result means the chapter is not stored locally, and only that
                        // case reaches the network.
                        ChapterInfo chapterInfo = DownloadManager.getInstance().getChapter(id);
                        if (chapterInfo != null) {
                            MessageUtils.logDebug("本地chapterinfo "+id);
                            return Observable.just(chapterInfo);
                        }
                        // The remote fetch is wrapped in retryWhen with RetryOnErrorFunction(3),
                        // so a failure reaches the error consumer only after that retry policy
                        // gives up.
                        return AppConfig.getCacheStore()
                                .getChapter(id)
                                .retryWhen(new RetryOnErrorFunction(3));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onChapterLoaded((ChapterInfo) o);
                    }

                    // The comic request is only started here, and the chapter is shown right away
                    // without waiting for it. The book id comes from the loaded chapter, so a
                    // chapter from another book would load that book while comicLoaded is still
                    // false.
                    public void onChapterLoaded(ChapterInfo chapterInfo) throws Exception {
                        if (!comicLoaded) {
                            loadComicInfo(chapterInfo.getBook_id());
                        }
                        getView().showChapter(chapterInfo);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onChapterError((Throwable) o);
                    }

                    // The message toast is skipped for a null throwable, but hideLoading always
                    // runs so the loading indicator does not stay on after a failed chapter load.
                    public void onChapterError(Throwable throwable) throws Exception {
                        if (throwable != null) {
                            MessageUtils.showToastError(throwable.getMessage());
                        }
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Loads the comic for the given id and shows it, with the same local-first lookup used for
     * chapters. There is no explicit subscribeOn here, so the thread the lookup runs on is left to
     * the transformer applied by compose. The remote fallback has no retry.
     */
    public void loadComicInfo(long comicId) {
        Observable.just(comicId)
                .flatMap(new Function<Long, ObservableSource<ComicInfo>>() {
                    @Override
                    public ObservableSource<ComicInfo> apply(Long o) throws Exception {
                        return loadComic(o);
                    }

                    public ObservableSource<ComicInfo> loadComic(Long id) throws Exception {
                        // A non-null result from DownloadManager is used as is and skips the cache
                        // store.
                        ComicInfo comicInfo = DownloadManager.getInstance().getComic(id);
                        if (comicInfo != null) {
                            MessageUtils.logDebug("本地comicInfo");
                            return Observable.just(comicInfo);
                        }
                        return AppConfig.getCacheStore().getComicById(id);
                    }
                })
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onComicLoaded((ComicInfo) o);
                    }

                    // The flag is set before the chapter-list request so a later chapter load will
                    // not fetch the comic again. The list request uses this method's comicId
                    // argument, which equals the chapter's book id when the call comes from
                    // loadChapterInfo.
                    public void onComicLoaded(ComicInfo comicInfo) throws Exception {
                        comicLoaded = true;
                        if(!chaptersLoaded){
                            loadChapterList(comicId);
                        }
                        getView().showComicInfo(comicInfo);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onComicError((Throwable) o);
                    }

                    // Shows two toasts and leaves comicLoaded false, so the next successful
                    // loadChapterInfo tries the comic again.
                    public void onComicError(Throwable throwable) throws Exception {
                        MessageUtils.showToastError("获取漫画详情失败" + throwable.getMessage());
                        MessageUtils.showToastNormal("Network failed");
                    }
                });
    }

    /**
     * Fetches the book's chapters remotely by calling getChaptersByBook with the fixed arguments
     * 1, 200 and "desc". retryWhen comes after compose, so the resubscription covers the whole
     * scheduled request.
     */
    private void loadChapterList(final long comicId) {
        AppConfig.getCacheStore()
                .getChaptersByBook(comicId, 1, 200, "desc")
                .compose(SchedulerTransformerFactory.create())
                .retryWhen(new RetryOnErrorFunction())
                .as(bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onChaptersLoaded((List) o);
                    }

                    // Marks the list as loaded even when it is empty, which stops later comic
                    // loads from fetching the list again.
                    public void onChaptersLoaded(List<ChapterInfo> list) throws Exception {
                        chaptersLoaded = true;
                        getView().showChapterList(list);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onChaptersError((Throwable) o);
                    }

                    // Reached only after the retry policy gives up; the chapter list is then taken
                    // from downloaded data instead.
                    public void onChaptersError(Throwable throwable) throws Exception {
                        loadLocalChapterList(comicId);
                    }
                });
    }

    /**
     * Fallback for the chapter list taken from DownloadManager. A null list is turned into an
     * exception so it goes to the error consumer, while an empty list counts as success and sets
     * chaptersLoaded.
     */
    private void loadLocalChapterList(final long comicId) {
        Observable.just(comicId)
                .map(new Function<Long, List<ChapterInfo>>() {
                    @Override
                    public List<ChapterInfo> apply(Long o) throws Exception {
                        return findLocalChapters(o);
                    }

                    public List<ChapterInfo> findLocalChapters(Long comicId) throws Exception {
                        List<ChapterInfo> infos = DownloadManager.getInstance().getChapterList(comicId);
                        if (infos == null) {
                            throw new Exception("No loacl");
                        }
                        return infos;
                    }
                })
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onLocalChaptersLoaded((List) o);
                    }

                    // Same effect as the remote success path: the flag is set and the view gets
                    // the stored list.
                    public void onLocalChaptersLoaded(List<ChapterInfo> list) throws Exception {
                        chaptersLoaded = true;
                        getView().showChapterList(list);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onLocalChaptersError((Throwable) o);
                    }

                    // Only logs; chaptersLoaded stays false, so a later comic load will try the
                    // remote list again.
                    public void onLocalChaptersError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("本地也没有chapters");
                    }
                });
    }

    /**
     * Loads up to ten comics for the related-comics area. The where text has every space removed
     * before the request, so "a b c" is sent as "abc". The language and the provider switch come
     * from PrefsStore, and the sort key is fixed to "s_update_time desc".
     */
    public void searchComics(final long currentComicId, String where) {
        AppConfig.getCacheStore()
                .getComicsByTypeAndProvider("s_update_time desc",
                        where.replaceAll(" ", ""),
                        1,
                        10,
                        PrefsStore.getComicLanguage(),
                        ProviderTypes.getOnOffValue(PrefsStore.isPicProxy()))
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSearchLoaded((List) o);
                    }

                    // Example: results with ids 5, 7 and 9 and currentComicId 7 show 5 and 9.
                    // Because of the break, only the first entry with a matching id is removed.
                    public void onSearchLoaded(List<ComicInfo> list) throws Exception {
                        // drop the current comic from the related results
                        ComicInfo currentComic = null;
                        for (ComicInfo comicInfo : list) {
                            if (comicInfo.getId() == currentComicId) {
                                currentComic = comicInfo;
                                break;
                            }
                        }
                        if (currentComic != null) {
                            list.remove(currentComic);
                        }
                        getView().showRelatedComics(list);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSearchError((Throwable) o);
                    }

                    // Errors are swallowed, so on failure the related-comics view is simply never
                    // updated.
                    public void onSearchError(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Loads one page of pictures for a chapter, with local data first and a remote fallback
     * retried through RetryOnErrorFunction(3). Each picture is tagged with the chapter name and
     * the total count before it is shown.
     */
    public void fetchPics(final int page, final int count, final long chapterId, final int maxCount,
                          final String name) {
        MessageUtils.logDebug("fetchPic");
        Observable.just(chapterId)
                .flatMap(new Function<Long, ObservableSource<List<PicInfo>>>() {
                    @Override
                    public ObservableSource<List<PicInfo>> apply(Long o) throws Exception {
                        return loadPics(o);
                    }

                    public ObservableSource<List<PicInfo>> loadPics(Long id) throws Exception {
                        // Local pictures are looked up by the same page and count as the remote
                        // call, and null means that page is not stored.
                        List<PicInfo> picInfos = DownloadManager.getInstance().getPicInfos(page, count, id);
                        if(picInfos==null) {
                            MessageUtils.logDebug("本地没有picinfos");
                            return AppConfig.getCacheStore().getPicsByChapter(id, page, count)
                                    .retryWhen(new RetryOnErrorFunction(3));
                        }

                        MessageUtils.logDebug("本地有picinfos");
                        return Observable.just(picInfos);
                    }
                })
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onPicsLoaded((List) o);
                    }

                    // currentCount is the position inside this returned list, with no page offset,
                    // unlike fetchMorePics. For example, a three-picture list gets 0, 1 and 2.
                    // indexOf returns the first element equal to info.
                    public void onPicsLoaded(List<PicInfo> list) throws Exception {
                        for (PicInfo info : list) {
                            info.setChapterName(name);
                            info.setAllCount(maxCount);
                            info.setCurrentCount(list.indexOf(info));
                        }
                        getView().showPics(list);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onPicsError((Throwable) o);
                    }

                    // Shows a toast and hides the loading indicator. No view method receives the
                    // pictures on failure.
                    public void onPicsError(Throwable throwable) throws Exception {
                        MessageUtils.showToastError("fetchPic:" + throwable.getMessage());
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Loads another page of pictures and passes it to showPicsForChapter along with the chapter
     * name and the isHead flag. Unlike fetchPics, the remote fallback here has no retry.
     */
    public void fetchMorePics(final int page, final int count, final long chapterId,
                              final int maxCount, final String chapterName, final boolean isHead) {
        MessageUtils.logDebug("fetchMorePic: " +
                "page:" + page + " count:" + count + " chapterId:" + chapterId +
                " maxCount:" + maxCount + " ishead" + isHead);

        Observable.just(chapterId)
                .flatMap(new Function<Long, ObservableSource<List<PicInfo>>>() {
                    @Override
                    public ObservableSource<List<PicInfo>> apply(Long o) throws Exception {
                        return loadMorePics(o);
                    }

                    public ObservableSource<List<PicInfo>> loadMorePics(Long id) throws Exception {
                        // chapterId and id are the same value here, because the chain starts from
                        // Observable.just(chapterId).
                        List<PicInfo> picInfos = DownloadManager.getInstance().getPicInfos(page, count, chapterId);
                        if(picInfos==null) {
                            MessageUtils.logDebug("本地没有picinfos");
                            return AppConfig.getCacheStore()
                                .getPicsByChapter(id, page, count);
                        }
                        MessageUtils.logDebug("本地有picinfos");
                        return Observable.just(picInfos);
                    }
                })
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onMorePicsLoaded((List) o);
                    }

                    // Positions are absolute across pages. For example, with page 3 and count 10,
                    // the third picture gets (3 - 1) * 10 + 2 = 22. This assumes earlier pages
                    // were full pages of count items.
                    public void onMorePicsLoaded(List<PicInfo> morePics) throws Exception {
                        for (PicInfo info : morePics) {
                            info.setChapterName(chapterName);
                            info.setAllCount(maxCount);
                            info.setCurrentCount((page - 1) * count + morePics.indexOf(info));
                        }
                        getView().showPicsForChapter(chapterName, morePics, isHead);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onMorePicsError((Throwable) o);
                    }

                    // The isHead flag from the request is passed to setCanLoadMore after the error
                    // toast.
                    public void onMorePicsError(Throwable throwable) throws Exception {
                        MessageUtils.showToastError("fetchPic:" + throwable.getMessage());
                        getView().setCanLoadMore(isHead);
                    }
                });
    }

    /**
     * Shows the user's relation to the comic, using the first element of the list from
     * getBookRelations. A logged-out user, an empty list and a failed request all end in
     * showComicDetail(null), so the view cannot tell these cases apart.
     */
    public void loadComicDetail(long comicId) {
        if (UserManager.getUser() == null) {
            getView().showComicDetail(null);
            return;
        }

        AppConfig.getApiService()
                .getBookRelations(comicId)
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onComicDetailLoaded((List) o);
                    }

                    public void onComicDetailLoaded(List<ComicInfo> list) throws Exception {
                        if (list.size() > 0) {
                            getView().showComicDetail(list.get(0));
                        } else {
                            getView().showComicDetail(null);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onComicDetailError((Throwable) o);
                    }

                    public void onComicDetailError(Throwable throwable) throws Exception {
                        getView().showComicDetail(null);
                    }
                });
    }

    /**
     * Subscribes the logged-out user to nothing: with no user it returns without any view call. On
     * success a SubscribeEvent is posted on the default EventBus before the view shows the
     * subscription entity. Failures are only logged.
     */
    public void subscribeBook(final long bookId) {
        if (UserManager.getUser() == null) {
            return;
        }

        AppConfig.getApiService()
                .subscribeBook(bookId)
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubscribed((BookSubscriptionEntity) o);
                    }

                    public void onSubscribed(BookSubscriptionEntity entity) throws Exception {
                        EventBus.getDefault().post(new SubscribeEvent(bookId));
                        getView().showSubscription(entity);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubscribeError((Throwable) o);
                    }

                    public void onSubscribeError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("subscribe"+throwable.getMessage());
                    }
                });
    }

    /**
     * The delete request uses subId, the relation's id, while bookId is used only for the
     * SubscribeEvent. On success the detail view is cleared with null. The response object is not
     * inspected, and failures are only logged.
     */
    public void unsubscribeBook(final long bookId, long subId) {
        if (UserManager.getUser() == null) {
            return;
        }

        AppConfig.getApiService()
                .deleteBookRelation(subId)
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onUnsubscribed((Response) o);
                    }

                    public void onUnsubscribed(Response<Void> response) throws Exception {
                        EventBus.getDefault().post(new SubscribeEvent(bookId));
                        getView().showComicDetail(null);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onUnsubscribeError((Throwable) o);
                    }

                    public void onUnsubscribeError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("unSubscribe"+throwable.getMessage());
                    }
                });
    }

    /**
     * Finds the chapter after chapterId in two flatMap steps: it resolves the current chapter
     * (local, then cache store, no retry), then loads the chapter named by its next_chapter_id the
     * same way. Every failure, including the no-more case, ends in setRefreshing(false).
     */
    public void findNextChapter(long chapterId) {
        MessageUtils.logDebug("findNextChapter:"+chapterId);
        Observable.just(chapterId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<ChapterInfo>>() {
                    @Override
                    public ObservableSource<ChapterInfo> apply(Long o) throws Exception {
                        return loadChapter(o);
                    }

                    public ObservableSource<ChapterInfo> loadChapter(Long id) throws Exception {
                        ChapterInfo chapterInfo = DownloadManager.getInstance().getChapter(id);
                        MessageUtils.logDebug("chapterInfo==null?"+(chapterInfo==null));
                        if(chapterInfo==null) {
                            return AppConfig.getCacheStore().getChapter(id);
                        }
                        return Observable.just(chapterInfo);
                    }
                })
                .flatMap(new Function<ChapterInfo, ObservableSource<ChapterInfo>>() {
                    @Override
                    public ObservableSource<ChapterInfo> apply(ChapterInfo o) throws Exception {
                        return loadNextChapter(o);
                    }

                    public ObservableSource<ChapterInfo> loadNextChapter(ChapterInfo chapter) throws Exception {
                        // Any id below 1, such as 0 or -1, means there is no next chapter;
                        // throwing sends the chain to the error consumer instead of emitting.
                        long nextId = chapter.getNext_chapter_id();
                        if (nextId < 1) {
                            throw new Exception("no more");
                        }

                        ChapterInfo local = DownloadManager.getInstance().getChapter(nextId);
                        if(local==null) {
                            return AppConfig.getCacheStore()
                                    .getChapter(nextId);
                        }
                        return Observable.just(local);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onNextChapter((ChapterInfo) o);
                    }

                    // When shouldPay(false, chapter) is true, the chapter is shown only after the
                    // ChapterUtils.loadChapter request returns code 0. That success also shows a
                    // toast and posts a ScoreCostEvent carrying the book id and a one-element list
                    // with this chapter's id. Any other code calls showCostFailed. This pay
                    // request has no retry.
                    public void onNextChapter(final ChapterInfo chapter) throws Exception {
                        if (ChapterUtils.shouldPay(false, chapter)) {
                            // The nested subscription is bound to the lifecycle as well, so the
                            // pay result is delivered through the same binding as the outer chain.
                            ChapterUtils.loadChapter(chapter.getId())
                                    .as(bindLifecycle())
                                    .subscribe(new Consumer() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            onCostPaid((MessageResponse) o);
                                        }

                                        public void onCostPaid(MessageResponse msg) throws Exception {
                                            if (msg.getCode() == 0) {
                                                MessageUtils.logDebug(msg.getMsg());
                                                MessageUtils.showToastSuccess(activity.getString(R.string.comic_read_cost_success));
                                                EventBus.getDefault().post(new ScoreCostEvent(chapter.getBook_id(),
                                                        Arrays.asList(chapter.getId())));
                                                getView().showChapter(chapter);
                                            } else {
                                                getView().showCostFailed();
                                            }
                                        }
                                    }, new Consumer() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            onCostError((Throwable) o);
                                        }

                                        public void onCostError(Throwable throwable) throws Exception {
                                            // error code 40000 is reported as a network failure
                                            if (ErrorParser.getErrorCode(throwable) == 40000) {
                                                MessageUtils.showToastError(activity.getString(R.string.network_failed));
                                            } else {
                                                getView().showCostFailed();
                                            }
                                        }
                                    });
                        } else {
                            getView().showChapter(chapter);
                        }
                    }


                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onNextChapterError((Throwable) o);
                    }

                    // Covers both a missing next chapter and any lookup failure.
                    public void onNextChapterError(Throwable throwable) throws Exception {
                        getView().setRefreshing(false);
                    }
                });
    }

    /**
     * Mirror of findNextChapter that follows last_chapter_id. A chapterId of -1 returns at once
     * without any view call, while other values below 1 still go through the lookup.
     */
    public void findPrevChapter(long chapterId) {
        if (chapterId == -1) {
            return;
        }

        Observable.just(chapterId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<ChapterInfo>>() {
                    @Override
                    public ObservableSource<ChapterInfo> apply(Long o) throws Exception {
                        return loadChapter(o);
                    }

                    public ObservableSource<ChapterInfo> loadChapter(Long id) throws Exception {
                        ChapterInfo chapterInfo = DownloadManager.getInstance().getChapter(id);
                        if(chapterInfo==null) {
                            return AppConfig.getCacheStore().getChapter(id);
                        }
                        return Observable.just(chapterInfo);
                    }
                })
                .flatMap(new Function<ChapterInfo, ObservableSource<ChapterInfo>>() {
                    @Override
                    public ObservableSource<ChapterInfo> apply(ChapterInfo o) throws Exception {
                        return loadPrevChapter(o);
                    }

                    public ObservableSource<ChapterInfo> loadPrevChapter(ChapterInfo chapter) throws Exception {
                        // As with the next chapter, a previous id below 1 means there is no
                        // earlier chapter, and the exception routes to onPrevChapterError.
                        long prevId = chapter.getLast_chapter_id();
                        if (prevId < 1) {
                            throw new Exception("no more");
                        }

                        ChapterInfo local = DownloadManager.getInstance().getChapter(prevId);
                        if(local==null) {
                            return AppConfig.getCacheStore()
                                    .getChapter(prevId);
                        }
                        return Observable.just(local);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onPrevChapter((ChapterInfo) o);
                    }

                    public void onPrevChapter(final ChapterInfo chapter) throws Exception {
                        // Same pay flow as onNextChapter, except that this pay request is wrapped
                        // in retryWhen with the default RetryOnErrorFunction before its result is
                        // judged.
                        if (ChapterUtils.shouldPay(false, chapter)) {
                            ChapterUtils.loadChapter(chapter.getId())
                                    .retryWhen(new RetryOnErrorFunction())
                                    .as(bindLifecycle())
                                    .subscribe(new Consumer() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            onCostPaid((MessageResponse) o);
                                        }

                                        public void onCostPaid(MessageResponse msg) throws Exception {
                                            if (msg.getCode() == 0) {
                                                MessageUtils.showToastSuccess(activity.getString(R.string.comic_read_cost_success));
                                                EventBus.getDefault().post(new ScoreCostEvent(chapter.getBook_id(),
                                                        Arrays.asList(chapter.getId())));
                                                getView().showChapter(chapter);
                                            } else {
                                                getView().showCostFailed();
                                            }
                                        }
                                    }, new Consumer() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            onCostError((Throwable) o);
                                        }

                                        public void onCostError(Throwable throwable) throws Exception {
                                            // error code 40000 is reported as a network failure
                                            if (ErrorParser.getErrorCode(throwable) == 40000) {
                                                MessageUtils.showToastError(activity.getString(R.string.network_failed));
                                            } else {
                                                getView().showCostFailed();
                                            }
                                        }
                                    });
                        } else {
                            getView().showChapter(chapter);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onPrevChapterError((Throwable) o);
                    }

                    // Runs for a missing previous chapter and for lookup failures alike, passing
                    // true to setRefreshing.
                    public void onPrevChapterError(Throwable throwable) throws Exception {
                        getView().setRefreshing(true);
                    }
                });
    }

    /**
     * Checks whether the logged-in user has an admire record for the comic; with no user it
     * returns without any view call. A non-empty list shows true with its first entity, and an
     * empty list shows false with null. Errors only produce a toast.
     */
    public void checkAdmire(long comicId) {
        if (UserManager.getUser() == null) {
            return;
        }

        DailyMission.isAdmire(comicId)
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onAdmireChecked((List) o);
                    }

                    public void onAdmireChecked(List<AdmireEntity> admireEntities) throws Exception {
                        if (admireEntities.size() > 0) {
                            getView().showAdmireResult(true, admireEntities.get(0));
                        } else {
                            getView().showAdmireResult(false, null);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onAdmireError((Throwable) o);
                    }

                    public void onAdmireError(Throwable throwable) throws Exception {
                        MessageUtils.showToastError("isAdmire:"+throwable.getMessage());
                    }
                });
    }

    /**
     * Delegates to DailyMission.recordReading with no lifecycle binding and no view update in this
     * class.
     */
    public void recordReading() {
        DailyMission.recordReading();
    }

    /**
     * Reports whether the reading cost for this chapter is already recorded for the user. With no
     * user it shows false without a request. Otherwise any non-empty list of user actions shows
     * true and an empty one shows false.
     */
    public void checkReadCost(final long chapterId) {
        MessageUtils.logDebug("isCost");
        if (UserManager.getUser() == null) {
            getView().showReadCost(false);
            return;
        }

        DailyMission.isReadCost(chapterId)
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onReadCostChecked((List) o);
                    }

                    public void onReadCostChecked(List<UserActionEntity> entities) throws Exception {
                        if (entities.size() > 0) {
                            getView().showReadCost(true);
                        } else {
                            getView().showReadCost(false);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onReadCostError((Throwable) o);
                    }

                    public void onReadCostError(Throwable throwable) throws Exception {
                        // Error code 40000 gets its own network-failure view, and every other
                        // error is shown as not cost, the same as an empty result.
                        if (ErrorParser.getErrorCode(throwable) == 40000) {
                            getView().showNetworkFailed();
                        } else {
                            getView().showReadCost(false);
                        }
                    }
                });
    }
}
