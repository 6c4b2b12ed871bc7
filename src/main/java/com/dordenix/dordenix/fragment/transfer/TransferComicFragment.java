/*
 * Shows a three-column grid of local items from two folders: .rar and .zip archives in the
 * transfer directory, and comic folders in the local comic directory. loadFiles reads both folders
 * on the io scheduler, joins the results and replaces the shown list on the main thread; it also
 * updates the bar that counts upload missions. Tapping an archive extracts it into the comic
 * directory and then deletes it. In selection mode, tapping an item toggles it in selectedFiles,
 * and the confirm button deletes every selected file or folder. Pull-to-refresh, EventBus events,
 * a successful unzip and the end of a delete run each call loadFiles again, which also clears the
 * selection.
 */
package com.dordenix.dordenix.fragment.transfer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dornevo.wifitransfer.StorageConfig;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.UploadManagerActivity;
import com.dordenix.dordenix.adapter.itemBinder.LocalFileBinder;
import com.dordenix.dordenix.base.App;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.FileUtils;
import com.dordenix.dordenix.views.pullrefresh.EmptyViewController;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.MissionBox;
import com.dordenix.network.entity.Mission;
import com.dordenix.network.event.PlaceholderEvent;
import com.dordenix.network.uploader.MissionChangeEvent;
import com.dordenix.network.uploader.UploadParams;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;
import unnamed.ZipUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import unnamed.ResultConsumer;
import io.reactivex.functions.Function;

/**
 * Fragment whose views are bound in initViews and released in onDestroyView, so the view fields
 * are usable only between those two calls.
 */
