/*
 * Runs an Android bound service that uploads queued missions one at a time, where each mission is
 * a local directory of chapter pictures. Control goes from the binder's startUploadQueue through
 * resumeMissions and queryUploadList to startUpload, which records each readable image. uploadPic
 * then sends those records to S3 one by one, and convertPicsToJson, uploadBodyToServer,
 * updateCover and deleteMissionPics post the picture list, set a missing cover and clear the
 * records. isUploading and currentMission keep one mission active, and most failures set status -1
 * and call queryUploadList to move on. When no upload mission remains, DownloadManager is told to
 * start downloading.
 */
package com.dordenix.network.uploader;

import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.dordenix.network.DownloadManager;
import com.dordenix.network.MissionBox;
import com.dordenix.network.NetworkInitializer;
import com.dordenix.network.S3TransferManager;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.MessageResponse;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.entity.PicInfo;
import com.dordenix.network.event.PlaceholderEvent;
import com.dordenix.network.utils.KissLog;
import com.dordenix.network.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import unnamed.AppConfig;

/**
 * Each stage calls the next private method from its predecessor's success callback, and none uses
 * observeOn, so those callbacks and the field updates inside them run on whatever thread their
 * source emits on.
 */
public class UploadService extends Service {

    /**
     * Set by deleteMission just before cancelAll when the mission being deleted is the active one.
     * While it is true, cancelAll deletes only that mission and the uploadPic loop sends no
     * further pictures; cancelAll's final callback resets it.
     */
    private boolean isPaused;
    /**
     * True from the moment queryUploadList picks a mission until that mission finishes, fails in a
     * handled way, or is cancelled. queryUploadList and startUploadQueue return at once while it
     * is true.
     */
    private boolean isUploading;
    /**
     * The mission being processed, or null when idle. deleteMission compares it by reference, so
     * only the same instance handed out by queryUploadList counts as the active mission.
     */
    private Mission currentMission;
    /**
     * Rebuilt by each convertPicsToJson call and filled as a side effect of its map step, then
     * read in that stream's completion action to build the request body.
     */
    private JSONArray picJsonArray;


    /**
     * One handle per pipeline stage, kept so cancelAll can dispose whichever stages are in flight.
     * The subscriptions in resumeMissions, removeMissionAndNotify, deleteMissionPics and
     * cancelAll's own query are not stored.
     */
    private Disposable queryDisposable;
    private Disposable startDisposable;
    private Disposable uploadPicDisposable;
    private Disposable convertDisposable;
    private Disposable updateCoverDisposable;
    private Disposable uploadBodyDisposable;


    /**
     * A single instance is handed to every client by onBind, and its methods act on this service's
     * fields.
     */
    private UploadBinder binder = new UploadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Sets missions found at status 4 or 5 back to status 1, saves them, and pushes the new status
     * to the mission's emitter when it has one. True is emitted after the loop; if
     * loadPendingMissions completes without a list, nothing is emitted and startUploadQueue does
     * not go on to queryUploadList.
     */
    private Maybe<Boolean> resumeMissions(){
        return MissionBox.getInstance()
                .loadPendingMissions()
                .subscribeOn(Schedulers.io())
                .map(new Function<List<Mission>, Boolean>() {
                    @Override
                    public Boolean apply(List<Mission> missions) throws Exception {
                        for(Mission mission : missions){
                            // 4 and 5 are the values uploadPic and queryUploadList set while a
                            // mission is being worked on, so resetting them to 1 lets a mission
                            // left in that state be picked up again.
                            if(mission.getStatus() == 4
                                    || mission.getStatus()==5){
                                mission.setStatus(1);
                                NetworkInitializer.getDatabaseHelper().missionStore().update(mission);

                                if(mission.getFlowableEmitter() != null){
                                    mission.getFlowableEmitter().onNext(mission.getRealStatus());
                                }else{
                                    mission.createFlowable();
                                }

                            }
                        }
                        return true;
                    }
                });
    }

