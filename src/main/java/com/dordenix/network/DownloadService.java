/*
 * Runs comic chapter downloads one mission at a time inside an Android bound service. fetchMission
 * takes the first enabled mission from MissionBox. downloadMission makes sure the comic record and
 * cover exist. downloadChapter then loads the chapter and its picture list from the local database
 * or the cache store, and fetches each picture with blocking OkHttp calls into the path
 * StorageUtils gives. When a mission completes or fails, the handler clears fetching and
 * currentMission and calls fetchMission again, so the next mission starts without outside help.
 * The three Disposable fields let pause, remove and delete calls made through DownloadBinder stop
 * the running chain, and the download helpers check them between attempts.
 */
package com.dordenix.network;

import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.entity.PicInfo;
import com.dordenix.network.event.LongValueEvent;
import com.dordenix.network.event.PlaceholderEvent;
import com.dordenix.network.uploader.UploadManager;
import com.dordenix.network.utils.KissLog;
import com.dordenix.network.utils.ProviderTypes;
import com.dordenix.network.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import okio.BufferedSink;
import okio.BufferedSource;
import io.reactivex.Flowable;
import okio.Okio;
import okhttp3.OkHttpClient;
import io.reactivex.Observable;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.AppConfig;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.BiFunction;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableSource;
import unnamed.ResultConsumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Maybe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 下载服务
 */

public class DownloadService extends Service {

    /**
     * Created in onCreate and returned to every client; its methods are how bound clients start,
     * pause, remove and delete missions.
     */
    private DownloadBinder binder;

    /**
     * Set to true when fetchMission starts a run. Cleared when the run finds no mission,
     * completes, fails or is paused. While it is true, fetchMission and DownloadBinder.start
     * return early, so a second chain is not started alongside the first.
     */
    private boolean fetching = false;

    /**
     * Set to true only by removeMission and deleteMission after they stop the running mission, and
     * set back to false by fetchMission and pauseAll. cancelMission restarts fetching on success
     * only when this is true and fetching is false.
     */
    private boolean paused = false;

    /**
     * The mission the running chain works on, or null when idle. removeMission and deleteMission
     * compare comic and chapter ids against it to decide whether the running chain must be
     * disposed first.
     */
    private Mission currentMission;

    /**
     * Subscription of the mission lookup started by fetchMission; pauseAll, removeMission and
     * deleteMission dispose it.
     */
    private Disposable fetchDisposable;

    /**
     * One client shared by cover and picture downloads, with a 20 second connect timeout; its
     * execute calls block the calling thread.
     */
    private OkHttpClient okHttpClient;

    /**
     * Reused for every picture. With inJustDecodeBounds set, BitmapFactory.decodeFile fills only
     * outWidth and outHeight and allocates no pixels, so an image's size is read cheaply.
     */
    private BitmapFactory.Options decodeOptions;

    /**
     * Subscription of the comic-info stage. downloadCover checks it before each attempt and after
     * each failure, so disposing it stops cover retries.
     */
    private Disposable downloadDisposable;

    /**
     * Subscription of the chapter stage. downloadPic checks it the same way, so disposing it stops
     * picture retries.
     */
    private Disposable chapterDisposable;

    /**
     * Attempts made for the current cover. It is reset to 0 before each cover, and downloadCover
     * allows five attempts, at counts 0 to 4, before giving up without an error.
     */
    private int coverRetryCount = 0;

    /**
     * Attempts made for the current picture, reset to 0 before each one and limited to five in the
     * same way as covers.
     */
    private int picRetryCount = 0;

