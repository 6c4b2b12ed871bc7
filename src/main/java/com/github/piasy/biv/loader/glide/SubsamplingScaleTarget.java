/*
 * Glide target that binds a file download to a SubsamplingScaleImageView. ViewTarget ties the
 * request to the view, and clearing the request resets the view to a placeholder drawable.
 */
package com.github.piasy.biv.loader.glide;

import android.graphics.drawable.Drawable;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class SubsamplingScaleTarget extends ViewTarget<SubsamplingScaleImageView, File> {
    private SubsamplingScaleImageView imageView;
    private final String imageUri;

    protected SubsamplingScaleTarget(SubsamplingScaleImageView view, String uri) {
        super(view);
        this.imageView = view;
        this.imageUri = uri;
    }

    /**
     * Does nothing here, so showing the downloaded file is left to subclasses.
     */
    @Override
    public void onResourceReady(File resource, Transition<? super File> transition) {

    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // Replaces whatever image the view held with the placeholder once Glide clears the
        // request.
        imageView.setImage(ImageSource.resource(R.drawable.empty_placeholder));
    }

    @Override public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
    }
}
