/*
 * Downloads images with Glide to local files and hands each file to an ImageLoader callback for a
 * SubsamplingScaleImageView. Every load method builds its own anonymous SubsamplingScaleTarget.
 * When Glide has a file, the target reports onCacheHit and then onSuccess. When the load fails, it
 * wraps the error drawable in a GlideLoaderException for onFail. Requests for http and https
 * addresses are wrapped in GlideUrl with one shared header set, built once in the constructor,
 * while other Uris reach Glide unchanged. A width or height of zero means no resizing.
 */
package com.github.piasy.biv.loader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.transition.Transition;

public final class GlideImageLoader implements com.github.piasy.biv.loader.ImageLoader {

    private final ConcurrentHashMap<Integer, SubsamplingScaleTarget> targets =
            new ConcurrentHashMap<>();
    /**
     * Built once in the constructor and reused by buildModel, buildDownloadRequest and
     * loadImageFromString, so every GlideUrl this loader makes carries the same headers.
     */
    private LazyHeaders headers;

    private GlideImageLoader(Context context, okhttp3.OkHttpClient client) {
        // This Referer header goes with every request whose URL is wrapped in GlideUrl.
        headers =new LazyHeaders.Builder().addHeader("Referer", "http://imgsmall.dmzj.com/").build();
    }

    public static GlideImageLoader create(Context context) {
        // Passes a null client; the constructor builds the headers without reading the context or
        // the client.
        return create(context, null);
    }

    public static GlideImageLoader create(Context context, okhttp3.OkHttpClient client) {
        return new GlideImageLoader(context, client);
    }


    @Override
    public void loadImage(SubsamplingScaleImageView imageView, int viewId, Uri uri, final com.github.piasy.biv.loader.ImageLoader.Callback callback) {
        // A fresh target per call, handed to Glide's into, ties the request to imageView and
        // routes results only to this call's callback.
        SubsamplingScaleTarget target = new SubsamplingScaleTarget(imageView, uri.toString()) {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                // The superclass runs first, then onCacheHit and onSuccess receive the same
                // downloaded file, in that order.
                super.onResourceReady(resource, transition);
                callback.onCacheHit(resource);
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Glide supplies only a drawable here, which may be null, and GlideLoaderException
                // carries it to the caller.
                callback.onFail(new GlideLoaderException(errorDrawable));
            }
        };

        // downloadOnly caches the data of a local Uri too; asFile caches only remote data, and no
        // decoder makes a File of a local stream, so a file:// Uri would never load.
        Glide.with(imageView.getContext())
            .downloadOnly()
            .load(buildModel(uri))
            .apply(buildDownloadRequest(imageView.getContext(), uri, 0, 0))
            .into(target);
    }

    @Override
    public void loadImageResized(SubsamplingScaleImageView imageView, int width, int height, int viewId, Uri uri, final com.github.piasy.biv.loader.ImageLoader.Callback callback) {
        SubsamplingScaleTarget target = new SubsamplingScaleTarget(imageView, uri.toString()) {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                super.onResourceReady(resource, transition);
                callback.onCacheHit(resource);
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.onFail(new GlideLoaderException(errorDrawable));
            }
        };

        // Unlike loadImage, the size reaches both the outer options and the download request, so
        // 800 by 600 becomes a centerCrop to 800x600.
        Glide.with(imageView.getContext())
                .downloadOnly()
                .load(buildModel(uri))
                .apply(buildResizeOptions(width, height))
                .apply(buildDownloadRequest(imageView.getContext(), uri, width, height))
                .into(target);
    }

    /**
     * The string is loaded as a GlideUrl, so the stored headers go with it; Uri.parse is only
     * used to build the download request.
     */
    @Override
    public void loadImageFromString(SubsamplingScaleImageView imageView, int width, int height, int viewId, String imageResource, final com.github.piasy.biv.loader.ImageLoader.Callback callback) {

        SubsamplingScaleTarget target = new SubsamplingScaleTarget(imageView, imageResource) {

            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                super.onResourceReady(resource, transition);
                callback.onCacheHit(resource);
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.onFail(new GlideLoaderException(errorDrawable));
            }
        };

        // Loads asFile with a GlideUrl for any string, whatever its scheme, whereas loadImage
        // chooses its model through buildModel.
        Glide.with(imageView.getContext())
            .asFile()
            .load(new GlideUrl(imageResource, headers))
            .apply(buildResizeOptions(width, height))
            .apply(buildDownloadRequest(imageView.getContext(), Uri.parse(imageResource), width, height))
            .into(target);
    }

    /**
     * Builds a request for the same address with the stored headers and resize options, which
     * callers pass to apply on the outer request.
     */
    private RequestBuilder<File> buildDownloadRequest(Context context, Uri uri, int width, int height) {
        return Glide.with(context)
                .asFile()
                .load(new GlideUrl(uri.toString(), headers))
                .apply(buildResizeOptions(width, height));
    }

    private RequestOptions buildResizeOptions(int width, int height) {
        // Both sides must be nonzero: 1080 by 1920 gives centerCrop plus override(1080, 1920),
        // while 1080 by 0, or the 0 and 0 from loadImage, gives default options.
        if (width != 0 && height != 0) {
            return (new RequestOptions()).centerCrop().override(width, height);
        } else {
            return new RequestOptions();
        }
    }

    private Object buildModel(Uri uri) {
        // A Uri without a scheme returns null here, and equalsIgnoreCase(null) is false, so it
        // falls through to the raw Uri.
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return new GlideUrl(uri.toString(), headers);
        }
        // Other Uris, such as file or content ones, go to Glide as they are, so no headers are
        // attached.
        return uri;
    }

    @Override
    public void trimMemory(int level) {
        // The level goes to handleTrimMemory, whose body is empty, so nothing is trimmed here.
        handleTrimMemory(level);
    }

    private void handleTrimMemory(int level) {
    }

}
