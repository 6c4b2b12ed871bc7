/*
 * Glide bitmap transformation that splits an image into left and right halves and stacks them
 * vertically, but only when DensityUtils.aspectRatio(h, w) exceeds 1.2. transform validates the
 * requested size, runs transformBitmap, and wraps the result in a new pooled resource only if a
 * new bitmap was produced. The upDown flag picks which half lands on top and is part of getId,
 * which feeds the disk cache key, equals and hashCode, so the two settings are cached separately.
 */
package com.dordenix.dordenix.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.dordenix.dordenix.utils.DensityUtils;

import java.security.MessageDigest;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class BitmapUpDownTransform implements Transformation<Bitmap> {

    /**
     * When true, the right half is drawn on top and the left half below; when false, the left half
     * stays on top.
     */
    private boolean upDown = false;
    private Paint paint;
    public BitmapUpDownTransform(boolean upDown) {
        this.upDown = upDown;
        paint = new Paint();
    }

    public String getId() {
        // Yields e.g. "UpDownBitmapTransformation r=true)"; two instances with the same flag get
        // the same id and hash.
        return "UpDownBitmapTransformation" +
                " r=" + upDown +
                ")";
    }

    private Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool,
                                  @NonNull Bitmap toTransform,  int outWidth,  int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        if(DensityUtils.aspectRatio(h,w) > 1.2F) {
            // The output is half as wide and twice as tall, e.g. 800x600 becomes 400x1200; the two
            // destination rectangles together cover every pixel of it.
            Bitmap result = pool.get(w / 2, h * 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Rect rect1 = new Rect(0, 0, w / 2, h);
            // For an odd width the right half is one pixel wider than w / 2, so drawBitmap scales
            // it slightly to fit.
            Rect srcRect1 = new Rect(w / 2, 0, w, h);
            // Despite its name, srcRect2 is used only as the top destination area, and targetRect2
            // as the bottom one.
            Rect srcRect2 = new Rect(0, 0, w / 2, h);
            Rect targetRect2 = new Rect(0, h, w / 2, h * 2);
            if(upDown) {
                canvas.drawBitmap(toTransform, rect1, targetRect2, paint);
                canvas.drawBitmap(toTransform, srcRect1, srcRect2, paint);
            } else {
                canvas.drawBitmap(toTransform, rect1, srcRect2, paint);
                canvas.drawBitmap(toTransform, srcRect1, targetRect2, paint);
            }

            return result;
        }
        // Images at or below the ratio come back as the same object, which transform detects to
        // reuse the original resource.
        return toTransform;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource,  int outWidth,
                                            int outHeight) {

        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }

        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the bitmap's own size is used
        // instead.
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight()
                : outHeight;

        Bitmap transformed =
               transformBitmap(context.getApplicationContext(), pool, toTransform, targetWidth, targetHeight);

        // Wrapping the new bitmap with the pool lets Glide recycle it later; an unchanged bitmap
        // keeps its original resource.
        return toTransform.equals(transformed) ? resource : BitmapResource.obtain(transformed, pool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((getId()).getBytes());
    }

    @Override
    public boolean equals(Object other) {
        // Instances compare equal only when upDown matches, in line with their cache keys.
        return other instanceof BitmapUpDownTransform
                && ((BitmapUpDownTransform) other).upDown == upDown;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
