package com.dornevo.picselector;

import android.content.Context;
import android.widget.ImageView;

/**
 * 裁剪相关参数; also carries the ImageLoader the selector's screens load pictures through.
 */
public class CropParams {
    /**
     * Null unless the builder was given one. In that case both loadImage methods throw a
     * NullPointerException, so setImageLoader must be called before build.
     */
    private ImageLoader imageLoader;

    /**
     * Private, so instances come only from Builder.
     */
    private CropParams(Builder builder) {
        this.imageLoader = builder.imageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void loadImage(Context context, String path, ImageView imageView, int width, int height) {
        imageLoader.displayImage(context, path, imageView, width, height);
    }

    public void loadImage(Context context, String path, ImageView imageView) {
        imageLoader.displayImage(context, path, imageView);
    }

    public static class Builder {
        private ImageLoader imageLoader;

        /**
         * The context is not kept; loading takes the caller's context each time.
         */
        public Builder(Context context) {
        }

        /**
         * Returns the builder so calls can be chained.
         */
        public Builder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public CropParams build() {
            return new CropParams(this);
        }
    }
}
