package com.github.piasy.biv;

import com.github.piasy.biv.loader.ImageLoader;

/**
 * Holder of {@link ImageLoader}.
 */
public final class ImageLoaderHolder {

    /**
     * volatile, so a holder published by init on one thread is seen by getImageLoader on another.
     */
    private static volatile ImageLoaderHolder instance = null;
    private ImageLoader imageLoader;

    private ImageLoaderHolder(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Stores the given {@link ImageLoader} in a new holder instance.
     *
     * @param imageLoader {@link ImageLoader} instance
     */
    public static void init(ImageLoader imageLoader) {
        instance = new ImageLoaderHolder(imageLoader);
    }

    /**
     * Clears the current {@link ImageLoader} instance.
     */
    public static void clear() {
        // clear keeps the holder, so later getImageLoader calls return null rather than throwing
        // until init runs again.
        if (instance != null) {
            instance.clearImageLoader();
        }
    }

    /**
     * Sets the current {@link ImageLoader} instance to null.
     */
    private void clearImageLoader() {
        imageLoader = null;
    }

    /**
     * Gets the current {@link ImageLoader} instance.
     *
     * @return {@link ImageLoader} instance
     */
    public static ImageLoader getImageLoader() {
        if (instance == null) {
            throw new IllegalStateException("You must initialize BigImageViewer before use it!");
        }

        return instance.imageLoader;
    }
}
