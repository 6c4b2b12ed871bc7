/*
 * Coordinates chapter downloads and the local comic, chapter and picture records. Service commands
 * such as start, pause and delete go through bindAndRun, which runs them at once on a cached
 * binder or binds the download service first and runs them once it connects. Mission lists come
 * from MissionBox, while rows are read and written through the database helper's stores. The
 * reactive chains do their work on the io scheduler, and some deliver on the main thread. EventBus
 * events are posted when a chapter is queued or removed, or when a comic is removed. The
 * singleton, the static connection and the cached binder are shared by every caller.
 */
package com.dordenix.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;

import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.entity.PicInfo;
import com.dordenix.network.event.LongValueCopyEvent;
import com.dordenix.network.event.LongValueDefaultEvent;
import com.dordenix.network.event.LongValueEvent;
import com.dordenix.network.utils.KissLog;
import com.dordenix.network.utils.StorageUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import unnamed.jg;

public class DownloadManager {

    /**
     * Created lazily by getInstance; the command methods return it so calls can be chained.
     */
    private static DownloadManager instance;

    /**
     * Replaced by a new connection each time bindAndRun has to bind, so it holds only the most
     * recent one.
     */
    private static ServiceConnection serviceConnection;

    /**
     * Starts true and is set to false when the service first connects.
     */
    private boolean connecting = true;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. While it is null, every
     * command binds again and isDownloading reports false.
     */
    private DownloadService.DownloadBinder downloadBinder;

    /**
     * One instance serves every compose call, whatever the element type.
     */
    private SchedulerTransformer actions = new SchedulerTransformer();

    private DownloadManager() {
    }

    /**
     * The method lock and the inner class lock both guard creation, so concurrent first calls
     * still build only one manager.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the action on the service binder, binding the download service first if needed.
     */
    private void bindAndRun(ServiceAction action) {
        // With a cached binder the action runs synchronously on the caller's thread. Otherwise it
        // runs later in onServiceConnected, which Android delivers on the main thread. Each call
        // made while the binder is still null creates and binds its own connection, and each of
        // those runs its own action.
        if (downloadBinder != null) {
            action.run(downloadBinder);
        } else {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    KissLog.logDebug("onServiceConnected: ");
                    connecting = false;
                    // The binder is cached before the action runs, so commands issued from inside
                    // the action or after it skip binding.
                    downloadBinder = (DownloadService.DownloadBinder) service;
                    action.run(downloadBinder);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    KissLog.logDebug("onServiceDisconnected: ");
                    // Clearing the binder makes the next command bind again instead of calling a
                    // dead binder.
                    downloadBinder = null;
                }
            };