    /**
     * Creates the binder, the HTTP client and the decode options once per service instance; every
     * later method expects them to be set.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        KissLog.logDebug("service onCreate: ");
        binder = new DownloadBinder();
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KissLog.logDebug("service onDestroy: ");
    }

    /**
     * Every bind receives the same binder made in onCreate, whatever the intent holds.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 下载业务由它内部查找下一个任务
     */
    void fetchMission() {
        // Returns at once, changing nothing, when a run is already active or when UploadManager
        // reports its service bound; in either case some later call has to start the queue.
        if(fetching){
            return;
        }
        if(UploadManager.getInstance().isBound()){
            //如果上传服务被绑定了就返回
            return;
        }
        KissLog.logDebug("service fetchMission: ");
        // fetching is set before the asynchronous lookup so a call arriving meanwhile is turned
        // away; paused is cleared because a new run begins.
        fetching = true;
        paused = false;
        // Loads enabled missions on an io thread. When the load succeeds it hands the consumer one
        // Mission: the first in the list, or a placeholder when the list is null or empty.
        fetchDisposable = MissionBox.getInstance()
                .loadEnabledMissions()
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<Mission>, Maybe<Mission>>() {
                    @Override
                    public Maybe<Mission> apply(List<Mission> missions) throws Exception {
                        if(missions != null && missions.size() > 0){
                            KissLog.logDebug("downloading: " + missions.size());
                            // Only the first mission is taken. It becomes currentMission and gets
                            // status 2, which is saved and pushed to its emitter before the
                            // mission is returned.
                            Mission mission = missions.get(0);
                            currentMission = mission;
                            mission.setStatus(2);

                            NetworkInitializer.getDatabaseHelper().missionStore()
                                    .save(mission);
                            if(mission.getFlowableEmitter() != null){
                                mission.getFlowableEmitter().onNext(mission.getRealStatus());
                            }
                            return Maybe.just(mission);
                        }
                        //使用一个空任务来做事情, 从而触发它继续分发
                        return Maybe.just(new Mission());
                    }
                })
                .subscribe(new ResultConsumer<Mission>() {
                    @Override
                    public void accept(Mission mission) throws Exception {
                        // downloadMission runs only for a comic id above 0. Any other mission, the
                        // placeholder included, ends the run by clearing fetching and
                        // currentMission, and the service stays idle until fetchMission is called
                        // again.
                        if (mission.getComicId() > 0) {
                            downloadMission(mission);
                        } else {
                            fetching = false;
                            currentMission = null;
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        KissLog.logDebug(" fetchMission mission :" + e.getMessage());
                        // A failed lookup also ends the run, with no retry.
                        fetching = false;
                        currentMission = null;
                    }
                });
    }

