/*
 * Builds and creates storage paths on external storage and in the app's external cache. It also
 * finds, deletes and installs files, and asks the media scanner to index a file. Each directory
 * getter checks isExternalStorageMounted, calls mkdirs and then returns the path as a string.
 * getApkFilePath builds its path on getApkCacheDir. deleteFileOrDir deletes plain files itself and
 * passes directories to deleteRecursively.
 */
package com.dordenix.dordenix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.dordenix.dordenix.base.App;

import java.io.File;
import java.util.Date;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 保存APK文件的路径.
     */
    public static String getApkFilePath(int version) {
        // getApkCacheDir has already called mkdirs, so this is a second attempt; if the folder is
        // still missing it is only logged, and the path is returned anyway.
        File file = new File(FileUtils.getApkCacheDir());
        if (!file.exists())
            file.mkdirs();

        if (!file.exists()) {
            MessageUtils.logDebug(file.getAbsolutePath() + "文件夹不存在");
        }

        // getApkCacheDir is called again, and its result ends in a slash, so no separator is
        // added. For example, version 12 gives "<cache dir>acg12.apk".
        return getApkCacheDir() + "acg" + version + ".apk";
    }

    public static void installApk(Context context, File apkFile) {
        // A missing file or a directory is silently ignored.
        if (apkFile.exists() && !apkFile.isDirectory()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24)
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            else
                uri = Uri.fromFile(apkFile);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets a non-Activity context start the installer, and the read grant lets
            // the installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");

            context.startActivity(intent);
        }
    }

    /**
     * 取得文件后缀.
     * @param fileName 文件名.
     * @return 文件后缀.
     */
    public static String getFileExtension(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int lastDot = fileName.lastIndexOf('.');
            // The result includes the dot. "a.tar.gz" gives ".gz", while "name", "name." and null
            // or empty input all give "".
            if (lastDot > -1 && lastDot < fileName.length() - 1) {
                return fileName.substring(lastDot);
            }
        }

        return "";
    }

    /**
     * 取得文件夹下的第一个文件.
     * @param folder 文件夹
     * @return 第一个文件
     */
    public static File findFirstFile(File folder) {
        // Only the first entry at each level is followed, depth-first, in whatever order listFiles
        // returns. An empty first subfolder gives null even when sibling folders hold files.
        File[] files = folder.listFiles();
        if (files.length > 0) { //文件夹有文件
            if (files[0].isFile()) { //第一个是否文件
                return files[0];
            } else { //第一个是否文件夹
                return findFirstFile(files[0]);
            }
        } else {
            return null;
        }
    }

    // 本地漫画储存路径
    public static String getLocalComicDir() {
        // 确保SD卡挂载
        String filePath = "";
        // If storage is not mounted, the empty string is returned.
        if (isExternalStorageMounted()) {
            StringBuilder pathSb = new StringBuilder();
            pathSb.append(Environment.getExternalStorageDirectory().toString());
            // The result is "<external root>/<package name>/LocalComic/" with a trailing slash.
            // getPackageDir builds the same path without the subfolder and without a trailing
            // slash.
            pathSb.append(File.separator).append(App.instance.getPackageName());
            pathSb.append(File.separator).append("LocalComic/");
            filePath = pathSb.toString();
        }
        File file = new File(filePath);
        if (!file.exists())
            file.mkdirs();
        return filePath;
    }

    public static String getPackageDir() {
        // 确保SD卡挂载
        String filePath = "";
        if (isExternalStorageMounted()) {
            StringBuilder pathSb = new StringBuilder();
            pathSb.append(Environment.getExternalStorageDirectory().toString());
            pathSb.append(File.separator).append(App.instance.getPackageName());
            filePath = pathSb.toString();
        }
        File file = new File(filePath);
        if (!file.exists())
            file.mkdirs();
        return filePath;
    }

    /**
     * 创建一个新的下载文件.
     * @param url 远端地址.
     * @return 新文件.
     */
    public static File createDownloadFile(String url) {
        //确保内存卡挂载
        File file = null;
        // The file itself is not created. The method returns a path in the Download folder, or
        // null when storage is not mounted.
        if (isExternalStorageMounted()) {
            StringBuilder nameSb = new StringBuilder();
            nameSb.append(new Date().getTime());
            // The name is the current time in milliseconds plus the URL's extension from the last
            // dot, so ".../x.jpg" becomes "<millis>.jpg".
            nameSb.append(url.substring(url.lastIndexOf(".")));

            StringBuilder pathSb = new StringBuilder();
            pathSb.append(Environment.getExternalStorageDirectory().toString()).append("/Download");
            file = new File(pathSb.toString(), nameSb.toString());
        }

        return file;
    }

    public static String getApkCacheDir() {
        String filePath = "";
        //确保内存卡挂载
        if (isExternalStorageMounted()) {
            StringBuilder sb = new StringBuilder();
            // If storage is not mounted, the relative path "Cache/apk/" is used instead.
            sb.append(App.getInstance().getExternalCacheDir().getAbsolutePath()).append(File.separator).append("Cache/apk/"); //app目录下
            filePath = sb.toString();
        } else
            filePath = "Cache/apk/";

        File dir = new File(filePath);
        if (!dir.exists())
            dir.mkdirs();
        return filePath;
    }

    public static void deleteFileOrDir(String url) {
        File file = new File(url);
        if (file.exists()) {
            // The boolean results of delete are ignored, so a failed deletion goes unreported.
            if (file.isDirectory())
                FileUtils.deleteRecursively(file);
            else if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * delete File or Directory
     */
    private static void deleteRecursively(File file) {
        if (file == null || !file.exists())
            return;

        // Children are removed first because File.delete removes a directory only when it is
        // empty. A plain file passed here directly is not deleted, which is why deleteFileOrDir
        // handles files itself.
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                if (f.isFile())
                    f.delete();
                else if (f.isDirectory())
                    deleteRecursively(f);
            }
            file.delete();
        }
    }

    /**
     * 通知相册更新.
     * @param context 上下文.
     * @param filePath 文件路径名.
     */
    public static void scanMediaFile(Context context, String filePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * This is true only for MEDIA_MOUNTED, a read-write mount, so a read-only mount counts as not
     * mounted.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }
}
