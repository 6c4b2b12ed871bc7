package com.dordenix.network.utils;

import android.text.TextUtils;

import com.dordenix.network.NetworkInitializer;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.PicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {

    public static String getComicDir(long comicId) {
        File baseDir = NetworkInitializer.getAppContext().getExternalFilesDir("manga");
        File comicDir = new File(baseDir, comicId + "");
        // mkdirs also creates the "manga" parent; its boolean result is not checked.
        if (!comicDir.exists()) {
            comicDir.mkdirs();
        }
        return comicDir.getAbsolutePath();
    }

    public static String getChapterDir(long comicId, long chapterId) {
        File comicDir = new File(getComicDir(comicId));
        File chapterDir = new File(comicDir, chapterId+"");
        if (!chapterDir.exists()) {
            chapterDir.mkdirs();
        }
        return chapterDir.getAbsolutePath();
    }

    public static String getCoverPath(ComicInfo comic) {
        String cover = "";

        // Providers 4 and 7 use the source cover address, and all other providers use the regular
        // cover field.
        if (!ProviderTypes.isSpecialProvider((int) comic.getProvider())) {
            cover = comic.getCover();
        } else {
            cover = comic.getSource_cover();
        }

        File comicDir = new File(getComicDir(comic.getId()));
        // Flattens the address into a single file name, so "img/a/1.jpg" becomes "img_a_1.jpg".
        cover = cover.replaceAll("/", "_");
        File coverFile = new File(comicDir, cover);

        return coverFile.getAbsolutePath();
    }

    public static String getPicPath(PicInfo picInfo) {
        String picPath = "";

        // Regular providers prefer the stored image path and fall back to the URL; providers 4 and
        // 7 always use the URL.
        if (!ProviderTypes.isSpecialProvider(picInfo.getProvider())) {
            picPath = picInfo.getImg_path();
            if (TextUtils.isEmpty(picPath)) {
                picPath = picInfo.getImg_url();
            }
        } else {
            picPath = picInfo.getImg_url();
        }

        // With no image address, returns an empty string without touching the chapter folder.
        if (TextUtils.isEmpty(picPath)) {
            return "";
        }

        File chapterDir = new File(getChapterDir(picInfo.getBook_id(), picInfo.getChapter_id()));
        picPath = picPath.replaceAll("/", "_");
        File pic = new File(chapterDir, picPath);

        return pic.getAbsolutePath();
    }

    /**
     * Returns the suffix from the last dot, including the dot: "a.jpg" gives ".jpg", while "a.",
     * "a" or null give an empty string.
     */
    public static String getFileExtension(String path) {
        String extension = "";
        if (path != null && path.length() > 0) {
            int i = path.lastIndexOf('.');
            if (i > -1 && i < path.length() - 1) {
                extension = path.substring(i);
            }
        }

        return extension;
    }

    /**
     * Collects only regular files, depth first; rootPath must be an existing directory, because
     * the array from listFiles is iterated without a check.
     */
    public static List<File> listFilesRecursive(String rootPath) {
        List<File> result = new ArrayList<File>();
        File baseDir = new File(rootPath);
        File[] files = baseDir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                result.add(file);
            } else if (file.isDirectory()) {
                result.addAll(listFilesRecursive(file.getAbsolutePath()));
            }
        }

        return result;
    }

    public static void deleteFile(String path) {
        File originFile = new File(path);
        if (originFile.exists()) {
            if (originFile.isDirectory()) {
                deleteDirectory(originFile);
            } else if (originFile.isFile()) {
                originFile.delete();
            }
        }
    }

    /**
     * Children are removed first because File.delete cannot remove a non-empty directory.
     */
    private static void deleteDirectory(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;

        for(File file : dir.listFiles()) {
            if(file.isFile() )
                file.delete();
            else if ( file.isDirectory())
                deleteDirectory(file);
        }
        dir.delete();
    }
}