    /**
     * Makes sure the comic record and cover are in place, then hands over to downloadChapter. On
     * failure it records the error and moves on to the next mission.
     */
    private void downloadMission(final Mission mission) {
        KissLog.logDebug("downloadMission: comicid:" + mission.getComicId()
                + " chapterid:" + mission.getChapterId());

        downloadDisposable = Observable.just(mission)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        downloadDisposable = disposable;
                    }
                })
                .flatMap(new Function<Mission, ObservableSource<Mission>>() {
                    @Override
                    public ObservableSource<Mission> apply(Mission mission) throws Exception {
                        return prepareComicInfo(mission);
                    }
                })
                .subscribe(
                        new ResultConsumer<Mission>() {
                            @Override
                            public void accept(Mission mission) throws Exception {
                                // EventBus listeners receive the comic id once its info is ready,
                                // before chapter work starts.
                                EventBus.getDefault().post(new LongValueEvent(mission.getComicId()));
                                downloadChapter(mission);
                            }
                        },

                        new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                KissLog.logDebug(" downloadComicInfo error  :" + e.getMessage());

                                // The mission gets status -1 and an error text taken from the
                                // cause when there is one. For example, a checked exception from
                                // downloadCover that was wrapped by Exceptions.propagate reports
                                // the wrapped exception's message.
                                mission.setStatus(-1);
                                if (e.getCause() != null) {
                                    mission.setError(e.getCause().getMessage());
                                } else {
                                    mission.setError(e.getMessage());
                                }
                                NetworkInitializer.getDatabaseHelper().missionStore()
                                        .save(mission);

                                if (mission.getFlowableEmitter() != null) {
                                    mission.getFlowableEmitter().onNext(mission.getRealStatus());
                                }

                                // fetching must be cleared before fetchMission is called, because
                                // fetchMission returns at once while it is true. As a result, one
                                // failed mission does not halt the queue.
                                fetching = false;
                                currentMission = null;
                                fetchMission();
                            }
                        });
    }

    /**
     * When the comic store has no entry, the comic is fetched from the cache store and inserted,
     * and its cover is downloaded synchronously inside the zip function before the mission is
     * emitted. Otherwise the mission is emitted at once.
     */
    private Observable<Mission> prepareComicInfo(final Mission mission) {
        if (NetworkInitializer.getDatabaseHelper().comicStore()
                .findById(mission.getComicId()) == null) {
            return Observable.zip(AppConfig.getCacheStore()
                            .getComicById(mission.getComicId()),
                    Observable.just(mission),
                    new BiFunction<ComicInfo, Mission, Mission>() {
                        @Override
                        public Mission apply(ComicInfo comicInfo, Mission mission) throws Exception {
                            NetworkInitializer.getDatabaseHelper().comicStore()
                                    .insert(comicInfo);

                            // Resetting here gives each comic's cover its own five attempts.
                            coverRetryCount = 0;
                            downloadCover(comicInfo, mission);

                            // These lines run after downloadCover returns, so the count of 1 and
                            // status 3 it writes on success are replaced here by 0 and 2.
                            mission.setCurrentCount(0);
                            mission.setStatus(2);

                            NetworkInitializer.getDatabaseHelper().missionStore()
                                    .save(mission);
                            if(mission.getFlowableEmitter() != null){
                                mission.getFlowableEmitter().onNext(mission.getRealStatus());
                            }
                            return mission;
                        }
                    }
            );

        } else {
            // A comic already in the store skips the cover and goes straight to status 3 with a
            // count of 0.
            mission.setCurrentCount(0);
            mission.setStatus(3);

            NetworkInitializer.getDatabaseHelper().missionStore()
                    .save(mission);
            if(mission.getFlowableEmitter() != null){
                mission.getFlowableEmitter().onNext(mission.getRealStatus());
            }
            return Observable.just(mission);
        }
    }

    /**
     * Downloads the cover into StorageUtils.getCoverPath, blocking the caller and retrying by
     * recursion. A failed HTTP status or a socket error starts another attempt. Any other
     * exception is rethrown through Exceptions.propagate and fails the comic-info stage. After
     * five attempts it returns quietly, so a missing cover does not stop the mission.
     */
    private void downloadCover(final ComicInfo comicInfo, final Mission mission) {
        if (downloadDisposable.isDisposed()) {
            return;
        }

        if (coverRetryCount > 4) {
            return;
        }

        KissLog.logDebug("download cover:" + coverRetryCount);
        coverRetryCount++;

        String url;
        Request.Builder builder;
        // When ProviderTypes.isNotInOffList is false for the provider, the cover path is joined to
        // AppConfig.getServerUrl() with a slash. Otherwise source_cover is used as a full URL, and
        // a Referer header is added when it contains a certain host name.
        if (!ProviderTypes.isNotInOffList(String.valueOf(comicInfo.getProvider()))) {
            url = comicInfo.getCover();
            url = AppConfig.getServerUrl() + "/" + url;
            builder = new Request.Builder()
                    .url(url);
        } else {
            url = comicInfo.getSource_cover();
            builder = new Request.Builder()
                    .url(url);
            if (url.contains("dmzj")) {
                builder.addHeader("Referer", "http://imgsmall.dmzj.com/");
            }
        }

        try {
            Request request = builder.build();
            Response response = okHttpClient.newCall(request)
                    .execute();

            if (response != null && response.isSuccessful()) {
                BufferedSource source = response.body().source();
                //得到coverpath
                String coverPath = StorageUtils.getCoverPath(comicInfo);

                // The whole body is copied into the cover file, which Okio.sink opens for writing
                // from the start, replacing any earlier file at that path.
                BufferedSink sink = Okio.buffer(Okio.sink(new File(coverPath)));
                sink.writeAll(response.body().source());
                sink.flush();
                sink.close();
                source.close();
                response.close();

                // On success the mission keeps the URL used and counts the cover as one finished
                // item.
                mission.setCover(url);
                mission.setCurrentCount(mission.getCurrentCount() + 1);
                mission.setStatus(3);
                NetworkInitializer.getDatabaseHelper().missionStore()
                        .save(mission);

                if(mission.getFlowableEmitter() != null){
                    mission.getFlowableEmitter().onNext(mission.getRealStatus());
                }

            } else {
                downloadCover(comicInfo, mission);
            }

        } catch (Exception e) {
            // Once the stage is disposed, an exception is dropped, neither retried nor rethrown.
            if(downloadDisposable.isDisposed()){

            }else if(e instanceof SocketException || e instanceof SocketTimeoutException){
                downloadCover(comicInfo, mission);
            }else {
                throw io.reactivex.exceptions.Exceptions.propagate(e);
            }
        }
    }

    /**
     * Runs the chapter stage on an io thread. It gets the chapter, builds its picture list, stores
     * missing rows, then handles the pictures in order, skipping files already on disk and
     * downloading the rest. The mission is emitted once per picture to a subscriber on the main
     * thread. Completion marks the chapter and mission done and fetches the next mission; an error
     * records the failure and also fetches the next one.
     */
    private void downloadChapter(final Mission mission) {
        chapterDisposable = Observable.just(mission)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        chapterDisposable = disposable;
                    }
                })
                //先从数据库获得chapterinfo，没有才去网络获取
            .flatMap(new Function<Mission, ObservableSource<ChapterInfo>>() {
                @Override
                public ObservableSource<ChapterInfo> apply(Mission mission) throws Exception {

                    // Uses the chapter from the local chapter store when present, otherwise the
                    // one from the cache store.
                    ChapterInfo chapterInfo = NetworkInitializer.getDatabaseHelper()
                            .chapterStore().findById(mission.getChapterId());
                    if (chapterInfo == null) {
                        KissLog.logDebug("chapter本地没有");
                        return AppConfig.getCacheStore().getChapter(mission.getChapterId());
                    }else{
                        KissLog.logDebug("chapter本地有了");
                        return Observable.just(chapterInfo);
                    }
                }
            })
                //查询数据库是否有pictures
                .flatMap(new Function<ChapterInfo, ObservableSource<List<PicInfo>>>() {
                    @Override
                public ObservableSource<List<PicInfo>> apply(ChapterInfo chapterInfo) throws Exception {
                    // A chapter obtained from the cache store is inserted here, so the completion
                    // handler can find it by id.
                    if(NetworkInitializer.getDatabaseHelper().chapterStore().findById(chapterInfo.getId()) == null){
                        NetworkInitializer.getDatabaseHelper().chapterStore().insert(chapterInfo);
                    }

                    KissLog.logDebug("拿到chapter了");
                    //更新mission
                    mission.setMaxCount(chapterInfo.getPic_count());
                    NetworkInitializer.getDatabaseHelper().missionStore()
                            .save(mission);
                    if(mission.getFlowableEmitter() != null){
                        mission.getFlowableEmitter().onNext(mission.getRealStatus());
                    }

                    //查询数据库
                    KissLog.logDebug("picinfo query chapterId: " + chapterInfo.getId());
                    List<PicInfo> picInfos = NetworkInitializer.getDatabaseHelper().picStore()
                            .findNotUploadedByChapter(chapterInfo.getId());

                    // Stored rows are reused only when their number reaches maxCount. For example,
                    // with pic_count 250 and 120 stored rows, loadChapterPics is called with 120
                    // to supply the rest.
                    if(picInfos != null && picInfos.size() >= mission.getMaxCount()){
                        KissLog.logDebug("picinfo本地有了: " + picInfos.size() + "张图片");
                        return Observable.just(picInfos);
                    }
                    KissLog.logDebug("picinfo本地没有: ");
                    return loadChapterPics(picInfos == null ? 0 : picInfos.size(), chapterInfo);
                }
            })
            .flatMap(new Function<List<PicInfo>, ObservableSource<PicInfo>>() {
                @Override
                public ObservableSource<PicInfo> apply(List<PicInfo> picInfos) throws Exception {
                    KissLog.logDebug("拿到PicInfos了");
                    // This runs once for every list loadChapterPics emits. Pictures not yet stored
                    // are inserted, so each one has a row before its state is updated later.
                    for(PicInfo picInfo:picInfos){
                        //本地是否有了
                        if(NetworkInitializer.getDatabaseHelper().picStore()
                                .findById(picInfo.getId()) == null){

                            // When info is present, width and height are taken from its
                            // getSampleRate and getDuration values. Pictures still at 0 get their
                            // size from the downloaded file in downloadPic.
                            if(picInfo.getInfo() != null){
                                picInfo.setWidth(picInfo.getInfo().getSampleRate());
                                picInfo.setHeight(picInfo.getInfo().getDuration());
                            }

                            //如果本地没有，那么保存
                            NetworkInitializer.getDatabaseHelper().picStore()
                                    .insert(picInfo);
                        }
                    }

                    mission.setStatus(3);
                    NetworkInitializer.getDatabaseHelper().missionStore()
                            .save(mission);
                    if(mission.getFlowableEmitter() != null){
                        mission.getFlowableEmitter().onNext(mission.getRealStatus());
                    }

                    return Observable.fromIterable(picInfos);
                }
            })
                //决定是否input or skip
            .map(new Function<PicInfo, PicInfo>() {
                @Override
                public PicInfo apply(PicInfo picInfo) throws Exception {

                    String originUrl;
                    // originUrl is img_path, which downloadPic joins to the server URL, when
                    // ProviderTypes.isNotInOffList is false for the provider, and img_url
                    // otherwise.
                    if(!ProviderTypes.isNotInOffList(String.valueOf(picInfo.getProvider()))){
                        originUrl = picInfo.getImg_path();
                    }else{
                        originUrl = picInfo.getImg_url();
                    }

                    String localPath = StorageUtils.getPicPath(picInfo);
                    // A file already at the local path counts as done with no network call: the
                    // count rises, and the picture's localState becomes -2 and is stored.
                    if(new File(localPath).exists()){
                        KissLog.logDebug("已存在pic: " + picInfo.getImg_path() + " local is:" + localPath);
                        mission.setCurrentCount(mission.getCurrentCount() + 1);
                        mission.setStatus(3);
                        picInfo.setLocalState(-2);

                        NetworkInitializer.getDatabaseHelper().picStore()
                                .update(picInfo);

                        if(mission.getFlowableEmitter() != null){
                            mission.getFlowableEmitter().onNext(mission.getRealStatus());
                        }
                        return picInfo;
                    }

                    // downloadPic blocks inside this map, so pictures are fetched one at a time.
                    // The picture is returned once downloadPic returns, including when it gave up
                    // after five attempts.
                    picRetryCount = 0;
                    downloadPic(picInfo, originUrl, localPath, mission);
                    return picInfo;
                }
            })
                //将mission发射出去
            .flatMap(new Function<PicInfo, ObservableSource<Mission>>() {
                @Override
                public ObservableSource<Mission> apply(PicInfo picInfo) throws Exception {
                    return Observable.just(mission);
                }
            })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new ResultConsumer<Mission>() {
                @Override
                public void accept(Mission mission) throws Exception {
                    KissLog.logDebug(" mission onNext:"
                            + mission.getCurrentCount() + "/" + mission.getMaxCount());
                }
            },
            new ResultConsumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {

                    // An error anywhere in the chapter chain sets the stored chapter to localState
                    // -1 and the mission to status -1 with the error text. It then frees the
                    // service and calls fetchMission for the next mission.
                    KissLog.logDebug(" downloadMission error  :" + e.getMessage());

                    ChapterInfo chapterInfo = NetworkInitializer.getDatabaseHelper().chapterStore()
                            .findById(mission.getChapterId());
                    if(chapterInfo != null){
                        chapterInfo.setLocalState(-1);
                        NetworkInitializer.getDatabaseHelper().chapterStore()
                                .update(chapterInfo);
                    }
                    //更新数据库mission错误信息
                    mission.setStatus(-1);
                    if (e.getCause() != null) {
                        mission.setError(e.getCause().getMessage());
                    } else {
                        mission.setError(e.getMessage());
                    }

                    NetworkInitializer.getDatabaseHelper().missionStore()
                            .save(mission);
                    if(mission.getFlowableEmitter() != null){
                        mission.getFlowableEmitter().onNext(mission.getRealStatus());
                    }

                    fetching = false;
                    currentMission = null;
                    fetchMission();
                }
            },
            new Action() {
                @Override
                public void run() throws Exception {
                    // Runs after every picture has been handled, including pictures whose attempts
                    // all failed, since downloadPic then returns quietly. The chapter gets
                    // localState -2 and the mission status -2, and clearMissionRelation deletes
                    // the mission record.
                    KissLog.logDebug("service fetchMission success ");
                    //更新状态为完成，下载下一个
                    ChapterInfo chapterInfo = NetworkInitializer.getDatabaseHelper().chapterStore()
                            .findById(mission.getChapterId());
                    chapterInfo.setLocalState(-2);
                    NetworkInitializer.getDatabaseHelper().chapterStore()
                            .update(chapterInfo);
                    mission.setStatus(-2);
                    NetworkInitializer.getDatabaseHelper().missionStore()
                            .save(mission);
                    if(mission.getFlowableEmitter() != null){
                        mission.getFlowableEmitter().onNext(mission.getRealStatus());
                    }

                    clearMissionRelation(mission);

                    // fetching is cleared first; otherwise fetchMission's guard would return at
                    // once.
                    fetching = false;
                    currentMission = null;
                    //下载完成就去拿下一个任务来执行
                    fetchMission();
                }
            }
        );
    }

    /**
     * Fetches one picture into localPath with a blocking call, recursing for another attempt on a
     * failed HTTP status or a socket error. Success records the image size, sets localState to -2
     * and advances the mission count. Any other IOException becomes a generic exception rethrown
     * through Exceptions.propagate, which ends the chapter chain in its error handler.
     */
    private void downloadPic(final PicInfo picInfo, final String originUrl, final String localPath,
                             final Mission mission) {
        // Returns without changes once pause, remove or delete has disposed the chapter chain.
        if(chapterDisposable.isDisposed()){
            return;
        }

        //超过重试次数则删除未完成的文件
        if(picRetryCount > 4){
            // Deleting a partly written file keeps the exists check in downloadChapter from
            // counting it as finished on a later run.
            File file = new File(localPath);
            if(file.exists()){
                file.delete();
            }

            return;
        }
        picRetryCount++;

        try {
            Request.Builder builder;
            if (!ProviderTypes.isNotInOffList(String.valueOf(picInfo.getProvider()))) {
                // Server paths are appended to AppConfig.getServerUrl() with no separator added,
                // unlike the cover URL.
                String url = AppConfig.getServerUrl() + originUrl;
                builder = new Request.Builder()
                        .url(url);
            } else {
                builder = new Request.Builder()
                        .url(originUrl);
                if (originUrl.contains("dmzj")) {
                    builder.addHeader("Referer", "http://imgsmall.dmzj.com/");
                }
            }

            Request request = builder.build();

            Response response = okHttpClient.newCall(request)
                    .execute();
            if (response != null && response.isSuccessful()) {

                BufferedSource source = response.body().source();
                File file = new File(localPath);

                BufferedSink sink = Okio.buffer(Okio.sink(file));
                //body写入指定的sink
                sink.writeAll(response.body().source());
                sink.flush();
                sink.close();
                source.close();
                response.close();

                //置入pic状态
                if(picInfo.getWidth() == 0 || picInfo.getHeight() == 0){
                    // The saved file is decoded, for its bounds only, just when width or height is
                    // still 0.
                    BitmapFactory.decodeFile(file.getAbsolutePath(), decodeOptions);
                    KissLog.logDebug(decodeOptions.outWidth + " " + decodeOptions.outHeight);
                    picInfo.setWidth(decodeOptions.outWidth);
                    picInfo.setHeight(decodeOptions.outHeight);
                }

                response.close();

                picInfo.setLocalState(-2);
                NetworkInitializer.getDatabaseHelper().picStore()
                        .update(picInfo);

                // Progress rises by one per saved picture; for example, a 250-picture chapter
                // reports 1/250 after its first picture.
                mission.setCurrentCount(mission.getCurrentCount() + 1);
                mission.setStatus(3);
                NetworkInitializer.getDatabaseHelper().missionStore()
                        .save(mission);
                if(mission.getFlowableEmitter() != null){
                    mission.getFlowableEmitter().onNext(mission.getRealStatus());
                }

            } else {
                if(chapterDisposable.isDisposed()){

                }else {
                    downloadPic(picInfo, originUrl, localPath, mission);
                }
            }
        } catch (IOException e) {
            // After disposal the exception is dropped; socket errors retry, and other IOExceptions
            // fail the chain.
            if(chapterDisposable.isDisposed()){

            }else if(e instanceof SocketException || e instanceof SocketTimeoutException){
                downloadPic(picInfo, originUrl, localPath, mission);
            }else {
                // The caught exception is replaced, so the error text saved on the mission is this
                // fixed message, read from the wrapper's cause.
                throw io.reactivex.exceptions.Exceptions.propagate(new Exception("Network connection failed"));
            }

        }
    }

    /**
     * Returns the stored not-uploaded rows, when localSize is above 0, followed by pages of 100
     * from the cache store. The lists are emitted in order, one list per source.
     */
    private Observable<List<PicInfo>> loadChapterPics(int localSize, ChapterInfo chapterInfo) {
        int pageSize ;
        int picCount = chapterInfo.getPic_count();
        // pageSize is really the number of pages, rounded up: 250 pictures gives 250 / 100 + 1 = 3
        // pages, and 200 gives exactly 2.
        if(picCount % 100 == 0){
            pageSize = picCount / 100;
        }else {
            pageSize = picCount / 100 + 1;
        }
        KissLog.logDebug("getChapterPic: " + "pagesize:"+pageSize);

        List<Observable<List<PicInfo>>> list = new ArrayList<>();
        if(localSize > 0){
            list.add(Observable.just(NetworkInitializer.getDatabaseHelper().picStore()
                    .findNotUploadedByChapter(chapterInfo.getId())));
        }
        // Pages are 1-based and start with the page that holds index localSize. localSize 120
        // gives i from 1 to 2, so pages 2 and 3 are requested; localSize 0 requests pages 1 to 3.
        for (int i = localSize / 100; i < pageSize; i++) {
            list.add(AppConfig.getCacheStore()
                    .getPicsByChapter(chapterInfo.getId(), i+1, 100));
        }
        // The flatMap only logs each list's size and passes the list on unchanged.
        return Observable.concat(list)
                .flatMap(new Function<List<PicInfo>, ObservableSource<List<PicInfo>>>() {
                    @Override
                    public ObservableSource<List<PicInfo>> apply(List<PicInfo> picInfos) throws Exception {
                        KissLog.logDebug("getChapterPic: " + picInfos.size());
                        return Observable.just(picInfos);
                    }
                });
    }

    /**
     * Deletes the finished mission's record through MissionBox, on the schedulers given by
     * SchedulerTransformerFactory, and posts the comic id on EventBus when that succeeds. A failed
     * delete is ignored.
     */
    private void clearMissionRelation(final Mission mission) {
        MissionBox.getInstance().deleteMission(mission)
                .compose(SchedulerTransformerFactory.<Boolean>create())
                .subscribe(
                        new ResultConsumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                EventBus.getDefault().post(new LongValueEvent(mission.getComicId()));
                            }
                        },
                        new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
    }

    /**
     * Stops all three chains, then sets every enabled mission to status 0 and pushes each to its
     * emitter. The flags are reset only after that update, so fetching keeps blocking fetchMission
     * until then.
     */
    private void pauseAll() {
        if(downloadDisposable != null){
            downloadDisposable.dispose();
        }

        if(chapterDisposable != null){
            chapterDisposable.dispose();
        }

        if(fetchDisposable != null){
            fetchDisposable.dispose();
        }

        // observeOn moves only the map and the consumer to an io thread; the thread on which
        // loadEnabledMissions itself runs is left to MissionBox.
        MissionBox.getInstance()
                .loadEnabledMissions()
                .observeOn(Schedulers.io())
                .map(new Function<List<Mission>, Boolean>() {
                    @Override
                    public Boolean apply(List<Mission> missions) throws Exception {
                        for (Mission missionBean : missions) {
                            missionBean.setStatus(0);
                            NetworkInitializer.getDatabaseHelper().missionStore()
                                    .save(missionBean);
                            if(missionBean.getFlowableEmitter() != null){
                                missionBean.getFlowableEmitter().onNext(missionBean.getRealStatus());
                            }
                        }
                        return true;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new ResultConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        KissLog.logDebug("pause success");
                        fetching = false;
                        paused = false;
                        currentMission = null;
                    }
                });
    }

    /**
     * Loads every mission and moves each one at status 2 or 3 to status 1, saving and pushing each
     * change; other statuses are left as they are. Nothing runs until the returned Maybe is
     * subscribed.
     */
    private Maybe<Boolean> pauseMissions() {
        return
                MissionBox.getInstance()
                        .loadMissions()
                        .subscribeOn(Schedulers.io())
                        .map(new Function<List<Mission>, Boolean>() {
                            @Override
                            public Boolean apply(List<Mission> missions) throws Exception {
                                for (Mission missionBean : missions) {
                                    if (missionBean.getStatus() == 3
                                            || missionBean.getStatus() == 2) {
                                        missionBean.setStatus(1);
                                        NetworkInitializer.getDatabaseHelper().missionStore()
                                                .save(missionBean);
                                        if (missionBean.getFlowableEmitter() != null) {
                                            missionBean.getFlowableEmitter().onNext(missionBean.getRealStatus());
                                        }
                                    }
                                }
                                return true;
                            }
                        });
    }

    /**
     * If the mission is the running one, all chains are disposed, the service is marked paused,
     * and the mission's emitter gets status 0 and then completes. A mission not at -2 then goes
     * through cancelMission, which also deletes its chapter. A mission at -2 loses only its
     * record, plus the comic record when no chapters remain for that comic.
     */
    private void removeMission(final Mission mission) {
        if(currentMission != null && mission.getComicId() == currentMission.getComicId()
                && mission.getChapterId() == currentMission.getChapterId()){
            if(downloadDisposable != null){
                downloadDisposable.dispose();
            }

            if(chapterDisposable != null){
                chapterDisposable.dispose();
            }

            if(fetchDisposable != null){
                fetchDisposable.dispose();
            }

            fetching = false;
            paused = true;

            // Because status is set to 0 here, a running mission always takes the cancelMission
            // branch below. That branch restarts fetching, since fetching is now false and paused
            // is true.
            mission.setStatus(0);
            if (mission.getFlowableEmitter() != null) {
                mission.getFlowableEmitter().onNext(mission.getRealStatus());
                mission.getFlowableEmitter().onComplete();
            }
        }

        if (mission.getStatus() != -2) {
            cancelMission(mission);
        } else {
            //已完成的任务只移除记录，必要时删除comicinfo
            MissionBox.getInstance().deleteMission(mission)
                    .map(new Function<Boolean, Boolean>() {
                        @Override
                        public Boolean apply(Boolean aBoolean) throws Exception {
                            List<ChapterInfo> chapterInfos = NetworkInitializer.getDatabaseHelper()
                                    .chapterStore().findByBookId(mission.getComicId());
                            if (chapterInfos != null && chapterInfos.size() > 0) {
                                KissLog.logDebug("本地还有该漫画，不需删除comicinfo");
                                return true;
                            }
                            KissLog.logDebug("本地无该漫画，删除comicinfo");
                            DownloadManager.getInstance()
                                    .deleteComicRecord(mission.getComicId());
                            return true;
                        }
                    })
                    .subscribe(new ResultConsumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            KissLog.logDebug("deleteMissinAndRelation mission success ");
                            EventBus.getDefault().post(new PlaceholderEvent());
                        }
                    });
        }
    }

    /**
     * Stops the chain first, as removeMission does, when the mission is the running one. It then
     * deletes only the mission record, and the comic record too when neither missions nor chapters
     * remain for the comic. deleteChapter and fetchMission are not called here.
     */
    private void deleteMission(final Mission mission) {
        KissLog.logDebug("deleteMissin: ");
        if(currentMission != null && mission.getComicId() == currentMission.getComicId()
                && mission.getChapterId() == currentMission.getChapterId()){
            if(downloadDisposable != null){
                downloadDisposable.dispose();
            }

            if(chapterDisposable != null){
                chapterDisposable.dispose();
            }

            if(fetchDisposable != null){
                fetchDisposable.dispose();
            }

            fetching = false;
            paused = true;

            mission.setStatus(0);
            if (mission.getFlowableEmitter() != null) {
                mission.getFlowableEmitter().onNext(mission.getRealStatus());
                mission.getFlowableEmitter().onComplete();
            }
        }

        MissionBox.getInstance().deleteMission(mission)
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {

                        //判断本地是否有该漫画章节了
                        if (MissionBox.getInstance().
                                getMissionsByComicId(mission.getComicId()).size() > 0) {
                            return false;
                        }

                        List<ChapterInfo> chapterInfos = NetworkInitializer.getDatabaseHelper()
                                .chapterStore().findByBookId(mission.getComicId());
                        if (chapterInfos != null && chapterInfos.size() > 0) {
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean isEmpty) throws Exception {
                        if (!isEmpty) {
                            KissLog.logDebug("本地还有该漫画，不需删除comicinfo");
                        } else {
                            KissLog.logDebug("本地无该漫画，删除comicinfo");
                            DownloadManager.getInstance()
                                    .deleteComicRecord(mission.getComicId());
                        }
                        return true;
                    }
                })
                .subscribe(
                        new ResultConsumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                KissLog.logDebug("deleteMissinAndRelation mission success ");
                                EventBus.getDefault().post(new PlaceholderEvent());
                            }
                        },
                        new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                            }
                        }
                );
    }

    /**
     * Deletes the chapter through DownloadManager, then the mission record, then the comic record
     * when the comic has no stored chapters left.
     */
    private void cancelMission(final Mission mission) {
        KissLog.logDebug("clearMissionRelation: ");

        DownloadManager.getInstance()
                .deleteChapter(mission.getComicId(), mission.getChapterId())
                .flatMap(new Function<Boolean, Maybe<Boolean>>() {
                    @Override
                    public Maybe<Boolean> apply(Boolean aBoolean) throws Exception {
                    return MissionBox.getInstance().deleteMission(mission);
                    }
                })
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {

                        List<ChapterInfo> chapterInfos = NetworkInitializer.getDatabaseHelper()
                                .chapterStore().findByBookId(mission.getComicId());
                        if (chapterInfos != null && chapterInfos.size() > 0) {
                            KissLog.logDebug("本地还有该漫画，不需删除comicinfo");
                        } else {
                            KissLog.logDebug("本地无该漫画，删除comicinfo");
                            DownloadManager.getInstance()
                                    .deleteComicRecord(mission.getComicId());
                        }
                        return true;
                    }
                })
                .subscribe(
                        new ResultConsumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean)
                                    throws Exception {
                                EventBus.getDefault().post(new PlaceholderEvent());
                                KissLog.logDebug("clear mission relation success ");
                                // Fetching resumes here only in the state removeMission and
                                // deleteMission leave after stopping the running mission. Removing
                                // a queued mission while another runs leaves that chain alone.
                                if(!fetching && paused){
                                    fetchMission();
                                }
                            }
                        },

                        new ResultConsumer<Throwable>() {
                            // On failure the mission record is still deleted, without waiting for
                            // the result, and fetchMission is called regardless; its own guard
                            // returns if a run is already active.
                            @Override
                            public void accept(Throwable e) throws Exception {
                                //出错时也移除mission
                                MissionBox.getInstance()
                                        .deleteMission(mission)
                                        .subscribe();

                                EventBus.getDefault().post(new PlaceholderEvent());
                                fetchMission();
                                KissLog.logDebug("clearMissionRelation Throwable: "
                                        + e.getMessage());
                            }
                        },

                        new Action() {
                            @Override
                            public void run() throws Exception {
                                KissLog.logDebug("clearMissionRelation complete: ");
                            }
                        });

    }

    /**
     * Gives bound clients access to the service's private operations. removeMission, pauseAll and
     * deleteMission delegate straight to the service methods of the same name.
     */
    class DownloadBinder extends Binder {

        /**
         * Does nothing while a run is active. Otherwise pauseMissions runs first and fetchMission
         * only after it succeeds, so no mission still holds status 2 or 3 when the next one is
         * picked.
         */
        void start(){
            if(fetching){
                return;
            }

            pauseMissions()
                    .subscribe(
                            new ResultConsumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    fetchMission();
                                }
                            }
                    );
        }

        boolean isFetching() {
            return fetching;
        }

        void removeMission(Mission mission) {
            DownloadService.this.removeMission(mission);
        }

        void pauseAll() {
            DownloadService.this.pauseAll();
        }

        void deleteMission(Mission mission) {
            DownloadService.this.deleteMission(mission);
        }
    }


}
