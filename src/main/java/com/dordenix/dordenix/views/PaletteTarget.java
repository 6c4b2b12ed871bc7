/*
 * A Glide view target that shows a loaded bitmap and then derives one colour from it with Palette,
 * passing that colour to a ColorCallback. Clearing a load shows a transparent drawable, and
 * starting a load shows the placeholder.
 */
package com.dordenix.dordenix.views;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.ViewTarget;

public class PaletteTarget extends ViewTarget<ImageView, Bitmap> {

    private ImageView imageView;
    private ColorCallback colorCallback;

    public interface ColorCallback {
        void onColorExtracted(int color);
    }

    public PaletteTarget(ImageView view, ColorCallback colorCallback) {
        super(view);
        this.imageView = view;
        this.colorCallback = colorCallback;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // Colour 0 is transparent, so the view drops the previous image when Glide releases it.
        imageView.setImageDrawable(new ColorDrawable(0));
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> GlideAnimation) {
        imageView.setImageBitmap(resource);
        // The bitmap is displayed first; colour extraction then runs through Palette's
        // asynchronous generate, so the callback arrives later than the image.
        extractPalette(resource);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
    }

    private void extractPalette(Bitmap bitmap) {
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                Palette.Swatch swatch;
                // Swatches are tried in the order dark muted, dark vibrant, muted, and the first
                // one present is reported, so the callback fires at most once. If all three are
                // null, no colour is reported for that image.
                if ((swatch = palette.getDarkMutedSwatch()) != null) {
                    colorCallback.onColorExtracted(swatch.getRgb());
                }else if ((swatch = palette.getDarkVibrantSwatch()) != null) {
                    colorCallback.onColorExtracted(swatch.getRgb());
                }else if ((swatch = palette.getMutedSwatch()) != null) {
                    colorCallback.onColorExtracted(swatch.getRgb());
                }
            }
        });
    }
}
