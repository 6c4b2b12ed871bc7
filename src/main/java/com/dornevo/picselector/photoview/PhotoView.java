package com.dornevo.picselector.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * ImageView for the preview pager: the picture is fitted centred in the view, and can be pinched
 * between 1x and 3x, dragged and flung while larger than the view, and double-tapped through
 * 1x, 1.75x and 3x.
 * While the picture can still move sideways, canScrollHorizontally says so, so the ViewPager
 * leaves the drag to this view and only turns the page once an edge is reached.
 */
public class PhotoView extends ImageView {
    /**
     * Scales are relative to the fitted picture, so 1x means the whole picture fits the view.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;
    private static final int ZOOM_DURATION = 200;

    /** Fits the drawable centred in the view; recomputed when the drawable or the size changes. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of baseMatrix. */
    private final Matrix suppMatrix = new Matrix();
    /**
     * baseMatrix followed by suppMatrix. It is reused so no matrix is allocated per frame.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array for Matrix.getValues.
     */
    private final float[] matrixValues = new float[9];

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final Interpolator zoomInterpolator = new AccelerateDecelerateInterpolator();
    private FlingRunnable currentFling;

    public PhotoView(Context context) {
        super(context);
        // setImageMatrix only takes effect with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // The result is clamped to 1x through 3x. For example, at 2.8 a factor of 1.2
                // would give 3.36, so the target becomes 3.0 and the factor 3.0 / 2.8, about 1.07.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                // Scaling about the focus keeps the point between the fingers still.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyCheckedMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While pinching, finger movement zooms only and does not also pan.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The distances run from the new point to the old one, so they are negated to move
                // the picture with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyCheckedMatrix();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                currentFling = new FlingRunnable(getContext());
                currentFling.fling((int) velocityX, (int) velocityY);
                ViewCompat.postOnAnimation(PhotoView.this, currentFling);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target;
                // Cycles 1x to 1.75x to 3x and back to 1x. For example, 2.0 goes to 3.0.
                if (scale < MID_SCALE) {
                    target = MID_SCALE;
                } else if (scale < MAX_SCALE) {
                    target = MAX_SCALE;
                } else {
                    target = MIN_SCALE;
                }
                ViewCompat.postOnAnimation(PhotoView.this, new AnimatedZoomRunnable(scale, target, e.getX(), e.getY()));
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture is refitted and loses any zoom and pan.
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change refits the picture and resets zoom and pan.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops a running fling so the finger takes over.
            cancelFling();
        }
        // A second finger means a pinch, which the pager must not take for a page swipe.
        ViewParent parent = getParent();
        if (event.getPointerCount() > 1 && parent != null) {
            // Tells the pager not to take the touches while two or more fingers are down.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // The scale detector runs first, so isInProgress is up to date when the gesture callbacks
        // check it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consuming ACTION_DOWN makes the rest of the gesture come here.
        return true;
    }

    /**
     * A negative direction asks whether hidden picture lies to the left, a positive one to the
     * right; the ViewPager asks this before it starts a page drag.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return false;
        }
        if (direction < 0) {
            // The 0.5 px margin keeps matrix rounding from counting as scrollable. For example,
            // left = -0.3 counts as being at the edge.
            return rect.left < -0.5f;
        }
        return rect.right > getWidth() + 0.5f;
    }

    private void updateBaseMatrix() {
        // A running fling moves suppMatrix for the old geometry, so it is stopped before the
        // reset.
        cancelFling();
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // With no size on either side, for example a drawable whose intrinsic size is -1, the base
        // stays identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER keeps the aspect ratio and centres the picture. For example, 2000x1000 in a
            // 1000x1000 view is scaled by 0.5 to 1000x500, with its top at 250.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        // Scaling is always uniform, so the x scale stands for both axes.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * The drawable's bounds as shown on screen, or null when there is no drawable with a size.
     */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * Keeps the picture on screen: centred on an axis where it is smaller than the view,
     * otherwise with no gap between its edge and the view's edge.
     */
    private void applyCheckedMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            if (rect.width() <= viewWidth) {
                // For example, with a view 1000 wide and a picture 600 wide whose left is 100, dx
                // = 200 - 100 = 100, which centres it.
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            // Applied last, so the correction is in screen pixels.
            suppMatrix.postTranslate(dx, dy);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private void cancelFling() {
        if (currentFling != null) {
            currentFling.cancel();
            currentFling = null;
        }
    }

    /**
     * Moves the zoom from one scale to another about a fixed point, one step per frame.
     */
    private class AnimatedZoomRunnable implements Runnable {
        private final float zoomStart;
        private final float zoomEnd;
        private final float focalX;
        private final float focalY;
        private final long startTime;

        AnimatedZoomRunnable(float zoomStart, float zoomEnd, float focalX, float focalY) {
            this.zoomStart = zoomStart;
            this.zoomEnd = zoomEnd;
            this.focalX = focalX;
            this.focalY = focalY;
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            // Clamping t to 1 makes the last frame land exactly on zoomEnd.
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
            t = zoomInterpolator.getInterpolation(t);
            float scale = zoomStart + t * (zoomEnd - zoomStart);
            // postScale multiplies the current scale, so the factor is the target scale divided by
            // the current one. For example, 1.4 / 1.2 gives about 1.167.
            float factor = scale / getScale();
            suppMatrix.postScale(factor, factor, focalX, focalY);
            applyCheckedMatrix();
            // Reposted each frame until the end scale is reached.
            if (t < 1f) {
                ViewCompat.postOnAnimation(PhotoView.this, this);
            }
        }
    }

    /**
     * Carries a fling on in scroll coordinates (how far the picture's left and top edges lie
     * beyond the view's), each frame moving the picture by the change since the last one.
     */
    private class FlingRunnable implements Runnable {
        private final ScrollerProxy scroller;
        private int currentX;
        private int currentY;

        FlingRunnable(Context context) {
            scroller = ScrollerProxy.create(context);
        }

        void fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            // The scroll position is minus the picture's left edge. For example, left = -300 gives
            // startX = 300.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int minX;
            int maxX;
            int minY;
            int maxY;
            if (viewWidth < rect.width()) {
                minX = 0;
                // For example, a picture 3000 wide in a view 1000 wide can scroll from 0 to 2000.
                maxX = Math.round(rect.width() - viewWidth);
            } else {
                // A picture no wider than the view gets a zero range, so it does not move on this
                // axis.
                minX = maxX = startX;
            }
            if (viewHeight < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height() - viewHeight);
            } else {
                minY = maxY = startY;
            }
            currentX = startX;
            currentY = startY;
            // A finger moving right moves the picture right, which lowers the scroll position.
            scroller.fling(startX, startY, -velocityX, -velocityY, minX, maxX, minY, maxY, 0, 0);
        }

        void cancel() {
            // After this, computeScrollOffset returns false, so run stops reposting.
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                // Scrolling further moves the picture the other way. For example, going from 300
                // to 350 translates by -50.
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                applyCheckedMatrix();
                currentX = newX;
                currentY = newY;
                ViewCompat.postOnAnimation(PhotoView.this, this);
            }
        }
    }
}
