/*
 * A Glide view target that puts a loaded bitmap into its ImageView, first reporting the bitmap's
 * pixel size to a SizeListener. Clearing a load shows a transparent drawable, and starting a load
 * shows the placeholder.
 */
package com.dordenix.dordenix.views;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.dordenix.dordenix.utils.MessageUtils;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.ViewTarget;

public class BitmapTarget extends ViewTarget<ImageView, Bitmap> {

    private ImageView imageView;
    private int width, height;
    private SizeListener sizeListener;

    public interface SizeListener {
        void onSizeKnown(int width, int height);
    }

    public BitmapTarget(ImageView view, SizeListener sizeListener) {
        super(view);
        this.imageView = view;
        this.sizeListener = sizeListener;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // ColorDrawable(0) is fully transparent, so a cleared load leaves an empty area instead of
        // the old bitmap.
        imageView.setImageDrawable(new ColorDrawable(0));
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap>GlideAnimation) {
        width = resource.getWidth();
        height = resource.getHeight();
        MessageUtils.logDebug("onResourceReady:"+width+" "+height);
        // The listener hears the size before the bitmap is set on the view; sizeListener must be
        // non-null here or this call throws.
        sizeListener.onSizeKnown(width, height);
        imageView.setImageBitmap(resource);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // The placeholder may be null, which leaves the view with no image while the load runs.
        imageView.setImageDrawable(placeholder);
    }
}
