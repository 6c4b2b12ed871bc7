/*
 * Shows the installed and newest app versions and lets the user update. onCreate binds the views,
 * wires the click handlers in initViews, then checkVersion fetches an AppVersionEntity for the
 * "android_update" key. showVersionInfo stores that entity's version code and update URL in fields
 * and reveals the update button when the installed code is lower. downloadApk later reads those
 * fields: it deletes any old APK at the path for that version, streams the new one with
 * FileDownloader while driving the progress bar, and hands the file to FileUtils.installApk.
 */
package com.dordenix.dordenix.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.FileDownloader;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.utils.LinkUtils2;
import com.dordenix.dordenix.utils.FileUtils;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.AppVersionEntity;
import com.dordenix.network.utils.RetryOnErrorFunction;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import unnamed.AppConfig;
import unnamed.ResultConsumer;

public class VersionCheckActivity extends BaseActivity {
    /**
     * The view fields below are filled by the generated VersionCheckActivity_ViewBinding when
     * ButterKnife.bind runs, and set to null by its unbind; that class assigns them directly, so
     * they cannot be private.
     */
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.fl_right)
    FrameLayout mFlRight;
    @BindView(R.id.tv_latest)
    TextView mTvLatest;
    @BindView(R.id.tv_website)
    TextView mTvWebsite;
    @BindView(R.id.fl_download_from_web)
    FrameLayout mFlDownloadFromWeb;
    @BindView(R.id.tv_curversion)
    TextView mTvCurversion;
    @BindView(R.id.tv_newversion)
    TextView mTvNewversion;
    @BindView(R.id.tv_desp)
    TextView mTvDesp;
    @BindView(R.id.btn_update)
    AppCompatButton mBtnUpdate;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_newversion)
    LinearLayout mLlNewversion;
    @BindView(R.id.activity_version_check_acativity)
    LinearLayout mActivityVersionCheckAcativity;
    /**
     * Update URL from the last version response; it stays empty until showVersionInfo gets past
     * the package lookup.
     */
    private String downloadUrl = "";
    /**
     * Destination of the current download, set by downloadApk and read again in onComplete to
     * install the file.
     */
    private String apkPath;
    /**
     * Newest version code from the server, zero until showVersionInfo runs; it selects the APK
     * file path and is compared with the installed versionCode.
     */
    private int latestVersionCode;
    /**
     * Created in initViews and reused for the storage permission request in the update click
     * handler.
     */
    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_check_acativity);
        StatusBarUtils2.setStatusBarDarkMode(this, true);
        // Must come after setContentView because binding looks the views up in the content just
        // set, and initViews uses the bound fields right after.
        ButterKnife.bind(this);
        initViews();
        // Runs after initViews so every view it updates is already bound; only showVersionInfo
        // makes the update button visible.
        checkVersion();
    }

    @Override
    public void onBaseInit() {
        super.onBaseInit();
    }

    private void initViews() {
        mTvTitle.setText(R.string.main_version);

        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionCheckActivity.this.finish();
            }
        });

        rxPermissions = new RxPermissions(this);
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("google".contains("google")) {
                    openMarket();
                } else {
                    rxPermissions
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new ResultConsumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        // Disabled before the download starts so that repeat taps
                                        // cannot start a second one; onError makes it clickable
                                        // again.
                                        mBtnUpdate.setClickable(false);
                                        downloadApk(downloadUrl);
                                    } else {
                                        MessageUtils.showToastError("Permission denied");
                                    }
                                }
                            });
                }
            }
        });
        // The literal action string equals Intent.ACTION_VIEW, so whichever app handles that URL
        // opens the download page.
        mFlDownloadFromWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(LinkUtils2.getDownloadPageUrl());
                intent.setData(content_url);
                startActivity(intent);
            }
        });

        if (!"google".contains("google")) {
            mTvWebsite.setText(getString(R.string.download_from_web) + "\n" + LinkUtils2.getDownloadPageUrl());
        }
    }

    private void openMarket() {
        try {
            if (TextUtils.isEmpty(getPackageName())) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty("com.android.vending")) {
                intent.setPackage("com.android.vending");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches version info from the cache store and resubscribes on errors as RetryOnErrorFunction
     * decides. The scheduler transformer and the lifecycle binding are applied before subscribing.
     * On success it fills the version views and the "Latest version" label. If an error still
     * reaches the subscriber, it logs the message and shows a toast.
     */
    private void checkVersion() {
        AppConfig.getCacheStore().getAppVersion("android_update")
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create())
                .as(this.bindToLifecycle())
                .subscribe(new ResultConsumer<AppVersionEntity>() {
                               @Override
                               public void accept(AppVersionEntity versionEntity) throws Exception {
                                   showVersionInfo(versionEntity);
                                   mTvLatest.setText("Latest version: " + versionEntity.getVersionName());
                               }
                           },
                        new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                MessageUtils.logDebug("check version failed:" + e.getMessage());
                                MessageUtils.showToastError("check version failed!");
                            }
                        });
    }

    /**
     * Compares the installed versionCode with the server's and records the server's code and
     * update URL for downloadApk. Example: with 12 installed and 15 on the server, 12 < 15, so the
     * update button is shown; an equal or lower server code leaves the button as it was. A null
     * entity returns early and changes nothing.
     */
    private void showVersionInfo(AppVersionEntity versionEntity) {
        if (versionEntity == null) {
            return;
        }
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int curVersionCode = packageInfo.versionCode;
            latestVersionCode = versionEntity.getVersionCode();
            downloadUrl = LinkUtils2.getUpdateUrl(versionEntity);

            mTvCurversion.setText(getString(R.string.version_current) + packageInfo.versionName);
            mTvNewversion.setText(getString(R.string.version_newest) + versionEntity.getVersionName());
            if (curVersionCode < latestVersionCode) {
                mBtnUpdate.setVisibility(View.VISIBLE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the downloadUrl field of the same name. Any leftover file at the
     * target path is deleted so the download starts fresh. The method then shows the progress
     * section and streams the file to that path, while the listener callbacks update the views.
     */
    private void downloadApk(String downloadUrl) {
        MessageUtils.logDebug("downloadApk:" + downloadUrl);
        // The path depends on latestVersionCode, so this call must follow showVersionInfo storing
        // the server's code.
        apkPath = FileUtils.getApkFilePath(latestVersionCode);
        final File file = new File(apkPath);
        if (file.exists()) {
            file.delete();
        }
        mLlNewversion.setVisibility(View.VISIBLE);
        FileDownloader downloader = new FileDownloader();
        downloader.start(downloadUrl, apkPath, new FileDownloader.DownloadListener() {
            @Override
            public void onStart(long fileSize) {
                MessageUtils.logDebug("onDownLoadPrepare");
                // Example: a 5,000,000-byte file sets the maximum to 5,000,000, and an onProgress
                // call with 2,500,000 then draws the bar half full.
                mProgressBar.setMax((int) fileSize);
            }

            @Override
            public void onProgress(long fileSize, long downloadSize) {
                mProgressBar.setProgress((int) downloadSize);
            }

            @Override
            public void onError(String message) {
                MessageUtils.logDebug("onDownLoadError");
                MessageUtils.showToastError("Download failed");
                // Returns the screen to its state before the attempt, with the button clickable,
                // the bar reset and the progress section hidden, so the user can try again.
                mBtnUpdate.setClickable(true);
                mProgressBar.setProgress(0);
                mLlNewversion.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                MessageUtils.logDebug("onDownLoadOK:" + FileUtils.getApkFilePath(latestVersionCode));
                // Installs from apkPath, the same file the downloader was told to write.
                FileUtils.installApk(VersionCheckActivity.this, new File(apkPath));
            }
        });
    }
}