    /**
     * Picks the next upload mission and starts it. The early returns keep this method from
     * starting a second mission while one is active, or from starting one while DownloadManager
     * reports it is downloading.
     */
    private void queryUploadList(){
        KissLog.logDebug("queryUploadList");
        if(isUploading){
            return;
        }

        if(DownloadManager.getInstance().isDownloading()){
            return;
        }

        // Only the first mission of the list is used. An empty list makes get(0) throw, and that
        // exception lands in the error consumer below, which treats it as the end of the queue.
        queryDisposable = MissionBox.getInstance()
                .loadUploadMissions()
                .subscribeOn(Schedulers.io())
                .map(new Function<List<Mission>, Mission>() {
                    @Override
                    public Mission apply(List<Mission> missions) throws Exception {
                        return missions.get(0);
                    }
                })
                .subscribe(new Consumer<Mission>() {
                    @Override
                    public void accept(Mission mission) throws Exception {
                        currentMission = mission;
                        isUploading = true;
                        // Status 5 is pushed before any file work starts; startUpload then runs on
                        // its own stream.
                        mission.setStatus(5);
                        if(mission.getFlowableEmitter() != null){
                            mission.getFlowableEmitter().onNext(mission.getRealStatus());
                        }
                        startUpload(mission);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the query, not only an empty list, ends up here. The
                        // state is cleared and control passes to DownloadManager.startDownload.
                        KissLog.logDebug("queryUploadList is empty:" + throwable.getMessage());
                        currentMission = null;
                        isUploading = false;
                        DownloadManager.getInstance().startDownload();
                    }
                });

    }

