/*
 * Part of the replacement for the app's fork of BigImageView (the library is not used): holds the
 * callback through which a BigImageView reports the size of the image it has loaded.
 */
package com.github.piasy.biv.view;

public final class ImageCallbacks {

    private ImageCallbacks() {
    }

    public interface SizeCallback {

        /**
         * The loaded image is width x height pixels.
         */
        void onSizeChanged(int width, int height);
    }
}
