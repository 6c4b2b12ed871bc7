/*
 * Replacement for BigImageView's GlideLoaderException (the library is not used; the app's own
 * GlideImageLoader throws it): the failure GlideImageLoader reports when Glide cannot load an
 * image, given Glide's error drawable, which may be null.
 */
package com.github.piasy.biv.loader.glide;

import android.graphics.drawable.Drawable;

public class GlideLoaderException extends RuntimeException {

    public GlideLoaderException(Drawable errorDrawable) {
        super("Glide could not load the image");
    }
}
