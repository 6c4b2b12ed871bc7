/*
 * Measures and clears the app's cache directories. getCacheSize sums the internal cache directory
 * and, only when external storage is mounted, the external one, then formats the byte total as
 * text. clearAllCache deletes the same directories recursively and then has Glide drop its image
 * caches in the background.
 */
package com.dordenix.dordenix.utils;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ResultConsumer;
import io.reactivex.schedulers.Schedulers;

public class CacheUtils {

    /**
     * Both directories are walked by getDirSize, so a directory that can't be listed adds nothing
     * instead of failing the call.
     */
    public static String getCacheSize(Context context) throws Exception {
        long size = getDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getDirSize(context.getExternalCacheDir());
        }
        return formatFileSize(size);
    }

    /**
     * Deletes the cache directories themselves as well as their contents. A failure part way
     * through leaves the remaining files in place without reporting it.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
        // The image disk cache is cleared on an io scheduler and the memory cache afterwards on
        // the main thread, which Glide requires for it. Errors are ignored on purpose by the empty
        // handler, so the method returns before that work ends.
        Observable.just(context).subscribeOn(Schedulers.io())
                .map(new Function<Context, Boolean>() {
                    @Override
                    public Boolean apply(Context context) throws Exception {
                        Glide.get(context).clearDiskCache();
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        Glide.get(context).clearMemory();
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                    }
                });
    }

    /**
     * Deletes children depth first, since File.delete removes a directory only once it is empty.
     * It stops at the first child that can't be deleted and returns false up the whole chain. A
     * plain file is deleted directly.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Adds file lengths recursively through subdirectories. Any exception, such as listFiles
     * returning null for an unreadable directory, is printed, and the size counted up to that
     * point is returned.
     */
    public static long getDirSize(File dir) throws Exception {
        long size = 0;
        try {
            File[] flist = dir.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    /**
     * Divides by 1024 per step and uses the first unit whose value is at least 1, rounded half up
     * to two places. Example: 1536 bytes gives 1.5 kilobytes, printed as "1.50KB", and anything
     * under 1024 bytes gives "0K".
     */
    public static String formatFileSize(double fileS) {
        double kiloByte = fileS / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building from Double.toString rounds the decimal form that the double prints as, not
            // its exact binary value.
            BigDecimal bigDecimal = new BigDecimal(Double.toString(kiloByte));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(megaByte));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(gigaByte));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal bigDecimal = new BigDecimal(teraBytes);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }
}
