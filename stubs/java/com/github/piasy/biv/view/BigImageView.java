/*
 * Replacement for the app's fork of BigImageView (the library is not used), written from the
 * calls in ComicReadBinder: a view holding a SubsamplingScaleImageView. showImage(source, width,
 * height) fetches the image through the ImageLoader set in ImageLoaderHolder (GlideImageLoader),
 * asking for it at width x height when both are nonzero, shows the downloaded file and reports the
 * file's image size to the SizeCallback.
 */
package com.github.piasy.biv.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.piasy.biv.ImageLoaderHolder;
import com.github.piasy.biv.loader.ImageLoader;

import java.io.File;

public class BigImageView extends FrameLayout {

    private static final String TAG = "BigImageView";

    private final SubsamplingScaleImageView ssiv;
    private ImageCallbacks.SizeCallback sizeCallback;
    /**
     * Size of the image shown now; 0 until the current image has loaded.
     */
    private int imageWidth;
    private int imageHeight;

    private final ImageLoader.Callback loaderCallback = new ImageLoader.Callback() {
        @Override
        public void onCacheHit(File image) {
            // onSuccess follows with the same file and shows it.
        }

        @Override
        public void onSuccess(File image) {
            ssiv.setImage(ImageSource.uri(Uri.fromFile(image)));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.getAbsolutePath(), options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                imageWidth = options.outWidth;
                imageHeight = options.outHeight;
                if (sizeCallback != null) {
                    sizeCallback.onSizeChanged(imageWidth, imageHeight);
                }
            }
        }

        @Override
        public void onFail(Exception error) {
            Log.w(TAG, "image load failed", error);
        }
    };

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ssiv = new SubsamplingScaleImageView(context);
        addView(ssiv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SubsamplingScaleImageView getSSIV() {
        return ssiv;
    }

    /**
     * The callback hears the size of each image loaded from now on; if the current image has
     * already loaded, it hears that size at once.
     */
    public void setSizeCallback(ImageCallbacks.SizeCallback sizeCallback) {
        this.sizeCallback = sizeCallback;
        if (sizeCallback != null && imageWidth > 0 && imageHeight > 0) {
            sizeCallback.onSizeChanged(imageWidth, imageHeight);
        }
    }

    /**
     * Shows the image at a URL, asked for at width x height when both are nonzero.
     */
    public void showImage(String url, int width, int height) {
        imageWidth = 0;
        imageHeight = 0;
        ImageLoaderHolder.getImageLoader().loadImageFromString(ssiv, width, height, hashCode(), url, loaderCallback);
    }

    /**
     * Shows the image at a Uri (a local file in the app), asked for at width x height when both
     * are nonzero.
     */
    public void showImage(Uri uri, int width, int height) {
        imageWidth = 0;
        imageHeight = 0;
        ImageLoaderHolder.getImageLoader().loadImageResized(ssiv, width, height, hashCode(), uri, loaderCallback);
    }
}
