/*
 * Lists the files in the transfer directory and unpacks a tapped archive into the local comic
 * directory. Both jobs are RxJava chains: the work runs on the io scheduler, and the result comes
 * back on the main thread to update the list or dismiss the dialog. initViews must run first,
 * because it binds mRecyclerview, builds the blocking progress dialog and registers the item
 * binder whose click starts unzip. A pull-to-refresh calls loadData again, and onDestroyView
 * releases the view binding.
 */
package com.dordenix.dordenix.fragment.transfer;

import android.app.ProgressDialog;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dornevo.wifitransfer.StorageConfig;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.LocalFileBinder;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.FileUtils;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.uploader.UploadParams;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import unnamed.ZipUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ResultConsumer;
import io.reactivex.functions.Function;

@Deprecated
public class TransferZipFragment extends BaseFragment {

    /**
     * Set by the generated TransferZipFragment_ViewBinding when bind runs in initViews, and set
     * back to null by unbind.
     */
    @BindView(R.id.recyclerview)
    PullToRefreshRecyclerView mRecyclerview;

    /**
     * Non-cancelable, so only the dismiss calls in unzip's success and error handlers take it off
     * the screen.
     */
    private ProgressDialog progressDialog;

    /**
     * Kept so onDestroyView can release the binding made in initViews.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.ptrrecycler_layout;
    }

    @Override
    protected void initViews() {
        // Must come before any use of mRecyclerview below, since this call is what assigns the
        // field.
        unbinder = ButterKnife.bind(this, getRootView());

        initAdapter();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.processing));
        progressDialog.setCancelable(false);

        // Only pull-to-refresh is used; its onRefresh callback reruns loadData.
        mRecyclerview.setPullLoadEnabled(false);
        mRecyclerview.getRefreshableView().setLayoutManager(new LinearLayoutManager(activity));

        // Every UploadParams item in the list is drawn by this binder, and its callbacks decide
        // what a tap does.
        adapter.register(UploadParams.class, new LocalFileBinder(activity, new ArrayList<>(), new LocalFileBinder.OnFileItemListener() {
            @Override
            public void onItemClick(UploadParams params) {
                // The suffix test is case-sensitive, so "a.ZIP" is ignored, and a tap on any other
                // file does nothing and shows no dialog.
                if (params.getFileName().endsWith(".rar") || params.getFileName().endsWith(".zip")) {
                    progressDialog.show();
                    unzip(params);
                }

            }

            @Override
            public void onItemSelect(UploadParams params) {

            }
        }));

        mRecyclerview.getRefreshableView().setAdapter(adapter);

        mRecyclerview.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Passes the archive path and FileUtils.getLocalComicDir() to ZipUtils.unzipFile; an exception
     * thrown there goes to the second consumer instead of the first.
     */
    private void unzip(UploadParams params) {
        // Extraction runs on the io scheduler and results return on the main thread, where the
        // dialog is touched. Like loadData, this chain is bound to the lifecycle.
        Observable.just(params).subscribeOn(Schedulers.io())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        // The chain is typed as Object, so each stage casts the value back to its
                        // real type.
                        return unzipParams((UploadParams) o);
                    }

                    public String unzipParams(UploadParams params) throws Exception {
                        return ZipUtils.unzipFile(params.getUploadPath(), FileUtils.getLocalComicDir());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onUnzipSuccess((String) o);
                    }

                    public void onUnzipSuccess(String s) throws Exception {
                        // Dismissing here and in the failure handler keeps the dialog from staying
                        // up after either outcome.
                        progressDialog.dismiss();
                        MessageUtils.logDebug("unzip success");
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onUnzipFailed((Throwable) o);
                    }

                    public void onUnzipFailed(Throwable o) throws Exception {
                        progressDialog.dismiss();
                        MessageUtils.showToastError("unzip failed");
                    }
                });

    }

    /**
     * 加载文件列表
     */
    @Override
    protected void loadData() {
        // The directory is read on the io scheduler, so a large folder does not block the UI
        // thread.
        Observable.just(StorageConfig.transferDir)
                .subscribeOn(Schedulers.io())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return listFiles((File) o);
                    }

                    // A missing path, a path that is not a directory, or a null result from list()
                    // all give an empty list, which still clears the shown items.
                    public List<UploadParams> listFiles(File file) throws Exception {
                        if (file.exists() && file.isDirectory()) {
                            String[] paths = file.list();
                            if (paths != null) {
                                List<UploadParams> files = new ArrayList<>();
                                for (String path : paths) {
                                    UploadParams params = new UploadParams();
                                    File f = new File(file, path);
                                    params.setUploadPath(f.getAbsolutePath());
                                    // Subdirectories and other non-file entries are skipped, so
                                    // only plain files are listed.
                                    if (f.exists() && f.isFile()) {
                                        params.setFileName(path);
                                        long size = f.length();
                                        // "0.00" always prints two decimals, for example "1.50".
                                        DecimalFormat df = new DecimalFormat("0.00");
                                        // The checks are strict: 1572864 bytes becomes 1.5 MiB,
                                        // shown as "1.50MB"; 2048 becomes "2.00KB"; exactly
                                        // 1048576 fails this check and shows as "1024.00KB".
                                        if (size > 1024 * 1024) {
                                            params.setFileSize(df.format(size * 1f / 1024 / 1024) + "MB");
                                        } else if (size > 1024) {
                                            params.setFileSize(df.format(size * 1f / 1024) + "KB");
                                        } else {
                                            // Sizes of 1024 bytes or less are shown as whole
                                            // bytes, for example "1024B".
                                            params.setFileSize(size + "B");
                                        }
                                        files.add(params);
                                    }
                                }
                                return files;
                            }
                        }
                        return new ArrayList<>();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onFilesLoaded((List) o);
                    }

                    // Runs on the main thread after the scan finishes, and replaces the whole list
                    // rather than appending to it.
                    public void onFilesLoaded(List<UploadParams> files) throws Exception {
                        mRecyclerview.onLoadComplete();
                        // Clearing first means files that were deleted since the last load do not
                        // stay in the list.
                        recyclerAdapter.clear();
                        recyclerAdapter.addAll(files);
                        adapter.notifyDataSetChanged();
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onLoadFailed((Throwable) o);
                    }

                    // If loading fails, the old list stays and onLoadComplete is not called here.
                    public void onLoadFailed(Throwable o) throws Exception {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView; it nulls mRecyclerview, so any callback that arrives
        // later must not touch the view.
        unbinder.unbind();
    }
}
