/*
 * Gives an ImageView zoom by composing two matrices: baseMatrix fits the drawable into the padded
 * content area, and suppMatrix holds the user's zoom and pan on top of it. Touch events feed a
 * ScaleGestureDetector and a GestureDetector. Their callbacks change suppMatrix through zoomTo or
 * a translation, then applyCheckedMatrix pulls the picture back inside the view and pushes
 * base-then-supp to the view. A change of view size, or a call to update, refits baseMatrix and
 * drops any zoom. Scales are read from suppMatrix alone, so 1 means the fitted size.
 */
package com.dordenix.dordenix.views.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Gives an ImageView pinch zoom (1x-3x), dragging while zoomed and double-tap zoom (1x, 1.75x,
 * 3x), by drawing it through a Matrix. While zoom is off the view keeps its own scale type and
 * touches pass through. update is called after the view's image changed.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * Zoom levels are factors on top of the fitted size, compared against getScale, which reads
     * suppMatrix only.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView imageView;
    /** The scale type the view had when attached, given back while zoom is off. */
    private final ImageView.ScaleType scaleType;
    /** Fits the drawable centred in the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of baseMatrix. */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Reused buffer for getScale, so reading the scale on each touch event allocates nothing.
     */
    private final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean zoomable = true;

    public PhotoViewAttacher(ImageView imageView, Context context) {
        this.imageView = imageView;
        // Read before the update call below, because update switches the view to MATRIX and this
        // is the type that setZoomable(false) gives back.
        this.scaleType = imageView.getScaleType();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector reports the change since its last event, so the new scale is the
                // current one times it; zoomTo clamps, so 2.8 times 1.2 ends at 3.0.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // GestureDetector reports distance as previous minus current position, so negating
                // it moves the picture with the finger; at 1x the check then centres it again, so
                // a pan only sticks once the picture is zoomed past the view.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyCheckedMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Cycles: below 1.75 goes to 1.75, from 1.75 to under 3 goes to 3, and 3 goes back
                // to 1, zooming about the tapped point.
                float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                zoomTo(target, e.getX(), e.getY());
                return true;
            }
        });
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // If the view has no size yet, baseMatrix stays identity here and onLayoutChange refits
        // once the view is laid out.
        update();
    }

    /**
     * setZoomable: turning zoom off drops the current zoom and gives the view its scale type back.
     */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        update();
    }

    /**
     * update: refits the image after it or the view changed.
     */
    public void update() {
        // Both branches drop the user's zoom, because updateBaseMatrix resets suppMatrix too.
        if (zoomable) {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            updateBaseMatrix();
        } else {
            suppMatrix.reset();
            imageView.setScaleType(scaleType);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!zoomable || imageView.getDrawable() == null) {
            return false;
        }
        // A second finger means a pinch, which a scrolling parent must not take over.
        ViewParent parent = v.getParent();
        if (event.getPointerCount() > 1 && parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // The scale detector runs first, so isInProgress is current when onScroll checks it for
        // the same event.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Every event is consumed while zoom is on, so the view's own touch handling, clicks
        // included, does not run.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of width or height refits; a move at the same size keeps the zoom, because
        // a refit resets it.
        if (zoomable && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
            updateBaseMatrix();
        }
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // postScale multiplies, so the factor is target over current: at 1.5, asking for 4 clamps
        // to 3 and posts a factor of 2.
        float factor = target / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyCheckedMatrix();
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // A missing drawable, an unmeasured view, or an intrinsic size of zero or less leaves
        // baseMatrix as identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio: a 1000x500 drawable in a 400x400 area scales by 0.4
            // to 400x200 and sits 100 down.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Keeps the picture on screen: centred on an axis where it is smaller than the view,
     * otherwise with no gap between its edge and the view's edge.
     */
    private void applyCheckedMatrix() {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            drawMatrix.mapRect(displayRect);
            int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            suppMatrix.postTranslate(fit(displayRect.left, displayRect.right, viewWidth),
                    fit(displayRect.top, displayRect.bottom, viewHeight));
        }
        applyMatrix();
    }

    /**
     * The shift along one axis that centres a span shorter than the view or closes a gap at an
     * edge.
     */
    private static float fit(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // Example: a 200-wide span starting at 50 in a 400-wide view shifts by (400 - 200) / 2
            // - 50 = 50, so it then starts at 100.
            return (viewSize - size) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            // A gap on the right: a span from -500 to 300 in a 400-wide view moves by 100, so its
            // end meets 400.
            return viewSize - end;
        }
        return 0;
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