    /**
     * Scans the mission's directory and gives every decodable image a PicInfo record for the
     * chapter, then stores the total and hands over to uploadPic. fromIterable emits the files one
     * by one in list order, and the count-based order and id below depend on that sequence.
     */
    private void startUpload(final Mission mission) {
        KissLog.logDebug("startUpload:" + mission.getDirPath());
        startDisposable = Observable.just(mission)
                .subscribeOn(Schedulers.io())
                .map(new Function<Mission, List<File>>() {
                    @Override
                    public List<File> apply(Mission mission) throws Exception {
                        List<File> files = StorageUtils.listFilesRecursive(mission.getDirPath());
                        // A null listing becomes an error, so the error consumer marks the mission
                        // failed. An empty list instead completes at once: the completion action
                        // runs with whatever records already exist for the chapter, and uploadPic
                        // goes on from there.
                        if(files == null)
                            throw Exceptions.propagate(new Exception("no picture found"));
                        return files;
                    }
                })
                .concatMap(new Function<List<File>, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(List<File> files) throws Exception {
                        return Observable.fromIterable(files);
                    }
                })
                .map(new Function<File, PicInfo>() {
                    @Override
                    public PicInfo apply(File file) throws Exception {

                        // A record already made for this chapter and absolute path is reused, so
                        // scanning the same directory again, as after resumeMissions, adds no
                        // duplicate.
                        PicInfo picInfo = NetworkInitializer.getDatabaseHelper()
                                .picStore()
                                .findByChapterAndPath(mission.getChapterId(), file.getAbsolutePath());
                        if(picInfo != null){
                            return picInfo;
                        }

                        // Taken before the insert below, so it is the zero-based position of this
                        // picture among the chapter's records. With 0 records the first image gets
                        // order 0, and the next image counts the inserted one and gets 1.
                        long count = NetworkInitializer.getDatabaseHelper()
                                .picStore()
                                .countUploadedByChapter(mission.getChapterId());

                        // decodeFile fills outWidth and outHeight in options. For a file it can't
                        // decode they are not positive (-1), so non-images get no record.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        final int srcWidth = options.outWidth;
                        final int srcHeight = options.outHeight;

                        if(srcWidth > 0 && srcHeight > 0){
                            picInfo = new PicInfo();
                            // The id is the decimal digits of sourceId, chapterId and count joined
                            // as text, not their sum; the leading "" forces string concatenation.
                            // Example: sourceId 3, chapterId 17 and count 5 give "3175", parsed as
                            // 3175. A joined string beyond the long range makes parseLong throw,
                            // and the error consumer reports that as a failed mission.
                            picInfo.setId(Long.parseLong("" + mission.getSourceId() + mission.getChapterId() + count));
                            // New records start at localState 1, and uploadPic sets -2 once the S3
                            // transfer completes.
                            picInfo.setLocalState(1);
                            picInfo.setBook_id(mission.getComicId());
                            picInfo.setChapter_id(mission.getChapterId());
                            picInfo.setSourceId(mission.getSourceId());
                            picInfo.setOrder((int)count);
                            picInfo.setWidth(srcWidth);
                            picInfo.setHeight(srcHeight);
                            picInfo.setImg_path(file.getAbsolutePath());
                            picInfo.setIsUpload(true);
                            NetworkInitializer.getDatabaseHelper().picStore().insert(picInfo);

                            KissLog.logDebug("create picinfo:" + picInfo.getImg_path());
                        }

                        // RxJava 2 does not let map return null, so an undecodable file yields an
                        // empty PicInfo instead of failing the stream; the subscriber ignores it.
                        return picInfo != null ? picInfo : new PicInfo();
                    }
                })
                .subscribe(new Consumer<PicInfo>() {
                    @Override
                    public void accept(PicInfo picInfo) throws Exception {


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        KissLog.logDebug("no pic to upload:" + throwable.getMessage());

                        // Every error raised in the scan or record steps, including database or
                        // parse errors, reaches this handler and gets the same "not found"
                        // message.
                        mission.setStatus(-1);
                        mission.setError("Picture not found in this directory");
                        if(mission.getFlowableEmitter() != null){
                            mission.getFlowableEmitter().onNext(mission.getRealStatus());
                        }
                        NetworkInitializer.getDatabaseHelper().missionStore().update(mission);
                        currentMission = null;
                        isUploading = false;
                        queryUploadList();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                        // Counted after the scan completes, so maxCount covers records from
                        // earlier runs as well as new ones. With no earlier records, a directory
                        // holding 12 images and one text file gives 12.
                        long count = NetworkInitializer.getDatabaseHelper()
                                .picStore()
                                .countUploadedByChapter(mission.getChapterId());
                        mission.setMaxCount((int)count);
                        NetworkInitializer.getDatabaseHelper()
                                .missionStore().update(mission);
                        uploadPic(mission);

                    }
                });
    }

    /**
     * Only detaches listeners; transfers registered with the TransferUtility are not cancelled
     * here.
     */
    @Override
    public void onDestroy() {
        cleanTransferListeners();
        super.onDestroy();
    }

    /**
     * Detaches the listener from every upload transfer the TransferUtility reports, not just this
     * mission's, so the listeners made in uploadPic receive nothing from those transfers
     * afterwards.
     */
    private void cleanTransferListeners() {
        List<TransferObserver> observers = S3TransferManager.getTransferUtility()
                .getTransfersWithType(TransferType.UPLOAD);

        if(observers != null && !observers.isEmpty()){
            for(TransferObserver observer : observers){
                observer.cleanTransferListener();
            }
        }
    }

    //暫停或者刪除上傳
    private void cancelAll() {
        // Listeners are removed before cancelling, so the cancellation cannot reach uploadPic's
        // listener, whose onError would call queryUploadList.
        cleanTransferListeners();
        S3TransferManager.getTransferUtility().cancelAllWithType(TransferType.UPLOAD);

        // Disposing each stored stage stops its callbacks, so none of those stages can move the
        // mission on after this point.
        if(startDisposable != null && !startDisposable.isDisposed()){
            startDisposable.dispose();
        }

        if(queryDisposable != null && !queryDisposable.isDisposed()){
            queryDisposable.dispose();
        }

        if(uploadPicDisposable != null && !uploadPicDisposable.isDisposed()){
            uploadPicDisposable.dispose();
        }

        if(convertDisposable != null && !convertDisposable.isDisposed()){
            convertDisposable.dispose();
        }

        if(updateCoverDisposable != null && !updateCoverDisposable.isDisposed()){
            updateCoverDisposable.dispose();
        }

        if(uploadBodyDisposable != null && !uploadBodyDisposable.isDisposed()){
            uploadBodyDisposable.dispose();
        }


        // The status reset runs on a fresh query, and its final callback is where the active state
        // is cleared and the queue restarted.
        MissionBox.getInstance()
                .loadUploadMissions()
                .subscribeOn(Schedulers.io())
                .map(new Function<List<Mission>, Boolean>() {
                    @Override
                    public Boolean apply(List<Mission> missions) throws Exception {

                        // With isPaused set, only currentMission is set to status 0, and it is
                        // then deleted in the flatMap step below.
                        if(isPaused){
                            currentMission.setStatus(0);
                            NetworkInitializer.getDatabaseHelper().missionStore().update(currentMission);

                            if(currentMission.getFlowableEmitter() != null){
                                currentMission.getFlowableEmitter().onNext(currentMission.getRealStatus());
                            }

                            return true;
                        }

                        // Without isPaused, every mission returned by loadUploadMissions is set to
                        // status 0 and saved, and none is deleted.
                        for(Mission mission : missions){
                            mission.setStatus(0);
                            NetworkInitializer.getDatabaseHelper().missionStore().update(mission);

                            if(mission.getFlowableEmitter() != null){
                                mission.getFlowableEmitter().onNext(mission.getRealStatus());
                            }

                        }

                        return true;
                    }
                }).flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
            @Override
            public MaybeSource<Boolean> apply(Boolean success) throws Exception {
                // isUploading is cleared here, before the delete completes, while currentMission
                // and isPaused are cleared only in the final callback.
                isUploading = false;
                if(isPaused)
                    return MissionBox.getInstance()
                            .deleteMission(currentMission);
                else
                    return Maybe.just(true);
            }
        }).subscribeOn(Schedulers.io())
        .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) throws Exception {
                KissLog.logDebug("pause success");
                currentMission = null;
                // isPaused is reset only here, so the uploadPic loop stays stopped until the
                // deletion has finished.
                isPaused = false;
                EventBus.getDefault().post(new MissionChangeEvent());
                queryUploadList();
            }
        });


    }


    /**
     * Uploads the chapter's pending pictures one per call. It takes the first record from
     * findUploadedWithLocalStateOne, starts its S3 transfer, and on COMPLETED saves the record
     * with localState -2 and calls itself again. The loop ends when the query returns no record,
     * and the mission then moves to convertPicsToJson.
     */
    private void uploadPic(final Mission mission){

        KissLog.logDebug("uploadPic");
        uploadPicDisposable = Observable.just(mission.getChapterId())
                .subscribeOn(Schedulers.io())
                .map(new Function<Long, PicInfo>() {
                    @Override
                    public PicInfo apply(Long chapterId) throws Exception {
                        List<PicInfo> list = NetworkInitializer.getDatabaseHelper()
                                .picStore()
                                .findUploadedWithLocalStateOne(chapterId);

                        if(list != null && list.size() > 0){
                            return list.get(0);
                        }else{
                            // An empty PicInfo stands for "no record left", since map cannot
                            // return null; the consumer recognises it by its empty image path.
                            return new PicInfo();
                        }

                    }
                })
                .subscribe(new Consumer<PicInfo>() {
                    @Override
                    public void accept(final PicInfo picInfo) throws Exception {
                        // TextUtils.isEmpty treats null and "" alike, so both the empty
                        // placeholder and a record without a path take this branch.
                        if(TextUtils.isEmpty(picInfo.getImg_path())){
                            mission.setStatus(5);
                            if(mission.getFlowableEmitter() != null){
                                mission.getFlowableEmitter().onNext(mission.getRealStatus());
                            }
                            NetworkInitializer.getDatabaseHelper().missionStore().update(mission);
                            //完成

                             convertPicsToJson(mission);
                        }else {
                            KissLog.logDebug("upload pic:" + picInfo.getImg_path());

                            isUploading = true;
                            final File file = new File(picInfo.getImg_path());

                            // The folder is sourceId and chapterId, and the file name is "android"
                            // plus the current time in milliseconds plus the file's extension.
                            // Example: sourceId 3 and chapterId 17 give the folder "3/17" and a
                            // key of "3/17/android<millis><ext>".
                            String dirPath = "" + picInfo.getSourceId() + "/" + picInfo.getChapter_id();
                            String fileName = "android" + System.currentTimeMillis() + StorageUtils.getFileExtension(file.getName());

                            mission.setStatus(4);
                            //updatecounter
                            mission.setCurrentCount(picInfo.getOrder());
                            if(mission.getFlowableEmitter() != null){
                                mission.getFlowableEmitter().onNext(mission.getRealStatus());
                            }
                            NetworkInitializer.getDatabaseHelper().missionStore().update(mission);

                            // Final copies so the anonymous listener below can read them.
                            final String finalDirPath = dirPath;
                            final String finalFileName = fileName;
                            uploadFile(dirPath, fileName, file, new TransferListener() {


                                        @Override
                                        public void onStateChanged(int i, TransferState state) {

                                            if(state == TransferState.COMPLETED){

                                                // The stored img_url is the object key without a
                                                // leading slash. convertPicsToJson adds the slash
                                                // when it builds img_path, and updateCover uses
                                                // img_url as it is.
                                                picInfo.setLocalState(-2);
                                                picInfo.setImg_url(finalDirPath + "/" + finalFileName);

                                                KissLog.logDebug("upload success:" + picInfo.getImg_path());

                                                NetworkInitializer.getDatabaseHelper().picStore().update(picInfo);
                                                // Detaches this finished transfer's listener, along
                                                // with every other upload's, so it gets no further
                                                // callbacks before the next picture starts.
                                                cleanTransferListeners();
                                                // When deleteMission has set isPaused, the loop
                                                // stops here and cancelAll handles the mission.
                                                if(!isPaused){
                                                    uploadPic(mission);
                                                }

                                            }else if(state == TransferState.FAILED){
                                                // FAILED marks the mission and saves it, but unlike
                                                // onError it leaves isUploading and currentMission
                                                // set and does not call queryUploadList.
                                                mission.setStatus(-1);
                                                mission.setError("Upload Failed, Please check network connection.");
                                                if(mission.getFlowableEmitter() != null){
                                                    mission.getFlowableEmitter().onNext(mission.getRealStatus());
                                                }
                                                NetworkInitializer.getDatabaseHelper().missionStore().update(mission);

                                            }
                                        }

                                        // Byte progress is not reported; currentCount changes only
                                        // once per picture.
                                        @Override
                                        public void onProgressChanged(int i, long l, long l1) {

                                        }

                                        @Override
                                        public void onError(int i, Exception e) {

                                            // Called for transfer errors and also directly by
                                            // uploadFile. The mission is failed, the active state
                                            // is cleared, and the queue moves to the next mission.
                                            KissLog.logDebug("upload to s3 onerror:" + e.getMessage());
                                            mission.setStatus(-1);
                                            mission.setError("Upload Failed, Please check network connection.");
                                            if(mission.getFlowableEmitter() != null){
                                                mission.getFlowableEmitter().onNext(mission.getRealStatus());
                                            }
                                            NetworkInitializer.getDatabaseHelper().missionStore().update(mission);
                                            currentMission = null;
                                            isUploading = false;
                                            queryUploadList();
                                        }
                                    });
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the picStore query land here; transfer failures are reported
                        // through the listener above instead.
                        KissLog.logDebug("Picture upload error:" + throwable.getMessage());
                        mission.setStatus(-1);
                        mission.setError(throwable.getMessage());

                        if(mission.getFlowableEmitter() != null){
                            mission.getFlowableEmitter().onNext(mission.getRealStatus());
                        }
                        NetworkInitializer.getDatabaseHelper().missionStore().update(mission);
                        currentMission = null;
                        isUploading = false;
                        queryUploadList();

                    }
                });


    }


    /**
     * Builds one JSON object per uploaded record of the chapter into picJsonArray and, on
     * completion, sends them all as a single JSON array body through uploadBodyToServer.
     */
    private void convertPicsToJson(final Mission mission){

        picJsonArray = new JSONArray();

        convertDisposable = Observable.just(mission)
                .subscribeOn(Schedulers.io())
                .map(new Function<Mission, List<PicInfo>>() {
                    @Override
                    public List<PicInfo> apply(Mission mission) throws Exception {
                        List<PicInfo> picInfos = NetworkInitializer.getDatabaseHelper()
                                .picStore()
                                .findUploadedByChapter(mission.getChapterId());

                        // With no records, the mission is removed through removeMissionAndNotify,
                        // and the empty list lets the stream complete without items.
                        if(picInfos == null || picInfos.size() == 0){
                            removeMissionAndNotify(mission);
                            return new ArrayList<>();
                        }
                        return picInfos;
                    }
                })
                .flatMap(new Function<List<PicInfo>, ObservableSource<PicInfo>>() {
                    @Override
                    public ObservableSource<PicInfo> apply(List<PicInfo> picInfos) throws Exception {
                        return Observable.fromIterable(picInfos);
                    }
                })
                .map(new Function<PicInfo, JSONObject>() {
                    @Override
                    public JSONObject apply(PicInfo picInfo) throws Exception {
                        JSONObject paramObject = new JSONObject();
                        // Example: an img_url of "3/17/android123.jpg" becomes an img_path of
                        // "/3/17/android123.jpg". status and provider are the same fixed values
                        // for every picture.
                        paramObject.put("img_path", "/" + picInfo.getImg_url());
                        paramObject.put("book_id", picInfo.getBook_id());
                        paramObject.put("chapter_id", picInfo.getChapter_id());
                        paramObject.put("status", 1);
                        paramObject.put("provider", 2);
                        paramObject.put("width", picInfo.getWidth());
                        paramObject.put("height", picInfo.getHeight());
                        KissLog.logDebug("paramObject paramObject: " + paramObject.toString());

                        // The array is filled here rather than in the subscriber, and the map's
                        // return value is not used further.
                        picJsonArray.put(paramObject);

                        return paramObject;

                    }
                })
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KissLog.logDebug("convertPicinfoToJsonBody failed! " + throwable.getMessage());
                        mission.setStatus(-1);
                        mission.setError(throwable.getMessage());
                        if(mission.getFlowableEmitter() != null){
                            mission.getFlowableEmitter().onNext(mission.getRealStatus());
                        }
                        NetworkInitializer.getDatabaseHelper().missionStore().update(mission);
                        currentMission = null;
                        isUploading = false;
                        queryUploadList();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after every record has been mapped, so the body holds all
                        // pictures in the order findUploadedByChapter returned them.
                        KissLog.logDebug("convertPicinfoToJsonBody success: " + picJsonArray.toString());
                        RequestBody requestBody = createJsonBody(picJsonArray);
                        uploadBodyToServer(mission, requestBody);
                    }
                });

    }


    /**
     * Posts a PlaceholderEvent rather than MissionChangeEvent once the mission is removed.
     */
    private void removeMissionAndNotify(final Mission mission){
        // No subscribeOn is applied, so the delete is subscribed from the calling thread, which is
        // the thread running convertPicsToJson's map.
        MissionBox.getInstance().deleteMission(mission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                EventBus.getDefault().post(new PlaceholderEvent());
            }
        });
    }

    private void uploadBodyToServer(final Mission mission,final RequestBody requestBody){

        if(requestBody == null){
            KissLog.logDebug("requset body is null");
            return;
        }

        // Posts the JSON array through the cache store. Any response counts as success and leads
        // to updateCover, while an error fails the mission with a connection message and moves the
        // queue on.
        uploadBodyDisposable = AppConfig.getCacheStore().uploadPic(requestBody)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<MessageResponse>() {
                    @Override
                    public void accept(MessageResponse messageResponse) throws Exception {
                        KissLog.logDebug("uploadBodyToServer success");
                        updateCover(mission);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KissLog.logDebug("uploadBodyToServer failed:" + throwable.getMessage());
                        mission.setStatus(-1);
                        mission.setError("Connection to the server failed.");

                        if(mission.getFlowableEmitter() != null){
                            mission.getFlowableEmitter().onNext(mission.getRealStatus());
                        }
                        NetworkInitializer.getDatabaseHelper().missionStore().update(mission);
                        currentMission = null;
                        isUploading = false;
                        queryUploadList();

                    }
                });



    }

    /**
     * Sets the comic's cover from this chapter's first uploaded picture, but only when the comic
     * has no cover yet. The mission is then finished with status -2, followed by
     * deleteMissionPics.
     */
    private void updateCover(final Mission mission){
        KissLog.logDebug("updateCover");
        updateCoverDisposable = AppConfig.getCacheStore().getComicById(mission.getComicId())
                .subscribeOn(Schedulers.io())
                .map(new Function<ComicInfo, Boolean>() {
                    @Override
                    public Boolean apply(ComicInfo comicInfo) throws Exception {

                        // A cover that is null or "" counts as missing.
                        if(TextUtils.isEmpty(comicInfo.getCover())){
                            return true;
                        }
                        return false;
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<ComicInfo>>() {
                    @Override
                    public ObservableSource<ComicInfo> apply(Boolean aBoolean) throws Exception {

                        if(!aBoolean){
                            // An empty ComicInfo still emits an item, so the success callback
                            // finishes the mission even when no cover update is needed.
                            return Observable.just(new ComicInfo());
                        }

                       // get(0) needs the chapter to have at least one record; with none it
                       // throws, and the error consumer fails the mission. The cover is img_url
                       // without the leading slash that img_path carries.
                       PicInfo picInfo = NetworkInitializer.getDatabaseHelper()
                               .picStore()
                               .findUploadedByChapter(mission.getChapterId())
                               .get(0);
                        JSONObject paramObject = new JSONObject();
                        paramObject.put("cover", picInfo.getImg_url());
                        paramObject.put("status", 1);

                        KissLog.logDebug("updateCover:" + paramObject.toString());
                        RequestBody requestBody = createJsonBody(paramObject);
                        return AppConfig.getCacheStore()
                                .updateComic(mission.getComicId(), requestBody);

                    }
                }).subscribe(new Consumer<ComicInfo>() {
                    @Override
                    public void accept(ComicInfo comicInfo) throws Exception {
                        KissLog.logDebug("updateCover success");
                        // Status -2 is only pushed to the emitter, not written to missionStore;
                        // deleteMissionPics deletes the mission next.
                        mission.setStatus(-2);
                        if(mission.getFlowableEmitter() != null){
                            mission.getFlowableEmitter().onNext(mission.getRealStatus());
                        }
                        deleteMissionPics(mission);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KissLog.logDebug("updateCover failed:" + throwable.getMessage());
                        mission.setStatus(-1);
                        mission.setError(throwable.getMessage());
                        if(mission.getFlowableEmitter() != null){
                            mission.getFlowableEmitter().onNext(mission.getRealStatus());
                        }
                        NetworkInitializer.getDatabaseHelper().missionStore().update(mission);
                        currentMission = null;
                        isUploading = false;
                        queryUploadList();
                    }
                });


    }

    /**
     * Deletes every PicInfo record of the chapter, then deletes the mission, posts
     * MissionChangeEvent and calls queryUploadList. The error and completion paths end the same
     * way, so a failure part way still removes the mission and continues the queue, leaving any
     * records not yet deleted in picStore.
     */
    private void deleteMissionPics(final Mission mission){

        Observable.just(mission)
                .subscribeOn(Schedulers.io())
                .map(new Function<Mission, List<PicInfo>>() {
                    @Override
                    public List<PicInfo> apply(Mission mission) throws Exception {
                        return NetworkInitializer.getDatabaseHelper()
                                .picStore()
                                .findUploadedByChapter(mission.getChapterId());
                    }
                })
                .flatMap(new Function<List<PicInfo>, ObservableSource<PicInfo>>() {
                    @Override
                    public ObservableSource<PicInfo> apply(List<PicInfo> picInfos) throws Exception {
                        return Observable.fromIterable(picInfos);
                    }
                })
                .subscribe(new Consumer<PicInfo>() {
                    @Override
                    public void accept(PicInfo picInfo) throws Exception {
                        NetworkInitializer.getDatabaseHelper().picStore().delete(picInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //失敗重置mission
                        isUploading = false;
                        currentMission = null;
                        MissionBox.getInstance()
                                .deleteMission(mission)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        EventBus.getDefault().post(new MissionChangeEvent());
                                        queryUploadList();
                                    }
                                });

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        isUploading = false;
                        currentMission = null;
                        MissionBox.getInstance()
                                .deleteMission(mission)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        EventBus.getDefault().post(new MissionChangeEvent());
                                        queryUploadList();
                                    }
                                });
                    }
                });



    }

    /**
     * If the file no longer exists, the method returns without starting a transfer, and the
     * listener's onError is called.
     */
    public static void uploadFile(String dirPath, String fileName, File file, TransferListener transferListener){


        // Covers a file that was removed after startUpload recorded it.
        if(!file.exists()){
            KissLog.logDebug("file not exists");
            if(transferListener != null){
                transferListener.onError(-1, new Exception("file not exists"));
            }
            return;
        }

        // Example: dirPath "3/17" and fileName "android123.jpg" give the object key
        // "3/17/android123.jpg", the same value uploadPic later stores as img_url.
        String objectKey = dirPath + "/" + fileName;

        TransferObserver observer = S3TransferManager
                .getTransferUtility()
                .upload("pictures.example", objectKey, file);

        // The listener is attached to the observer returned by upload, and cleanTransferListeners
        // detaches it again.
        observer.setTransferListener(transferListener);

    }

    /**
     * Uses a reference comparison: only the exact instance held as currentMission goes through
     * cancelAll, which sets it to status 0 and deletes it after stopping the transfers. Any other
     * mission is deleted at once and a MissionChangeEvent posted, leaving the running upload
     * untouched.
     */
    private void deleteMission(Mission mission){

        if(currentMission == mission){
            KissLog.logDebug("deleteMission is uploading");
            isPaused = true;
            cancelAll();
        }else {
            MissionBox.getInstance().deleteMission(mission)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            EventBus.getDefault().post(new MissionChangeEvent());
                        }
                    });
        }

    }

    /**
     * Both overloads send the JSON text with the application/json media type; with no charset in
     * the type, OkHttp encodes the string as UTF-8.
     */
    public static RequestBody createJsonBody(JSONObject jsonObject){
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                jsonObject.toString()
        );
        return requestBody;
    }

    public static RequestBody createJsonBody(JSONArray jsonArray){
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                jsonArray.toString()
        );
        return requestBody;
    }

    /**
     * Returned by onBind. Clients use it to start the queue, ask whether an upload is active, and
     * delete missions.
     */
    public class UploadBinder extends Binder{

        /**
         * Does nothing while an upload is running or while downloads are active. Otherwise it
         * first resets missions at status 4 or 5 through resumeMissions, and only then calls
         * queryUploadList, so such a mission can be picked again.
         */
        public void startUploadQueue(){
            if(isUploading)
                return;

            if(DownloadManager.getInstance().isDownloading()){
                KissLog.logDebug("Upload will start after manga's donwloading missions finish.");
                return;
            }

            resumeMissions()
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean success) throws Exception {
                            queryUploadList();
                        }
                    });
        }

        public boolean isUploading(){
            return isUploading;
        }

        /**
         * Delegates to the service's own deleteMission, which either cancels the active upload or
         * deletes the mission directly.
         */
        public void deleteMission(Mission mission){
            UploadService.this.deleteMission(mission);
        }
    }
}