public class TransferComicFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;
    @BindView(R.id.tv_downloading)
    TextView mTvDownloading;
    @BindView(R.id.ll_uploading)
    LinearLayout mLlUploading;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;

    /**
     * Kept so onDestroyView can release the ButterKnife bindings made in initViews.
     */
    Unbinder unbinder;

    /**
     * Built in initViews; while it is null, isEditMode returns false and toggleEditMode does
     * nothing.
     */
    private LocalFileBinder fileBinder;
    /**
     * The same list is handed to LocalFileBinder. Item taps, the select-all button and
     * toggleEditMode change it, and every loadFiles call empties it.
     */
    private ArrayList<UploadParams> selectedFiles = new ArrayList<>();
    /**
     * Replaced by the joined result on each successful load and emptied on a load error. Comparing
     * its size with selectedFiles decides the select-all label and action.
     */
    private List<UploadParams> allFiles = new ArrayList<>(); // 存储当前页面上的所有文件
    /**
     * Used by both the unzip and the delete flows and made non-cancelable, so the user cannot
     * start a second job while one runs. Each flow dismisses it in its end or error callback.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this, getRootView());
        // Points the wifitransfer storage at a folder named after this app's package, before any
        // listing reads StorageConfig.transferDir.
        StorageConfig.setFolderName(activity.getPackageName());
        initAdapter();
        EmptyViewController emptyViewController = new EmptyViewController(getContext(), mRecyclerview);
        emptyViewController.setImageRes(R.drawable.ic_placeholder);
        emptyViewController.setMessage(getString(R.string.empty_local));
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.processing));
        progressDialog.setCancelable(false);
        // Only pull-down refresh is used. Loading more on scroll is turned off, which is why
        // onLoadMore below is empty.
        mRecyclerview.setPullLoadEnabled(false);
        mRecyclerview.getRefreshableView().setLayoutManager(new GridLayoutManager(activity, 3));
        mRecyclerview.getRefreshableView().setAdapter(adapter);
        // Tapping the uploading bar opens the upload manager screen.
        mLlUploading.setOnClickListener(view -> startActivity(new Intent(activity, UploadManagerActivity.class)));
        fileBinder = new LocalFileBinder(activity, selectedFiles, new LocalFileBinder.OnFileItemListener() {
            @Override
            public void onItemClick(UploadParams item) {
                // Only archives react to a plain tap; folder items do nothing here. The test is on
                // the name's ending and is case-sensitive.
                if (item.getFileName().endsWith(".rar") || item.getFileName().endsWith(".zip")) {
                    progressDialog.show();
                    unzipFile(item);
                }
            }

            @Override
            public void onItemSelect(UploadParams item) {
                // Toggles membership, so a second tap on the same item removes it. contains and
                // remove match items by UploadParams equality.
                if (selectedFiles.contains(item)) {
                    selectedFiles.remove(item);
                } else {
                    selectedFiles.add(item);
                }
                updateSelectAllButton();
                adapter.notifyDataSetChanged();
            }
        });
        // Registers the binder for UploadParams items. This is the only item type loadFiles puts
        // into the list.
        adapter.register(UploadParams.class, fileBinder);
        // Every pull-down refresh reloads both folders and the mission count through loadFiles.
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {
                loadFiles();
            }
        });
        mRecyclerview.refreshDelayed(true, 200); // 确保数据加载
        // Acts as a select-all/select-none toggle. If every item is already selected it clears the
        // selection; otherwise it selects every loaded item. With 10 items and 3 selected, one tap
        // selects all 10, and a second tap clears them.
        mBtnCancel.setOnClickListener(v -> {
            if (selectedFiles.size() == allFiles.size()) {
                selectedFiles.clear();
            } else {
                selectedFiles.clear();
                selectedFiles.addAll(allFiles);
            }
            adapter.notifyDataSetChanged();
            updateSelectAllButton();
        });
        // Despite its name, uploadSelectedFiles deletes the selected entries from disk.
        mBtnConfirm.setOnClickListener(v -> uploadSelectedFiles());
        // Registration is needed for the two refreshMission handlers to receive events.
        // onDestroyView unregisters to match.
        EventBus.getDefault().register(this);
    }

    /**
     * Sets the label to show what the next tap on mBtnCancel will do. When both lists are empty, 0
     * == 0 makes the label select_none.
     */
    private void updateSelectAllButton() {
        if (selectedFiles.size() == allFiles.size()) {
            mBtnCancel.setText(getContext().getString(R.string.select_none));
        } else {
            mBtnCancel.setText(getContext().getString(R.string.select_all));
        }
    }

    /**
     * An upload mission change on the event bus reloads the list and the mission count on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMission(MissionChangeEvent event) {
        loadFiles();
    }

    /**
     * Both overloads share a name, and EventBus picks the one to call by the event class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMission(PlaceholderEvent event) {
        loadFiles();
    }

    /**
     * Deletes each selected path one at a time on the io scheduler. Afterwards the progress dialog
     * closes and loadFiles rebuilds the list, which also clears the selection. An empty selection
     * returns before the dialog is shown.
     */
    private void uploadSelectedFiles() {
        if (selectedFiles.size() == 0) {
            return;
        }
        // Recreates the dialog with the same settings as initViews in case the field is null.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getString(R.string.processing));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();

        Observable.fromIterable(selectedFiles)
                .subscribeOn(Schedulers.io())
                .map(new Function<UploadParams, String>() {
                    @Override
                    public String apply(UploadParams localItem) throws Exception {
                        // Removes an archive file or a whole comic folder. A path that is already
                        // gone is only logged, so the run moves on to the next item.
                        File deleteMode = new File(localItem.getUploadPath());
                        if (deleteMode.exists()) {
                            FileUtils.deleteFileOrDir(deleteMode.getAbsolutePath());
                        } else {
                            MessageUtils.logDebug("deleteMode:" + localItem.getUploadPath() + " not exist!");
                        }
                        // The returned value carries no data; it only produces one onNext per
                        // item.
                        return "ok";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<String>() {
                               @Override
                               public void accept(String path) throws Exception {
                                   onUploadSuccess(path);
                               }

                               public void onUploadSuccess(String path) throws Exception {

                               }
                           }
                        , new ResultConsumer<Throwable>() {

                            // By RxJava rules, an error thrown by one deletion ends the stream, so
                            // later selected items are not deleted in that run.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onUploadError(throwable);

                            }

                            // After a failed deletion it closes the dialog, asks the media scanner
                            // to rescan the package directory, and reloads the list so it matches
                            // what is left on disk.
                            public void onUploadError(Throwable throwable) throws Exception {
                                progressDialog.dismiss();
                                FileUtils.scanMediaFile(App.instance, FileUtils.getPackageDir());
                                loadFiles();
                            }
                        }
                        , new Action() {
                            // Runs only after every selected item has been handled without error.
                            @Override
                            public void run() throws Exception {
                                progressDialog.dismiss();
                                loadFiles();

                            }
                        });
    }

    /**
     * Reports whether the grid is in multi-select mode. It is false until initViews has created
     * the binder.
     */
    public boolean isEditMode() {
        if (fileBinder == null) {
            return false;
        }
        return fileBinder.isSelectionMode();
    }

    /**
     * Switches the binder between tap mode and selection mode, and shows the select/confirm bar
     * only while selecting.
     */
    public void toggleEditMode() {
        if (fileBinder == null) {
            return;
        }
        if (fileBinder.isSelectionMode()) {
            fileBinder.setSelectionMode(false);
            mLlEdit.setVisibility(View.GONE);
        } else {
            mLlEdit.setVisibility(View.VISIBLE);
            fileBinder.setSelectionMode(true);
        }
        // Each switch starts from an empty selection, so nothing selected earlier carries into the
        // next selection session.
        selectedFiles.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.transfer_local_fragment;
    }

    @Override
    protected void loadData() {
        loadFiles();
    }

    /**
     * Before the first load (dataLoaded false) nothing happens. After that, it replays the delayed
     * pull-down refresh that initViews started.
     */
    public void refreshData() {
        MessageUtils.logDebug("refresh");
        if (!dataLoaded) {
            return;
        }
        mRecyclerview.refreshDelayed(true, 200);
    }

    /**
     * Starts two jobs that run on their own: the file listing, whose result replaces the grid, and
     * the mission count, which sets the uploading bar.
     */
    private void loadFiles() {
        // The list is about to be replaced, so old selections would point at items that may no
        // longer exist.
        selectedFiles.clear(); // 清空已选择的文件列表
        // zip waits until both single-value listings have emitted, then joins them. Each listing
        // runs on the io scheduler.
        Observable.zip(
                Observable.just(StorageConfig.transferDir)
                        .subscribeOn(Schedulers.io())
                        .map(new Function<File, List<UploadParams>>() {
                            @Override
                            public List<UploadParams> apply(File file) throws Exception {
                                List<UploadParams> items = new ArrayList<>();
                                // A missing or unreadable directory makes list() return null. This
                                // branch yields an empty list instead of an exception.
                                String[] names = file.list();
                                if (names == null) {
                                    return items;
                                }
                                for (String fileName : names) {
                                    File file1 = new File(file, fileName);
                                    if (!file1.isDirectory()) {
                                        // Keeps only plain files whose extension contains rar or
                                        // zip. Folders are skipped here because the second listing
                                        // handles comic folders.
                                        if (FileUtils.getFileExtension(file1.getName()).contains("rar") || FileUtils.getFileExtension(file1.getName()).contains("zip")) {
                                            UploadParams item = new UploadParams();
                                            item.setCompleted(true);
                                            item.setFileName(fileName);
                                            item.setUploadPath(file1.getAbsolutePath());
                                            if (file1.exists() && file1.isFile()) {
                                                long size = file1.length();
                                                // Sizes use two decimals with strict thresholds. For
                                                // example, 1,572,864 bytes becomes "1.50MB", 2,048
                                                // bytes becomes "2.00KB", and exactly 1,024 bytes is
                                                // not over 1024, so it stays "1024B".
                                                DecimalFormat df = new DecimalFormat("0.00");
                                                if (size > 1048576) {
                                                    item.setFileSize(df.format(1.0f * size / 1024 / 1024) + "MB");
                                                } else if (size > 1024) {
                                                    item.setFileSize(df.format(1.0f * size / 1024) + "KB");
                                                } else {
                                                    item.setFileSize(size + "B");
                                                }
                                                items.add(item);
                                            }
                                        }
                                    }
                                }
                                return items;
                            }
                        }),
                Observable.just(FileUtils.getLocalComicDir())
                        .subscribeOn(Schedulers.io())
                        .map(new Function<String, List<UploadParams>>() {
                            // Lists each subfolder of the local comic directory as an item marked
                            // not completed. Plain files here are ignored.
                            @Override
                            public List<UploadParams> apply(String s) throws Exception {
                                List<UploadParams> items = new ArrayList<>();
                                File file = new File(s);
                                String[] names = file.list();
                                if (names == null) {
                                    return items;
                                }
                                for (String fileName : names) {
                                    File file1 = new File(file, fileName);
                                    if (file1.isDirectory()) {
                                        UploadParams item = new UploadParams();
                                        item.setCompleted(false);
                                        item.setFileName(fileName);
                                        item.setUploadPath(file1.getAbsolutePath());
                                        if (file1.exists() && file1.isDirectory()) {
                                            items.add(item);
                                        }
                                        // Stores the path of the folder's first file found by
                                        // FileUtils in uploadUrl; if no such file is found,
                                        // uploadUrl is left unset.
                                        File firstFile = FileUtils.findFirstFile(file1);
                                        if (firstFile != null) {
                                            item.setUploadUrl(firstFile.getAbsolutePath());
                                        }
                                    }
                                }
                                return items;
                            }
                        }),
                new BiFunction<List<UploadParams>, List<UploadParams>, List<UploadParams>>() {
                    @Override
                    public List<UploadParams> apply(List<UploadParams> list1, List<UploadParams> list2)
                            throws Exception {
                        // Archives come first and folders after, each group in the order File.list
                        // returned it.
                        List<UploadParams> list = new ArrayList<>();
                        list.addAll(list1);
                        list.addAll(list2);
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer<List<UploadParams>>() {
                               @Override
                               public void accept(List<UploadParams> filesInfo) throws Exception {
                                   onFilesLoaded(filesInfo);
                               }

                               // Runs on the main thread. It stops the refresh animation, swaps
                               // the adapter contents and allFiles for the new list, and shows the
                               // empty view when both folders gave nothing.
                               private void onFilesLoaded(List<UploadParams> filesInfo)
                                       throws Exception {
                                   // 停止刷新动画
                                   mRecyclerview.onLoadComplete();
                                   recyclerAdapter.clear();
                                   allFiles = filesInfo;  // 存储所有文件
                                   recyclerAdapter.addAll(filesInfo);
                                   if (filesInfo.size() == 0) {
                                       mRecyclerview.showEmptyView();
                                   } else {
                                       mRecyclerview.hideEmptyView();
                                   }

                                   adapter.notifyDataSetChanged();
                               }
                           }
                        , new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onLoadError(throwable);
                            }

                            // On a listing failure it logs the message and clears both the adapter
                            // and allFiles. That keeps the select-all size check in step with the
                            // empty grid.
                            private void onLoadError(Throwable throwable) throws Exception {
                                MessageUtils.logDebug(throwable.getMessage());
                                allFiles.clear();
                                recyclerAdapter.clear();
                                mRecyclerview.showEmptyView();
                                // 停止刷新动画
                                mRecyclerview.onLoadComplete();
                                adapter.notifyDataSetChanged();
                            }
                        });
        // Runs next to the file listing, not after it. The bar shows how many upload missions were
        // loaded and is hidden when the list is empty.
        MissionBox.getInstance().loadUploadMissions()
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer<List<Mission>>() {


                    public void onMissionsLoaded(List<Mission> enabledMissions) throws Exception {
                        if (enabledMissions.size() > 0) {
                            mLlUploading.setVisibility(View.VISIBLE);
                            mTvDownloading.setText(enabledMissions.size() + " uploading missions.");
                        } else {
                            mLlUploading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void accept(List<Mission> enabledMissions) throws Exception {
                        onMissionsLoaded(enabledMissions);
                    }
                });
    }

    /**
     * Extracts the archive into the local comic directory on the io scheduler. If that step does
     * not throw, the archive is deleted, so the next loadFiles shows the new folder and no longer
     * lists the archive.
     */
    private void unzipFile(UploadParams item) {
        Observable.just(item)
                .subscribeOn(Schedulers.io())
                .map(new Function<UploadParams, UploadParams>() {
                    @Override
                    public UploadParams apply(UploadParams localItem) throws Exception {
                        String fileName = localItem.getUploadPath();
                        ZipUtils.unzipFile(fileName, FileUtils.getLocalComicDir());
                        File file = new File(fileName);
                        // The file is deleted only if it still exists as a plain file. An
                        // exception from unzipFile skips this step and leaves the archive in
                        // place.
                        if (file.exists()) {
                            if (!file.isDirectory()) {
                                file.delete();
                            }
                        }
                        return localItem;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer<UploadParams>() {
                               @Override
                               public void accept(UploadParams localItem) throws Exception {
                                   onUnzipSuccess(localItem);
                               }

                               // Reloads the grid and asks the media scanner to rescan the package
                               // directory so the extracted files are picked up.
                               public void onUnzipSuccess(UploadParams localItem) throws Exception {
                                   progressDialog.dismiss();
                                   loadFiles();
                                   FileUtils.scanMediaFile(App.instance, FileUtils.getPackageDir());
                                   MessageUtils.logDebug("unzip success");
                               }
                           }
                        , new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onUnzipError(throwable);

                            }

                            // On failure the list is not reloaded; it only dismisses the dialog,
                            // shows a toast and logs the error.
                            public void onUnzipError(Throwable throwable) throws Exception {
                                progressDialog.dismiss();
                                MessageUtils.showToastError("unzip failed");
                                MessageUtils.logError("unzip failed\n" + throwable.getMessage());
                            }
                        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the EventBus registration from initViews, so no event reaches this fragment after
        // its views are unbound on the next line.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


}
