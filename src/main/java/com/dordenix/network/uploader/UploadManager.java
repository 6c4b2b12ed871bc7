/*
 * Queues chapter uploads and drives them through a bound UploadService. A single shared instance
 * stores each new upload as a Mission in the database, posts a MissionChangeEvent, then binds to
 * the service and asks its binder to start the upload queue. The binder is cached after the first
 * connection, so later calls reuse it. monitorMission saves a mission off the main thread and
 * pushes its status to the mission's emitter on the main thread.
 */
package com.dordenix.network.uploader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dordenix.network.MissionBox;
import com.dordenix.network.NetworkInitializer;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.utils.KissLog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import unnamed.ResultConsumer;

public class UploadManager {
    private boolean unbound;
    private static ServiceConnection connection;
    /**
     * Null until the service first connects and again after it disconnects; while it is null, bind
     * opens a new connection.
     */
    private UploadService.UploadBinder uploadBinder;
    private static UploadManager instance;

    private UploadManager() {
        unbound = true;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards; the
     * method-level lock keeps two threads from creating two.
     */
    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public Maybe<List<Mission>> loadMissions() {
        return MissionBox.getInstance().loadPendingMissions();
    }

    public void resumeMissions() {
        bind(new UploadCallback() {
            @Override
            public void onBound(UploadService.UploadBinder uploadBinder) {
                uploadBinder.startUploadQueue();
            }
        });
    }

    public void uploadComic(UploadParams uploadParams, ComicInfo comicInfo, ChapterInfo chapterInfo) {
        KissLog.logDebug("uploadComic:" + uploadParams.getFileName() + " bookId:" + comicInfo.getId() + " chapterId:" + chapterInfo.getId());
        // An upload mission already stored for this chapter id means nothing is added.
        if (NetworkInitializer.getDatabaseHelper().missionStore().findUploadedByChapterId(chapterInfo.getId()) != null) {
            return;
        }
        // The mission gets status 1, the upload flag and the upload path as its directory, and it
        // is stored before the queue starts, so the queue can find the new row.
        Mission mission = new Mission();
        mission.setComicId(comicInfo.getId());
        mission.setChapterId(chapterInfo.getId());
        mission.setSourceId(comicInfo.getSource_id());
        mission.setComicName(comicInfo.getTitle());
        mission.setStatus(1);
        mission.setChapterName(chapterInfo.getChapter_name());
        mission.setIsUpload(true);
        mission.setDirPath(uploadParams.getUploadPath());
        NetworkInitializer.getDatabaseHelper().missionStore().insert(mission);
        EventBus.getDefault().post(new MissionChangeEvent());
        bind(new UploadCallback() {
            @Override
            public void onBound(UploadService.UploadBinder uploadBinder) {
                uploadBinder.startUploadQueue();
            }
        });
    }

    /**
     * Reports whether the cached binder says it is uploading, not whether a binding exists; false
     * when no binder is cached.
     */
    public boolean isBound() {
        if (uploadBinder != null) {
            return uploadBinder.isUploading();
        } else {
            return false;
        }
    }

    private interface UploadCallback {
        void onBound(UploadService.UploadBinder uploadBinder);
    }

    /**
     * With a cached binder the callback runs at once on the caller's thread; otherwise it runs in
     * onServiceConnected after bindService connects. Each uncached call replaces the static
     * connection, so two calls made before the first connection each open a binding.
     */
    private void bind(UploadCallback callback) {
        if (uploadBinder != null) {
            callback.onBound(uploadBinder);
            return;
        }
        Intent intent = new Intent(NetworkInitializer.getAppContext(), UploadService.class);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                unbound = false;
                // The cast needs the service to return an UploadService.UploadBinder from its
                // binding.
                uploadBinder = (UploadService.UploadBinder) service;
                callback.onBound(uploadBinder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                uploadBinder = null;
            }
        };
        NetworkInitializer.getAppContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Stores the mission with the status its caller set (1, waiting): the queue takes waiting
     * missions from the database once resumeMissions starts it.
     */
    public void startMission(Mission mission) {
        NetworkInitializer.getDatabaseHelper().missionStore().update(mission);
    }

    public void monitorMission(final Mission mission) {
        Observable.just(mission).subscribeOn(Schedulers.io()).flatMapMaybe(new Function<Mission, MaybeSource<List<Mission>>>() {
            @Override
            public MaybeSource<List<Mission>> apply(Mission mission) throws Exception {
                // Saves on the io scheduler, then reloads the pending missions to check that the
                // saved one is among them.
                NetworkInitializer.getDatabaseHelper().missionStore().save(mission);
                return MissionBox.getInstance().loadPendingMissions();
            }
        }).map(new Function<List<Mission>, Mission>() {
            @Override
            public Mission apply(List<Mission> missionList) throws Exception {
                for (Mission outMission : missionList) {
                    // Matches by chapter id and returns the caller's mission object, not the
                    // loaded one, so the caller's emitter gets the status.
                    if (outMission.getChapterId() == mission.getChapterId()) {
                        return mission;
                    }
                }
                // A mission missing from the pending list ends the stream with an error, which the
                // empty error consumer ignores, so no status is sent.
                throw Exceptions.propagate(new Exception(""));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer<Mission>() {
            @Override
            public void accept(Mission outMission) throws Exception {
                // Runs on the main thread and sends the mission's current real status to its own
                // emitter.
                outMission.getFlowableEmitter().onNext(outMission.getRealStatus());
            }
        }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }
}
