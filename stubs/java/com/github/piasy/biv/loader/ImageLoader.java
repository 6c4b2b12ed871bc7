/*
 * Replacement for BigImageView's ImageLoader interface (the library is not used; the app ships its
 * own fork of the Glide loader, com.github.piasy.biv.loader.glide.GlideImageLoader, which
 * implements this). The loader fetches an image into a file for a SubsamplingScaleImageView and
 * reports the file, or the failure, through a Callback.
 */
package com.github.piasy.biv.loader;

import android.net.Uri;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public interface ImageLoader {

    void loadImage(SubsamplingScaleImageView imageView, int viewId, Uri uri, Callback callback);

    /**
     * Same as loadImage, asking for the image at width x height when both are nonzero.
     */
    void loadImageResized(SubsamplingScaleImageView imageView, int width, int height, int viewId, Uri uri,
            Callback callback);

    /**
     * Loads an image given as a URL string.
     */
    void loadImageFromString(SubsamplingScaleImageView imageView, int width, int height, int viewId,
            String imageResource, Callback callback);

    void trimMemory(int level);

    interface Callback {

        /**
         * The image file is at hand; onSuccess follows with the same file.
         */
        void onCacheHit(File image);

        void onSuccess(File image);

        void onFail(Exception error);
    }
}
