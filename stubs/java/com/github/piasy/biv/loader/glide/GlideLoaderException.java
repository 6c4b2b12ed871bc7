/*
 * Replacement for BigImageView's GlideLoaderException (the library is not used; the app's own
 * GlideImageLoader throws it): the failure GlideImageLoader reports when Glide cannot load an
 * image. Glide's error drawable, which may be null, goes with it.
 */
package com.github.piasy.biv.loader.glide;

import android.graphics.drawable.Drawable;

public class GlideLoaderException extends RuntimeException {

    private final Drawable errorDrawable;

    public GlideLoaderException(Drawable errorDrawable) {
        super("Glide could not load the image");
        this.errorDrawable = errorDrawable;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }
}
