/*
 * Started service that fetches the latest app version record from the cache store, compares its
 * version code with the installed one, and posts a NewVersion event on the default EventBus when
 * the server's code is higher. Each onStartCommand runs one check; the service stops itself on a
 * fetch error, a missing package or an up-to-date app, but not after posting an event or on a null
 * record.
 */
package com.dordenix.dordenix.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.AppVersionEntity;
import com.dordenix.network.entity.event.NewVersion;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppConfig;
import unnamed.ResultConsumer;

public class UpdateService extends Service {

    /**
     * Hold the server values from the last handled record so postNewVersion can copy them into the
     * event.
     */
    private String latestVersionName = "";
    private int latestVersionCode;

    private boolean isChecking = false;
    private boolean isStarted = false;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY keeps the system from restarting the service after it is killed, so an
        // interrupted check is not retried.
        checkVersion();
        return START_NOT_STICKY;
    }

    /**
     * 获取最新的app版本号
     */
    private void checkVersion() {
        // The record is requested under the android_update key and SchedulerTransformerFactory
        // picks the threads; results go to handleVersion, while errors are logged and stop the
        // service.
        AppConfig.getCacheStore()
                .getAppVersion("android_update")
                .compose(SchedulerTransformerFactory.create())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onVersion((AppVersionEntity) o);
                    }

                    public void onVersion(AppVersionEntity appVersionEntity) throws Exception {
                        handleVersion(appVersionEntity);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("check version failed:" + throwable.getMessage());
                        stopSelf();
                    }
                });
    }

    private void handleVersion(AppVersionEntity appVersionEntity) {
        if (appVersionEntity == null) {
            return;
        }
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
            int verionCode = info.versionCode;
            int serverVersionCode = appVersionEntity.getVersionCode();
            latestVersionCode = serverVersionCode;
            latestVersionName = appVersionEntity.getVersionName();
            // For example, installed code 12 and server code 13 post an event; 13 against 13, or
            // 14 against 13, stops the service.
            if (verionCode < serverVersionCode) {
                postNewVersion();
            } else {
                stopSelf();
            }
        } catch (PackageManager.NameNotFoundException e) {
            stopSelf();
            e.printStackTrace();
        }
    }

    private void postNewVersion() {
        NewVersion newVersion = new NewVersion();
        newVersion.setLocal(false);
        newVersion.setVersionCode(latestVersionCode);
        newVersion.setVersionName(latestVersionName);
        EventBus.getDefault().post(newVersion);
    }
}
