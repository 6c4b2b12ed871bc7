/*
 * Turns touch events on one view into zoom, pan, tap and fling effects, all kept in suppMatrix.
 * Events arrive through handleTouch or the optional listener and go to a GestureDetector and a
 * ScaleGestureDetector, which call back into this class. Scroll, scale and fling work all ends in
 * scaleBy or translateBy: each changes suppMatrix, clamps it with checkMatrixBounds and reports to
 * the TouchCallback. Animated zoom and fling are Runnables that repost themselves on the view
 * until done. setRect must supply the content size before bounds and flings mean anything.
 */
package com.dordenix.dordenix.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import com.dordenix.dordenix.views.ScalableRecyclerView;

import java.lang.ref.WeakReference;

/**
 * 实现多点触控缩放、单、双击、屏幕滑动、惯性滑动等手势
 */
public class ImageTouchHandler implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Receives every gesture outcome; each call is skipped while no callback is set.
     */
    public interface TouchCallback {
        void onCartoonDown(MotionEvent evt);
        void onCartoonMove(MotionEvent evt);
        void onCartoonFling(float velocityX, float velocityY);
        boolean onCartoonTouch(MotionEvent evt);
        void onCartoonTranslate(float x, float y);
        void onCartoonScale(float scale, float focusX, float focusY);
        void onCartoonCancel(MotionEvent evt);
    }

    /**
     * Applied before suppMatrix each time getDisplayRect rebuilds drawMatrix.
     */
    final Matrix baseMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    /**
     * Holds all user zoom and pan; getScale and the bounds checks read it.
     */
    public final Matrix suppMatrix = new Matrix();
    /**
     * Only its width and height are used, as the content size.
     */
    private final RectF imageRect = new RectF();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array reused by every getValue call.
     */
    private final float[] matrixValues = new float[9];
    /**
     * -1 falls to translateBy's default branch, so movement is free on both axes.
     */
    private int scrollDirection = -1;
    private WeakReference<View> viewRef;
    public final float touchSlop;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private int zoomDuration = 300;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private TouchCallback callback;
    /**
     * Set by every scaleBy. It stays set until onDown, onScaleEnd at scale 1 or more, or the last
     * frame of a scale animation, and while set onScroll does no dragging.
     */
    private boolean isScaling = false;
    private boolean isDragging = false;
    private boolean scaleEnabled = true;
    private boolean blockTouch = false;
    private FlingRunner flinger;

    public ImageTouchHandler(View v) {
        this(v, false);
    }

    /**
     * The listener installed here feeds both detectors on every event, without checking
     * scaleEnabled or blockTouch.
     */
    public ImageTouchHandler(View v, boolean initHandler) {
        Context context = v.getContext();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        viewRef = new WeakReference<View>(v);
        touchSlop = configuration.getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);
        if (initHandler) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent evt) {
                    // The two results are kept in separate variables so both detectors always see
                    // the event; a short-circuit || would skip the scale detector.
                    boolean ret = gestureDetector.onTouchEvent(evt);
                    boolean result = scaleDetector.onTouchEvent(evt);
                    return ret || result;
                }
            });
        }
    }

    public void setCallback(TouchCallback callback) {
        this.callback = callback;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setScrollDirection(int scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    /**
     * Taking the length of the first column gives the scale even under rotation; a plain 2x zoom
     * gives sqrt(2² + 0²) = 2.
     */
    public float getScale() {
        return (float) Math.sqrt((float) Math.pow(getValue(suppMatrix, Matrix.MSCALE_X), 2)
                + (float) Math.pow(getValue(suppMatrix, Matrix.MSKEW_Y), 2));
    }

    @Override public boolean onSingleTapConfirmed(MotionEvent evt) {
        if (hasCallback()) {
            return callback.onCartoonTouch(evt);
        }
        return false;
    }

    @Override public boolean onDoubleTap(MotionEvent evt) {
        if (scaleEnabled) {
            View v = getView();
            if (v == null) { return false; }
            float currentScale = getScale();
            // A scale of 1.2 animates to 2, and a scale of 2 animates back to 1.
            float targetScale = currentScale > 1.5 ? 1.00f : 2.00f;
            post(v, new AnimatedScaleRunner(evt.getX(), evt.getY(), currentScale, targetScale));
        }
        // Runs even when scaling is disabled.
        if (hasCallback()) { callback.onCartoonCancel(evt); }
        return true;
    }

    @Override public boolean onDoubleTapEvent(MotionEvent evt) {
        return false; }

    @Override public boolean onDown(MotionEvent evt) {
        // Stops a running fling and resets both gesture flags, so each new touch starts fresh.
        stopFling();
        isDragging = false;
        isScaling = false;
        if (hasCallback()) {
            callback.onCartoonDown(evt);
        }
        return false;
    }

    @Override public boolean onScroll(MotionEvent evt1, MotionEvent evt2, float dx, float dy) {
        if (isScaling) { return true; }
        if (!isDragging) {
            // Dragging starts only when this event's own distance reaches the touch slop and the
            // content is zoomed past 1. It then stays on until the next onDown.
            isDragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop && getScale() > 1f;
        }
        if (isDragging) {
            // The detector gives the previous position minus the current one, so the values are
            // negated to move the content with the finger.
            translateBy(-dx, -dy);
            return true;
        }
        return false;
    }

    @Override public void onShowPress(MotionEvent evt) { }

    @Override public boolean onSingleTapUp(MotionEvent evt) { return false; }

    @Override public void onLongPress(MotionEvent evt) {
        if (hasCallback()) {
            callback.onCartoonMove(evt);
        }
    }

    @Override public boolean onFling(MotionEvent evt1, MotionEvent evt2, float dx, float dy) {
        View v = getView();
        boolean isScale = getScale() > 1.0f;
        boolean isRecyclerView = v instanceof ScalableRecyclerView;
        // Only zoomed content flings. The scroller gets only horizontal velocity on a
        // ScalableRecyclerView, while the callback below gets only vertical velocity there.
        if (v != null && isScale) {
            flinger = new FlingRunner(v.getContext());
            int width = (int) imageRect.width(), height = (int) imageRect.height();
            // The scroller position is -rect.left, so a rightward finger velocity becomes a
            // decreasing position.
            int velocityX = -(int) dx;
            int velocityY = isRecyclerView ? 0 : -(int) dy;
            flinger.fling(width, height, velocityX, velocityY);
            post(v, flinger);
        }
        if (hasCallback() && isScale) {
            dx = isRecyclerView ? 0.0f : dx;
            callback.onCartoonFling(dx, dy);
        }
        return true;
    }

    @Override public boolean onScaleBegin(ScaleGestureDetector detector) { return true; }

    @Override public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        // Rejects a NaN or infinite factor so it never reaches the matrix.
        if (!Float.isNaN(scale) && !Float.isInfinite(scale)) {
            scaleBy(scale, detector.getFocusX(), detector.getFocusY());
            return true;
        }
        return false;
    }

    @Override public void onScaleEnd(ScaleGestureDetector detector) {
        float currentScale = getScale();
        // Below 1 the view animates back to 1, and isScaling is cleared by the animation's last
        // frame rather than here.
        if (currentScale < 1f) {
            View v = getView();
            post(v, new AnimatedScaleRunner(detector.getFocusX(), detector.getFocusY(),
                    currentScale, 1.0f));
        } else {
            isScaling = false;
        }
    }

    /**
     * The gesture detector always gets the event; the scale detector gets it only while scaling is
     * enabled.
     */
    public boolean handleTouch(MotionEvent evt) {
        if (blockTouch) { return false; }
        boolean scaleFlag = false;
        boolean gestureFlag = gestureDetector.onTouchEvent(evt);
        if (scaleEnabled) {
            scaleFlag = scaleDetector.onTouchEvent(evt);
        }
        return gestureFlag || scaleFlag;
    }

    public void setRect(float left, float top, float right, float bottom) {
        imageRect.set(left, top, right, bottom);
    }

    public void resetScale() {
        float scale = getScale();
        if (scale != 1.0f) {
            // Dividing by the current scale returns it to 1, for example 2 times 0.5. Scaling
            // about (0,0) is then re-centred or clamped by checkMatrixBounds.
            scaleBy(1 / scale, 0, 0);
        }
    }

    private boolean hasCallback() {
        return callback != null;
    }

    private RectF getDisplayRect() {
        // drawMatrix is rebuilt on each call, so the public field reflects the last bounds
        // calculation.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        // Mapping a content-sized rect from the origin gives the content's on-screen bounds.
        displayRect.set(0, 0, imageRect.width(), imageRect.height());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    private float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    /**
     * Content area of the view without padding; 0 once the view is gone.
     */
    private int getViewWidth(View v) {
        if (v == null) { return 0; }
        return v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
    }

    private int getViewHeight(View v) {
        if (v == null) { return 0; }
        return v.getHeight() - v.getPaddingTop() - v.getPaddingBottom();
    }

    private void scaleBy(float scale, float focusX, float focusY) {
        isScaling = true;
        // The scale is applied about the focus point in view coordinates, so that point stays put
        // on screen.
        suppMatrix.postScale(scale, scale, focusX, focusY);
        checkMatrixBounds();
        if (hasCallback()) {
            callback.onCartoonScale(scale, focusX, focusY);
        }
    }

    /**
     * The callback gets the requested dx and dy even when an axis is locked or the bounds check
     * moves the content back.
     */
    private void translateBy(float dx, float dy) {
        // 0: vertical only, 1: horizontal only, 2: locked, otherwise free
        switch (scrollDirection) {
            case 0:
                suppMatrix.postTranslate(0f, dy);
                break;
            case 1:
                suppMatrix.postTranslate(dx, 0f);
                break;
            case 2:
                break;
            default:
                suppMatrix.postTranslate(dx, dy);
                break;
        }
        checkMatrixBounds();
        if (hasCallback()) { callback.onCartoonTranslate(dx, dy); }
    }

    /**
     * On each axis, content smaller than the view is centred. Larger content is pulled back when a
     * gap shows at its start edge, or at its end edge. For example, with a view height of 1000,
     * content 800 tall at top 50 gives deltaY 100 - 50 = 50. Content 2000 tall at top 30 gives
     * -30.
     */
    private boolean checkMatrixBounds() {
        final View v = getView();
        if (v == null) {
            return false;
        }
        final RectF rect = getDisplayRect();
        if (rect == null) {
            return false;
        }
        final float height = rect.height(), width = rect.width();
        float deltaX = 0, deltaY = 0;
        final int viewHeight = getViewHeight(v);
        // Check if displayHeight be smaller than view's height
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        // Check if displayWidth be smaller than view's width
        final int viewWidth = getViewWidth(v);
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        // Both corrections go in one translation after the scale or pan that caused them.
        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    private View getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    private void post(View v, Runnable r) {
        // Once the view is gone nothing is posted, so a running animation or fling loop stops.
        if (v == null) { return; }
        v.post(r);
    }

    public void stopFling() {
        if (flinger != null) {
            flinger.cancel();
            flinger = null;
        }
        View v = getView();
        // A fling of the recycler's own scrolling is stopped as well.
        if (v instanceof ScalableRecyclerView) {
            ((ScalableRecyclerView) v).stopScroll();
        }
    }

    class AnimatedScaleRunner implements Runnable {
        /**
         * Time is counted from construction, which is when the runner is posted.
         */
        private long startTime = System.currentTimeMillis();
        private float focalX, focalY, startScale, targetScale;

        public AnimatedScaleRunner(float focalX, float focalY, float startScale, float targetScale) {
            this.focalX = focalX;
            this.focalY = focalY;
            this.startScale = startScale;
            this.targetScale = targetScale;
        }

        @Override
        public void run() {
            View v = getView();
            if (v == null) {
                isScaling = false;
                return;
            }
            float interpolatedFraction = getInterpolatedFraction();
            // Each frame computes the absolute scale it wants, then divides by the current scale
            // to get the relative factor. With start 1, target 2 and fraction 0.5 the wanted scale
            // is 1.5; at a current scale of 1.2 the factor is 1.25.
            float scale = startScale + (targetScale - startScale) * interpolatedFraction;
            float newScale = scale / getScale();
            scaleBy(newScale, focalX, focalY);
            if (interpolatedFraction < 1.0f) {
                post(v, this);
            } else {
                isScaling = false;
            }
        }

        private float getInterpolatedFraction() {
            // Clamping to 1 makes the last frame land exactly on the target scale.
            float alpha = Math.min(1.0f, (System.currentTimeMillis() - startTime) * 1.0f / zoomDuration);
            return interpolator.getInterpolation(alpha);
        }
    }

    class FlingRunner implements Runnable {
        private OverScroller scroller;
        private int lastX, lastY;
        public FlingRunner(Context context) { scroller = new OverScroller(context); }
        public void cancel() { scroller.forceFinished(true); }

        /**
         * onFling passes imageRect's size here. Positions are measured as -rect.left and
         * -rect.top, with a range from 0 to the overflow of the display rect.
         */
        public void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) { return; }
            int startX = Math.round(-rect.left);
            int minX, maxX, minY, maxY;
            // In vertical-only mode the X range is 0 to velocityX for a positive velocity, or
            // pinned at the start otherwise; translateBy drops X movement in this mode anyway.
            if (scrollDirection == 0) {
                if (velocityX > 0) {
                    minX = 0;
                    maxX = velocityX;
                } else {
                    minX = maxX = startX;
                }
            } else if (viewWidth < rect.width()) {
                minX = 0;
                maxX = Math.round(rect.width() - viewWidth);
            } else { minX = maxX = startX; }

            int startY = Math.round(-rect.top);
            if (scrollDirection == 1) {
                if (velocityY > 0) {
                    minY = 0;
                    maxY = velocityY;
                } else { minY = maxY = startY; }
            } else if (viewHeight < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height() - viewHeight);
            } else { minY = maxY = startY; }

            lastX = startX;
            lastY = startY;
            // When both axes start at their maximum the scroller is never started, so run finds it
            // finished and stops at once.
            if (startX != maxX || startY != maxY) {
                scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY,
                        0, 0);
            }
        }

        @Override
        public void run() {
            // Returning without reposting ends the loop; cancel reaches this by forcing the
            // scroller finished.
            if (scroller.isFinished()) { return; }
            View v = getView();
            if (v != null && scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                // A rising scroller position moves content left, so the delta is last minus new;
                // for example, lastX 100 and newX 130 translate by -30.
                translateBy(lastX - newX, lastY - newY);
                lastX = newX;
                lastY = newY;
                post(v, this);
            }
        }
    }
}