            Intent intent = new Intent(NetworkInitializer.getAppContext(), DownloadService.class);
            // BIND_AUTO_CREATE starts the service if it is not running. The application context
            // keeps the binding independent of any activity.
            NetworkInitializer.getAppContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Starts the service only when at least one enabled mission exists. An empty list does
     * nothing, and load errors are swallowed.
     */
    public void loadMissions() {
        MissionBox
            .getInstance()
            .loadEnabledMissions()
            .subscribe(new Consumer<List<Mission>>() {
                @Override
                public void accept(List<Mission> downloadMissions) throws Exception {
                    if (downloadMissions.size() > 0) {
                        startDownload();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
    }

    public void downloadChapter(@NonNull final ChapterInfo chapter) {
        // The chapter's mission is marked, both rows are persisted, the service is told to start,
        // and a LongValueEvent with the chapter id is then posted on the main thread.
        MissionBox.getInstance().loadMissions()
            .subscribeOn(Schedulers.io())
            .map(new Function<List<Mission>, Mission>() {
                @Override
                public Mission apply(List<Mission> list) throws Exception {
                    Mission mission = null;
                    for (Mission entity : list) {
                        // The first mission whose chapter id matches is used. Any later duplicates
                        // are ignored.
                        if (entity.getChapterId() == chapter.getId()) {
                            mission = entity;
                            break;
                        }
                    }

                    if (mission != null) {
                        return mission;
                    } else {
                        // With no mission for the chapter the stream errors. The subscriber only
                        // logs the error, so the chapter state is not changed and no event is
                        // posted.
                        throw Exceptions.propagate(new Exception("no mission"));
                    }
                }
            })
            .map(new Function<Mission, Boolean>() {
                @Override
                public Boolean apply(Mission mission) throws Exception {
                    // Mission status and chapter local state are both set to 1 and stored before
                    // startDownload, so the service sees the updated rows.
                    mission.setStatus(1);
                    chapter.setLocalState(1);
                    NetworkInitializer.getDatabaseHelper().chapterStore().update(chapter);
                    DownloadManager.getInstance().updateMission(mission);
                    // This runs on an io thread. If the service is not bound yet, bindService is
                    // called from that thread and binder.start follows on connection.
                    DownloadManager.getInstance().startDownload();
                    return true;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    EventBus.getDefault().post(new LongValueEvent(chapter.getId()));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    KissLog.logDebug("downloadChapter error: " + throwable.getMessage());
                }
            });
    }

    /**
     * Returns right away; when binding is needed, binder.start has not run yet when this returns.
     */
    public DownloadManager startDownload() {
        KissLog.logDebug("startServiceAndDo: startDownload");

        bindAndRun(new ServiceAction() {
            @Override
            public void run(DownloadService.DownloadBinder binder) {
                binder.start();
            }
        });

        return instance;
    }

    /**
     * Like startDownload, the pause reaches the service only after binding if no binder is cached.
     */
    public DownloadManager pauseDownload() {
        KissLog.logDebug("startServiceAndDo: pauseDownload");
        bindAndRun(new ServiceAction() {
            @Override
            public void run(DownloadService.DownloadBinder binder) {
                binder.pauseAll();
            }
        });

        return instance;
    }

    /**
     * Calls the binder's removeMission, unlike deleteMission below, which calls deleteMission on
     * the binder.
     */
    public DownloadManager deleteMissionAndRelation(Mission mission) {
        KissLog.logDebug("startServiceAndDo: deleteMissionAndRelation");
        bindAndRun(new ServiceAction() {
            @Override
            public void run(DownloadService.DownloadBinder binder) {
                binder.removeMission(mission);
            }
        });

        return instance;
    }

    public DownloadManager deleteMission(Mission mission) {
        KissLog.logDebug("startServiceAndDo: deleteMission");
        bindAndRun(new ServiceAction() {
            @Override
            public void run(DownloadService.DownloadBinder binder) {
                binder.deleteMission(mission);
            }
        });

        return instance;
    }

    /**
     * Reads only the cached binder, so it answers false before the first connection even if the
     * service is already running.
     */
    public boolean isDownloading() {
        if (downloadBinder != null) {
            return  downloadBinder.isFetching();
        } else {
            return false;
        }
    }


    public void addMissions(@NonNull List<ChapterInfo> chapters, @NonNull final String comicName,
                            @NonNull final long comicId, final jg callback) {
        // Each chapter becomes one Mission, inserted only if no mission exists for the same comic
        // and chapter ids. Calling this again for the same chapters therefore adds no duplicates.
        // An empty chapter list completes at once, which still starts the download and calls
        // onComplete.
        Flowable.fromIterable(chapters).subscribeOn(Schedulers.io())
                .map(new Function<ChapterInfo, Mission>() {
                    @Override
                    public Mission apply(ChapterInfo entity) throws Exception {
                        Mission mission = new Mission();
                        mission.setComicName(comicName);
                        mission.setChapterName(entity.getChapter_name());
                        mission.setChapterId(entity.getId());
                        // The mission's max count is the chapter's picture count.
                        mission.setMaxCount(entity.getPic_count());
                        mission.setComicId(comicId);
                        return mission;
                    }
                })
                .map(new Function<Mission, Boolean>() {
                    @Override
                    public Boolean apply(Mission mission) throws Exception {
                        // The duplicate check and the insert are separate store calls, each made
                        // for one mission at a time in stream order.
                        if (NetworkInitializer.getDatabaseHelper().missionStore()
                                .findByComicAndChapter(mission.getComicId(), mission.getChapterId()) == null) {
                            NetworkInitializer.getDatabaseHelper().missionStore().insert(mission);
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the stream, but missions inserted before the failing one
                        // stay in the store, and startDownload is not called.
                        KissLog.logDebug("onerror: mission插入失败:" + throwable.getMessage());
                        if (callback != null) {
                            callback.onError(throwable.getMessage());
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        KissLog.logDebug("accept: 插入完成");
                        // The service is started only after every mission has been processed, then
                        // the callback is told.
                        startDownload();
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }





    /**
     * Runs on the caller's thread; the store lookups in this block are not moved to the io
     * scheduler.
     */
    public ComicInfo getComic(long id) {
        return NetworkInitializer.getDatabaseHelper().comicStore().findById(id);
    }

    public List<ComicInfo> getComicList() {
        return NetworkInitializer.getDatabaseHelper().comicStore().findAll();
    }

    public long getComicCount() {
        return NetworkInitializer.getDatabaseHelper().comicStore().count();
    }


    public Maybe<List<Mission>> getMissionFlowable() {
        // Loads on the io scheduler and delivers on the main thread, through the one
        // transformer this manager holds.
        return MissionBox.getInstance().loadMissions().compose(getActionQueue());
    }


    /**
     * Persists the mission first, then pushes its real status to the attached emitter, if there is
     * one, so observers see the stored value.
     */
    public void updateMission(Mission mission) {
        KissLog.logDebug("updateMission: ");
        NetworkInitializer.getDatabaseHelper().missionStore().update(mission);
        if (mission.getFlowableEmitter() != null) {
            mission.getFlowableEmitter().onNext(mission.getRealStatus());
        }

    }

    /**
     * 删除漫画但保留任务
     *
     * @param comicId
     */
    public void deleteComicRecord(long comicId) {
        // Only the comic row goes. Missions, chapters and files are left untouched, and an unknown
        // id is a no-op.
        ComicInfo comic = NetworkInitializer.getDatabaseHelper().comicStore().findById(comicId);
        if (comic == null) {
            return;
        }

        NetworkInitializer.getDatabaseHelper().comicStore().delete(comic);
    }

    /**
     * 通过漫画id删除漫画,任务,章节下载记录
     *
     * @param comicId
     */
    public Observable<Boolean> deleteComic(final long comicId) {
        // The comic lookup runs synchronously on the caller's thread. For an unknown id the result
        // is just(true) and nothing is deleted.
        KissLog.logDebug("deleteComic: " + comicId);
        final ComicInfo comic = NetworkInitializer.getDatabaseHelper().comicStore().findById(comicId);
        if (comic == null) return Observable.just(true);

        // Loads all missions, asks the service to delete those of this comic, removes the cover
        // file and comic row, and then runs deleteChapter for each stored chapter. It emits one
        // value per chapter, for example three for a comic with three chapters.
        return Observable.just(comic).subscribeOn(Schedulers.io()).flatMapMaybe(new Function<ComicInfo, MaybeSource<List<Mission>>>() {
            @Override
            public MaybeSource<List<Mission>> apply(final ComicInfo comic) throws Exception {
                return getMissionFlowable();
            }
        }).map(new Function<List<Mission>, Long>() {
            @Override
            public Long apply(List<Mission> list) throws Exception {
                // Walks a separate copy of the loaded missions rather than the list that was
                // delivered.
                List<Mission> deletes = new ArrayList<>();
                deletes.addAll(list);

                for (Mission entity : deletes) {
                    if (entity.getComicId() == comic.getId()) {
                        // If the binder is not cached, each deletion waits for the service to
                        // connect and may finish after this chain moves on.
                        deleteMission(entity);
                    }
                }

                return comic.getId();
            }
        }).flatMap(new Function<Long, ObservableSource<ChapterInfo>>() {
            @Override
            public ObservableSource<ChapterInfo> apply(Long id) throws Exception {

                String comicPath = StorageUtils.getCoverPath(comic);
                if (new File(comicPath).exists()) {
                    new File(comicPath).delete();
                }
                // The comic row is removed here, so deleteChapter later finds no comic for this
                // id. In this chain it then skips its comic-directory delete and posts no
                // LongValueDefaultEvent.
                NetworkInitializer.getDatabaseHelper().comicStore().delete(comic);
                List<ChapterInfo> chapters = NetworkInitializer.getDatabaseHelper().chapterStore().findByBookId(id);
                // Only a null result takes this path, deleting the comic directory and erroring
                // the stream. An empty list emits nothing, so the stream completes without
                // touching files.
                if (chapters == null) {
                    StorageUtils.deleteFile(StorageUtils.getComicDir(comicId));
                    throw Exceptions.propagate(new Exception("no chapters"));
                } else {
                    return Observable.fromIterable(chapters);
                }
            }
        }).flatMapMaybe(new Function<ChapterInfo, MaybeSource<Boolean>>() {
            @Override
            public MaybeSource<Boolean> apply(ChapterInfo chapter) throws Exception {
                // Each chapter's deletion is merged into the stream as a Maybe that yields true.
                return deleteChapter(comicId, chapter.getId());
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }


    public Maybe<Boolean> deleteChapter(final long comicId, final long chapterId) {
        // Deletes the chapter's not-uploaded picture rows, its directory and its row, posting a
        // LongValueCopyEvent with the book id. When no chapters remain, the comic's directory and
        // row go too, with a LongValueDefaultEvent. Events are posted from the io thread, since no
        // observeOn is applied.
        return Maybe.just(chapterId).flatMap(new Function<Long, MaybeSource<List<PicInfo>>>() {
            @Override
            public MaybeSource<List<PicInfo>> apply(final Long aLong) throws Exception {
                List<PicInfo> list = NetworkInitializer.getDatabaseHelper().picStore().findNotUploadedByChapter(aLong);

                // A null result is treated as an empty list, so the directory and row steps still
                // run.
                if (list == null) {
                    return Maybe.just(new ArrayList<PicInfo>());
                } else {
                    return Maybe.just(list);
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .map(new Function<List<PicInfo>, Boolean>() {
            @Override
            public Boolean apply(List<PicInfo> list) throws Exception {
                KissLog.logDebug("deleteChapter PicInfo: " + list.size());
                for (PicInfo picInfo : list) {
                    NetworkInitializer.getDatabaseHelper().picStore().delete(picInfo);
                }
                StorageUtils.deleteFile(StorageUtils.getChapterDir(comicId, chapterId));
                ChapterInfo chapter = getChapter(chapterId);
                if (chapter != null) {
                    NetworkInitializer.getDatabaseHelper().chapterStore().delete(chapter);
                    EventBus.getDefault().post(new LongValueCopyEvent(chapter.getBook_id()));
                }

                // the comic goes too once it has no chapters left
                List<ChapterInfo> chapterList = NetworkInitializer.getDatabaseHelper().chapterStore()
                        .findByBookId(comicId);
                // A null or empty chapter list both count as no chapters left.
                if (chapterList == null || chapterList.size() == 0) {
                    ComicInfo fIcomic = NetworkInitializer.getDatabaseHelper().comicStore().findById(comicId);
                    if (fIcomic != null) {
                        StorageUtils.deleteFile(StorageUtils.getComicDir(comicId));
                        NetworkInitializer.getDatabaseHelper().comicStore().delete(fIcomic);
                        EventBus.getDefault().post(new LongValueDefaultEvent(fIcomic.getId()));
                    }
                }

                return true;
            }
        });
    }

    public List<PicInfo> getPicInfos(int page, int limit, long chapterId) {
        // The store takes the chapter id first, so the arguments are reordered here.
        return NetworkInitializer.getDatabaseHelper().picStore().findPage(chapterId, page, limit);
    }

    public List<ChapterInfo> getChapterList(long comicId) {
        return NetworkInitializer.getDatabaseHelper().chapterStore().findByBookId(comicId);
    }

    public ChapterInfo getChapter(long chapterId) {
        return NetworkInitializer.getDatabaseHelper().chapterStore().findById(chapterId);
    }

    public List<ChapterInfo> getChaptersPage(long comicId, int page, int size) {
        return NetworkInitializer.getDatabaseHelper().chapterStore().findPage(comicId, page, size);
    }

    /**
     * Returns the same untyped transformer for any T. The type parameter only serves to fit the compose
     * call.
     */
    private <T> SchedulerTransformer<T> getActionQueue() {
        return actions;
    }

    /**
     * bindAndRun runs this either immediately or from onServiceConnected.
     */
    private interface ServiceAction {
        void run(DownloadService.DownloadBinder binder);
    }
}
