/*
 * Collects upload candidates from local storage and sends create requests for comics and chapters,
 * passing each outcome to the attached UploadView. loadUploadTasks scans archive files in the
 * transfer directory and subfolders of the local comic directory on the io scheduler, zips the two
 * lists into one and delivers it on the main thread. loadGenres, createComic and createChapter
 * call the cache store with a shared scheduler transformer and retry policy, and on failure pass
 * null to the same view method that receives a success. Every subscription here is tied to the
 * activity through bindLifecycle.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;

import com.dornevo.wifitransfer.StorageConfig;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.utils.FileUtils;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.ChapterUtils;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.GenresUploadEntity;
import com.dordenix.network.uploader.UploadManager;
import com.dordenix.network.uploader.UploadParams;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.StorageUtils;
import com.dordenix.network.utils.RetryOnErrorFunction;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

public class ComicUploadPresenter extends LifecyclePresenter<UploadView> {

    public ComicUploadPresenter(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Produces one list with archive entries first and folder entries after them; if either scan
     * throws, zip fails and the view gets resetUploads instead of a partial list.
     */
    public void loadUploadTasks() {
        // Observable.just evaluates transferDir when this method runs, so the directory is fixed
        // at call time even though the listing happens later on an io thread.
        Observable<List<UploadParams>> uploadFiles = Observable.just(StorageConfig.transferDir)
                .subscribeOn(Schedulers.io())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return scanArchives((File) o);
                    }

                    // Only non-directory entries directly inside the directory are considered;
                    // subdirectories are skipped and nothing is searched recursively.
                    public List<UploadParams> scanArchives(File dir) throws Exception {
                        List<UploadParams> uploadParams = new ArrayList<>();
                        // The listing may be null when the directory is missing or unreadable; an
                        // empty list is returned then.
                        String[] lists = dir.list();
                        if (lists == null) {
                            return uploadParams;
                        }
                        for (String name : lists) {
                            File file = new File(dir, name);
                            if (!file.isDirectory()) {
                                // Any extension containing "rar" or "zip" counts as an
                                // archive, e.g. ".rar" or ".zip".
                                if (StorageUtils.getFileExtension(file.getName()).contains("rar") || StorageUtils.getFileExtension(file.getName()).contains("zip")) {
                                    // Archive entries are flagged completed(true), while folder
                                    // entries below get completed(false) and an uploadUrl instead.
                                    UploadParams params = new UploadParams();
                                    params.setCompleted(true);
                                    params.setFileName(name);
                                    params.setUploadPath(file.getAbsolutePath());
                                    File downloadFile = file;
                                    // An entry is added only when it still exists as a regular
                                    // file, so something that is neither a directory nor a regular
                                    // file is left out.
                                    if (downloadFile.exists() && downloadFile.isFile()) {
                                        long fileLength = downloadFile.length();
                                        // Sizes above 1 MiB show in MB, above 1 KiB in KB,
                                        // otherwise in bytes: 1572864 bytes gives 1572864 / 1024 /
                                        // 1024 = 1.5, shown as 1.50MB; 2048 gives 2.00KB; exactly
                                        // 1024 is not above 1024 and shows as 1024B.
                                        DecimalFormat df = new DecimalFormat("0.00");
                                        if (fileLength > 1024 * 1024) {
                                            params.setFileSize(df.format(fileLength * 1.0f / 1024 / 1024) + "MB");
                                        } else if (fileLength > 1024) {
                                            params.setFileSize(df.format(fileLength * 1.0f / 1024) + "KB");
                                        } else {
                                            params.setFileSize(fileLength + "B");
                                        }
                                        uploadParams.add(params);
                                    }
                                }
                            }
                        }

                        return uploadParams;
                    }
                });

        // getLocalComicDir supplies a path string, which is why the map below casts to String
        // before building a File.
        Observable<List<UploadParams>> uploadFolders = Observable.just(FileUtils.getLocalComicDir())
                .subscribeOn(Schedulers.io())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return scanDirectories((String) o);
                    }

                    // Each immediate subfolder becomes one entry whose uploadPath is the folder
                    // and whose uploadUrl is the first file reached inside it.
                    public List<UploadParams> scanDirectories(String path) throws Exception {
                        List<UploadParams> uploadParams = new ArrayList<>();
                        File downloadDir = new File(path);
                        // As with the archive scan, a missing or unreadable directory gives an
                        // empty list.
                        String[] lists = downloadDir.list();
                        if (lists == null) {
                            return uploadParams;
                        }
                        for (String name : lists) {
                            File file = new File(downloadDir, name);
                            if (file.isDirectory()) {
                                UploadParams params = new UploadParams();
                                params.setCompleted(false);
                                params.setFileName(name);
                                params.setUploadPath(file.getAbsolutePath());
                                File comicDownloadDir = file;
                                if (comicDownloadDir.exists() && comicDownloadDir.isDirectory()) {
                                    uploadParams.add(params);
                                }
                                // params is already in the list, so setting uploadUrl after the
                                // add still changes the entry the view will receive; it stays
                                // unset when firstFile returns null.
                                File firstFile = firstFile(file);
                                if (firstFile != null) {
                                    params.setUploadUrl(firstFile.getAbsolutePath());
                                }
                            }
                        }

                        return uploadParams;
                    }
                });

        // Each source emits a single list, so zip emits exactly one combined list; it waits for
        // both scans, which are subscribed on separate io workers.
        Observable.zip(uploadFiles, uploadFolders, new BiFunction<List<UploadParams>, List<UploadParams>, List<UploadParams>>() {
            @Override
            public List<UploadParams> apply(List<UploadParams> uploadParams, List<UploadParams> uploadParams2) throws Exception {
                List<UploadParams> combine = new ArrayList<>();
                combine.addAll(uploadParams);
                combine.addAll(uploadParams2);
                return combine;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onUploadTasksLoaded((List<UploadParams>) o);
                    }

                    public void onUploadTasksLoaded(List<UploadParams> uploadParams) throws Exception {
                        getView().showUploadTasks(uploadParams);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onLoadError((Throwable) o);
                    }

                    // Logs the failure and asks the view to reset its uploads; no partial results
                    // from a scan that succeeded are shown.
                    public void onLoadError(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        MessageUtils.logDebug("loadfailed:" + throwable.getMessage());
                        getView().resetUploads();
                    }
                });
    }

    /**
     * Genres come from the cache store; errors that outlast RetryOnErrorFunction reach the second
     * consumer, which reports them as showGenres(null).
     */
    public void loadGenres() {
        AppConfig.getCacheStore().getGenres()
                .compose(SchedulerTransformerFactory.create())
                .retryWhen(new RetryOnErrorFunction())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onGenresLoaded((List<GenresUploadEntity>) o);
                    }

                    public void onGenresLoaded(List<GenresUploadEntity> genresEntities) throws Exception {
                        getView().showGenres(genresEntities);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onGenresError((Throwable) o);
                    }

                    public void onGenresError(Throwable throwable) throws Exception {
                        getView().showGenres(null);
                    }
                });
    }

    /**
     * Without a logged-in user no request is made and the view gets showUploadComic(null), the
     * same signal used when creation fails.
     */
    public void createComic(String title, String title2, String authors, String type,
                            String lang, String tags, String event, String originalWork, int state) {
        if (UserManager.getUser() == null) {
            getView().showUploadComic(null);
            return;
        }
        try {
            JSONObject param = new JSONObject();
            param.put("title", title);
            param.put("title2", title2);
            param.put("authors", authors);
            param.put("type", type);
            param.put("lang", lang);
            // provider and status are fixed values written on every request, not taken from the
            // arguments; uploader_id is the current user's id.
            param.put("provider", 2);
            param.put("tags", tags);
            param.put("event", event);
            param.put("original_work", originalWork);
            param.put("state", state);
            param.put("status", 0);
            param.put("uploader_id", UserManager.getUser().getId());
            MessageUtils.logDebug("createComic: " + param.toString());
            RequestBody body = ChapterUtils.buildRequestBody(param);
            // The JSON body is sent through the cache store; a created ComicInfo goes to
            // showUploadComic and a failure after retries goes there as null.
            AppConfig.getCacheStore().createComic(body)
                    .compose(SchedulerTransformerFactory.<ComicInfo>create())
                    .retryWhen(new RetryOnErrorFunction())
                    .as(bindLifecycle())
                    .subscribe(new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onComicCreated((ComicInfo) o);
                        }

                        public void onComicCreated(ComicInfo comicInfo) throws Exception {
                            getView().showUploadComic(comicInfo);
                        }
                    }, new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onComicCreateError((Throwable) o);
                        }

                        public void onComicCreateError(Throwable throwable) throws Exception {
                            MessageUtils.logError("create comic failed!");
                            getView().showUploadComic(null);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as createComic: no user or a failed request gives showUploadChapter(null), and a
     * created chapter is passed through unchanged.
     */
    public void createChapter(long bookId, String chapterName, int order) {
        if (UserManager.getUser() == null) {
            getView().showUploadChapter(null);
            return;
        }
        try {
            JSONObject param = new JSONObject();
            param.put("chapter_name", chapterName);
            param.put("book_id", bookId);
            // The order sent is the caller's order argument.
            param.put("order", order);
            param.put("provider", 2);
            param.put("uploader_id", UserManager.getUser().getId());
            RequestBody body = ChapterUtils.buildRequestBody(param);
            AppConfig.getCacheStore().createChapter(body)
                    .compose(SchedulerTransformerFactory.<ChapterInfo>create())
                    .retryWhen(new RetryOnErrorFunction())
                    .as(bindLifecycle())
                    .subscribe(new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onChapterCreated((ChapterInfo) o);
                        }

                        public void onChapterCreated(ChapterInfo chapterInfo) throws Exception {
                            getView().showUploadChapter(chapterInfo);
                        }
                    }, new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onChapterCreateError((Throwable) o);
                        }

                        public void onChapterCreateError(Throwable throwable) throws Exception {
                            MessageUtils.logError("create chapter failed!");
                            getView().showUploadChapter(null);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the task with its comic and chapter straight to the UploadManager singleton, with no
     * login check and no view callback from this presenter.
     */
    public void createUpload(UploadParams task, ComicInfo comicInfo, ChapterInfo chapterInfo) {
        MessageUtils.logDebug("create Upload");
        UploadManager.getInstance().uploadComic(task, comicInfo, chapterInfo);
    }

    // Follows the first entry of each nested directory until a regular file is found.
    private File firstFile(File dir) {
        // Which entry is files[0] depends on listFiles order, which java.io.File does not
        // guarantee, so the chosen file may differ between runs or devices.
        File[] files = dir.listFiles();
        // An empty directory returns null at once, so if the first entry of a folder is an empty
        // subfolder the search gives null even when other entries hold files.
        if (files.length > 0) {
            File file = files[0];
            if (file.isFile()) {
                return file;
            } else {
                return firstFile(file);
            }
        } else {
            return null;
        }
    }
}
