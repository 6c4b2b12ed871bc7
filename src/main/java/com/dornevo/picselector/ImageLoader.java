package com.dornevo.picselector;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载接口, supplied by the app through CropParams so the selector can show pictures with the
 * app's own image library.
 */
public interface ImageLoader {
    /** Loads the local file at path into imageView at the given size (grid cells, folder covers). */
    void displayImage(Context context, String path, ImageView imageView, int width, int height);

    /** Loads the local file at path into imageView with no size given (full-screen preview). */
    void displayImage(Context context, String path, ImageView imageView);
}
