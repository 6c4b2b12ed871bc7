/*
 * Lists the files stored on the device in a three-column grid and lets the user unpack archives,
 * delete a selection or open a Wi-Fi sharing dialog. Each load runs two background scans, one for
 * plain files in StorageConfig.transferDir and one for subfolders of the local comic directory,
 * then merges the results into the inherited items list shown by the inherited adapter. The
 * selectedFiles list is handed to the LocalFileBinder, and this activity adds, removes and clears
 * its entries. Unzip and delete run on the io scheduler and switch back to the main thread, where
 * they hide the shared progressDialog and reload the list.
 */
package com.dordenix.dordenix.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevo.wifitransfer.StorageConfig;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.LocalFileBinder;
import com.dordenix.dordenix.base.App;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.FileUtils;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.views.WifiShareDialog;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.uploader.UploadParams;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ZipUtils;

public class TransferLocalActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    /**
     * Assigned in onCreate; toggleEditMode reads its selection mode, so the edit actions depend on
     * onCreate having run to that point.
     */
    private LocalFileBinder fileBinder;
    /**
     * contains and remove below rely on UploadParams.equals, so whether a second tap deselects an
     * item depends on how that class compares entries.
     */
    private ArrayList<UploadParams> selectedFiles = new ArrayList<>();
    /**
     * One dialog is shared by unzip and delete. It is not cancelable, so the user cannot hide it
     * while a job is running; only the job callbacks dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_local);
        // Binding has to follow setContentView so the @BindView fields can find their views; the
        // toolbar, list and button setup below all use those fields.
        ButterKnife.bind(this);
        // The package name is handed to StorageConfig before anything else here uses it.
        StorageConfig.setFolderName(getPackageName());
        initHelpers();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.inflateMenu(R.menu.menu_transfer_local);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_local_transfer:
                        showTransferDialog();
                        break;
                    case R.id.action_local_delete:
                        toggleEditMode();
                        break;
                }
                // Returning false reports the click as unhandled, but both actions have already
                // run by this point.
                return false;
            }
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.processing));
        progressDialog.setCancelable(false);
        mRecyclerview.setPullLoadEnabled(false);
        mRecyclerview.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerview.getRefreshableView().setAdapter(adapter);
        fileBinder = new LocalFileBinder(this, selectedFiles, new LocalFileBinder.OnFileItemListener() {
            @Override
            public void onItemClick(UploadParams uploadParams) {
                // Only names ending in ".rar" or ".zip" start an extraction, and endsWith is
                // case-sensitive, so "BOOK.ZIP" does nothing. The dialog shown here is dismissed
                // by unzipFile's callbacks.
                if (uploadParams.getFileName().endsWith(".rar") || uploadParams.getFileName().endsWith(".zip")) {
                    progressDialog.show();
                    unzipFile(uploadParams);
                }
            }

            @Override
            public void onItemSelect(UploadParams uploadParams) {
                // A tap toggles membership: the first tap adds the entry and a second tap removes
                // it. The whole adapter is then refreshed so the selection marks redraw.
                if (selectedFiles.contains(uploadParams)) {
                    selectedFiles.remove(uploadParams);
                } else {
                    selectedFiles.add(uploadParams);
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter.register(UploadParams.class, fileBinder);
        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                loadLocalFiles();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mRecyclerview.refreshDelayed(true, 200);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelectedFiles();
            }
        });
    }

    /**
     * Deletes each selected path on the io scheduler, one item after another; a path that no
     * longer exists is only logged. An empty selection returns before the dialog appears. The
     * dialog is rebuilt if the field is null.
     */
    private void deleteSelectedFiles() {
        if (selectedFiles.size() == 0) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.processing));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        Observable.fromIterable(selectedFiles)
                .subscribeOn(Schedulers.io())
                .map(new Function<UploadParams, String>() {
                    @Override
                    public String apply(UploadParams uploadParams) throws Exception {
                        File file = new File(uploadParams.getUploadPath());
                        if (file.exists()) {
                            FileUtils.deleteFileOrDir(file.getAbsolutePath());
                        } else {
                            MessageUtils.logDebug("deleteMode:" + uploadParams.getUploadPath() + " not exist!");
                        }
                        // The returned string only feeds onNext, which ignores it; the deletion is
                        // a side effect of this step.
                        return "ok";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    // An error ends the stream, so selected items after the failing one are not
                    // deleted. This handler still hides the dialog, rescans media under the
                    // package directory and reloads, so the grid shows what actually remains.
                    @Override
                    public void accept(Throwable data) throws Exception {
                        progressDialog.dismiss();
                        FileUtils.scanMediaFile(App.instance, FileUtils.getPackageDir());
                        loadLocalFiles();
                    }
                }, new Action() {
                    // After every deletion succeeds the list is reloaded, which also clears
                    // selectedFiles. The binder stays in selection mode and the edit bar stays
                    // visible.
                    @Override
                    public void run() throws Exception {
                        progressDialog.dismiss();
                        loadLocalFiles();
                    }
                });

    }

    /**
     * With both cancel flags set to false, neither a touch outside nor the back key closes the
     * dialog.
     */
    private void showTransferDialog() {
        new WifiShareDialog(this)
                .createDialog()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .show();
    }


    /**
     * Flips the binder between normal mode and selection mode, showing the edit bar only in
     * selection mode. selectedFiles is cleared in both directions, so a new selection always
     * starts empty and cancelling discards the current choices.
     */
    private void toggleEditMode() {
        if (fileBinder.isSelectionMode()) {
            fileBinder.setSelectionMode(false);
            mLlEdit.setVisibility(View.GONE);
        } else {
            mLlEdit.setVisibility(View.VISIBLE);
            fileBinder.setSelectionMode(true);
        }
        selectedFiles.clear();
        adapter.notifyDataSetChanged();
    }

    // Transferred files and extracted comic folders are loaded separately and merged into one list
    private void loadLocalFiles() {
        // Selections are dropped on every reload, because the entries they point to may have been
        // deleted or extracted.
        selectedFiles.clear();
        // zip waits for exactly one list from each source and combines them once. Each source has
        // its own subscribeOn, so the two directory scans can run at the same time.
        Observable.zip(
                Observable.just(StorageConfig.transferDir)
                        .subscribeOn(Schedulers.io())
                        .map(new Function<File, List<UploadParams>>() {
                            @Override
                            public List<UploadParams> apply(File localDir) throws Exception {
                                List<UploadParams> list = new ArrayList<>();
                                // list() returns null if localDir is missing or unreadable; that
                                // gives an empty list.
                                String[] names = localDir.list();
                                if (names == null) {
                                    return list;
                                }
                                for (String fileName : names) {
                                    File file = new File(localDir, fileName);
                                    // Subdirectories of the transfer directory are skipped here.
                                    // Each listed file is marked as completed.
                                    if (!file.isDirectory()) {
                                        UploadParams uploadParams = new UploadParams();
                                        uploadParams.setCompleted(true);
                                        uploadParams.setFileName(fileName);
                                        uploadParams.setUploadPath(file.getAbsolutePath());
                                        // The existence and type are checked again because the
                                        // file may have been removed after list() ran; in that
                                        // case it is left out.
                                        if (file.exists() && file.isFile()) {
                                            long size = file.length();
                                            DecimalFormat dataFormat = new DecimalFormat("0.00");
                                            // Sizes are formatted as follows. 1,572,864 bytes is
                                            // above 1,048,576, giving 1.5, printed as "1.50MB".
                                            // 2,048 bytes gives "2.00KB". Exactly 1,024 is not
                                            // above 1,024, so it prints as "1024B".
                                            if (size > 1024 * 1024) {
                                                uploadParams.setFileSize(dataFormat.format(size * 1.0f / 1024 / 1024) + "MB");
                                            } else if (size > 1024) {
                                                uploadParams.setFileSize(dataFormat.format(size * 1.0f / 1024) + "KB");
                                            } else {
                                                uploadParams.setFileSize(size + "B");
                                            }
                                            list.add(uploadParams);
                                        }
                                    }
                                }
                                return list;
                            }
                        }),
                Observable.just(FileUtils.getLocalComicDir())
                        .subscribeOn(Schedulers.io())
                        .map(new Function<String, List<UploadParams>>() {
                            @Override
                            public List<UploadParams> apply(String localPackageDir) throws Exception {
                                List<UploadParams> list = new ArrayList<>();
                                File localDir = new File(localPackageDir);
                                String[] names = localDir.list();
                                if (names == null) {
                                    return list;
                                }
                                for (String fileName : names) {
                                    File file = new File(localDir, fileName);
                                    // This scan counts only subdirectories, marked as not
                                    // completed; unzipFile extracts archives into this same
                                    // directory.
                                    if (file.isDirectory()) {
                                        UploadParams uploadParams = new UploadParams();
                                        uploadParams.setCompleted(false);
                                        uploadParams.setFileName(fileName);
                                        uploadParams.setUploadPath(file.getAbsolutePath());
                                        if (file.exists() && file.isDirectory()) {
                                            list.add(uploadParams);
                                        }
                                        // The entry is already in the list, but it is the same
                                        // object, so the path set here still reaches the merged
                                        // result. If the folder holds no file, uploadUrl stays
                                        // unset.
                                        File firstFile = findFirstFile(file);
                                        if (firstFile != null) {
                                            uploadParams.setUploadUrl(firstFile.getAbsolutePath());
                                        }
                                    }
                                }
                                return list;
                            }
                        }),
                new BiFunction<List<UploadParams>, List<UploadParams>, List<UploadParams>>() {
                    @Override
                    public List<UploadParams> apply(List<UploadParams> uploadParamses, List<UploadParams> uploadParamses2) throws Exception {
                        // Transfer files come first and comic folders after them, which is the
                        // order the grid shows.
                        List<UploadParams> list = new ArrayList<>();
                        list.addAll(uploadParamses);
                        list.addAll(uploadParamses2);
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UploadParams>>() {
                    @Override
                    public void accept(List<UploadParams> uploadParams) throws Exception {
                        // onLoadComplete ends the refresh state on both the success path and the
                        // error path.
                        mRecyclerview.onLoadComplete();
                        items.clear();
                        items.addAll(uploadParams);
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable data) throws Exception {
                        // On a failed load the grid is emptied rather than keeping the entries
                        // from the previous load.
                        mRecyclerview.onLoadComplete();
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    // Follows the first entry of each directory down until it reaches a file
    private File findFirstFile(File parentDir) {
        // java.io.File does not define the order of listFiles, so which entry counts as first
        // depends on the file system. Only the first entry at each level is tried. If the folder
        // is empty the method returns null, and it also returns null when the first entry is an
        // empty folder, even if a later sibling is a file.
        File[] files = parentDir.listFiles();
        if (files.length > 0) {
            File firstFile = files[0];
            if (firstFile.isFile()) {
                return firstFile;
            } else {
                return findFirstFile(firstFile);
            }
        }
        return null;
    }


    /**
     * Extracts the archive into the comic directory on the io scheduler, then deletes the archive
     * if it is still a plain file, so the next reload moves it from the file list to the folder
     * list. Success hides the dialog, reloads the list and rescans media; failure hides the dialog
     * and shows an error toast.
     */
    private void unzipFile(UploadParams uploadParams) {
        Observable.just(uploadParams)
                .subscribeOn(Schedulers.io())
                .map(new Function<UploadParams, UploadParams>() {
                    @Override
                    public UploadParams apply(UploadParams uploadParams1) throws Exception {
                        // If this call throws, the map step stops before the delete below, so the
                        // archive stays in place and the error consumer runs.
                        ZipUtils.unzipFile(uploadParams1.getUploadPath(), FileUtils.getLocalComicDir());
                        File file = new File(uploadParams1.getUploadPath());
                        if (file.exists() && !file.isDirectory()) {
                            file.delete();
                        }
                        return uploadParams1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadParams>() {
                    @Override
                    public void accept(UploadParams uploadParams) throws Exception {
                        progressDialog.dismiss();
                        loadLocalFiles();
                        FileUtils.scanMediaFile(App.instance, FileUtils.getPackageDir());
                        MessageUtils.logDebug("unzip success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable data) throws Exception {
                        progressDialog.dismiss();
                        MessageUtils.showToastError("unzip failed");
                        MessageUtils.logError("unzip failed\n" + data.getMessage());
                    }
                });
    }
}
