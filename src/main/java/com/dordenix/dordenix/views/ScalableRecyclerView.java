/*
 * A RecyclerView that draws its content through a zoom and pan matrix kept by ImageTouchHandler,
 * and turns a lone tap near a screen edge into a page-sized smooth scroll. dispatchTouchEvent
 * tracks each gesture: a down records the touch zone and posts a delayed message, a move past the
 * slop or a quick second tap cancels the scroll, and the handler calls autoScroll once the
 * double-tap timeout passes. onTouchEvent feeds every event to the scaler, whose callbacks redraw
 * the view or turn its flings into RecyclerView flings. onDraw applies the scaler's matrix so the
 * zoom shows on screen.
 */
package com.dordenix.dordenix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dordenix.dordenix.utils.ImageTouchHandler;
import com.dordenix.dordenix.utils.MessageUtils;

public class ScalableRecyclerView extends RecyclerView implements ImageTouchHandler.TouchCallback {

    /**
     * Set by a second finger going down and cleared on up or cancel; while true, the delayed tap
     * message does not scroll.
     */
    private boolean pointerDown = false;

    private TouchInterceptor interceptListener;
    private CenterTouchListener centerListener;
    private ImageTouchHandler scaler;

    private boolean singleTapEnabled = true;
    private int touchSlop;

    private float downX;
    private float downY;

    private boolean dragging;
    private boolean doubleTapDetected;
    /**
     * Set when a down completes a double tap; the next tap message sees it, clears it and skips
     * the scroll, so a double tap never pages.
     */
    private boolean clickPending;
    private boolean tapPending;

    private Handler handler;

    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

    /**
     * Private copies made with MotionEvent.obtain; each is recycled before it is replaced, so this
     * view owns them.
     */
    private MotionEvent lastDownEvent;
    private MotionEvent lastUpEvent;

    protected WindowManager windowManager;
    /**
     * One of the SCROLL_ constants, recomputed from raw screen coordinates on every tracked down.
     */
    protected int scrollDirection;
    protected int screenWidth;
    protected int screenHeight;

    public ScalableRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public ScalableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScalableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scaler = new ImageTouchHandler(this);
        scaler.setCallback(this);
        // Squared slop, compared against squared move distances
        this.touchSlop = (int) (scaler.touchSlop * scaler.touchSlop);

        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Fires once the double-tap timeout has passed after a single tap
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // doubleTapDetected stays true until up or cancel, so the scroll waits for the
                    // finger to lift; dragging is false once the finger moved past the slop.
                    if (pointerDown || doubleTapDetected || clickPending || !dragging) {
                        clickPending = false;
                        return;
                    }

                    autoScroll();
                }
            }
        };
        // A ViewGroup skips onDraw unless this flag is cleared, and onDraw is where the zoom
        // matrix is applied.
        this.setWillNotDraw(false);
    }

    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        if (windowManager == null) {
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics;
    }

    public interface TouchInterceptor {
        boolean interceptTouch(View view, float pointerX, float pointerY, float x, float y);
    }

    public interface CenterTouchListener {
        boolean onCenterTouch(View view);
    }

    /**
     * Splits the screen into a middle box and edge bands a quarter of width and height deep. On
     * 1080x1920 the middle is 270<x<810 and 480<y<1440; a touch at (540, 960) gives SCROLL_STOP.
     * Outside it, only the layout orientation picks the axis: a vertical list touched at y=1700
     * gives SCROLL_DOWN, a horizontal one touched at x=900 gives SCROLL_RIGHT. Without a layout
     * manager the orientation is -1 and the up/down branch runs.
     */
    public void updateTouchRegion(float x, float y) {

        DisplayMetrics metrics = getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        int scrollStatusBarHeight = screenWidth/4;
        int scrollBottomBarHeight = screenHeight/4;

        boolean isHorizontalMiddle = x > scrollStatusBarHeight && x < screenWidth - scrollStatusBarHeight;
        boolean isVerticalMiddle = y > scrollBottomBarHeight && y < screenHeight - scrollBottomBarHeight;

        if (isHorizontalMiddle && isVerticalMiddle) {
            scrollDirection = SCROLL_STOP;
        } else if(getManagerOrientation() == LinearLayoutManager.HORIZONTAL) {
            if (x > screenWidth / 2) {
                scrollDirection = SCROLL_RIGHT;
            } else {
                scrollDirection = SCROLL_LEFT;
            }
        } else {
            if (y > screenHeight / 2) {
                scrollDirection = SCROLL_DOWN;
            } else {
                scrollDirection = SCROLL_UP;
            }
        }
    }

    private static final int SCROLL_STOP = 0;
    private static final int SCROLL_UP = 1;
    private static final int SCROLL_LEFT = 2;
    private static final int SCROLL_RIGHT = 3;
    private static final int SCROLL_DOWN = 4;

    /**
     * A center touch goes to the center listener, whose result is returned; edge touches scroll
     * and return false. A vertical page is 95% of screen height, so 1920 gives 1824 px, while a
     * horizontal page is the full screen width. Directions that do not match the orientation fall
     * through the switch and do nothing.
     */
    protected boolean autoScroll() {
        if (scrollDirection == SCROLL_STOP) {
            if (centerListener != null) {
                return centerListener.onCenterTouch(this);
            }
            return false;
        }

        tapPending = true;

        if(getManagerOrientation() == LinearLayoutManager.VERTICAL) {
            int scrollDistance = (int) (screenHeight * 0.95f);

            switch (scrollDirection) {
                case SCROLL_DOWN:
                    smoothScrollBy(0, scrollDistance);
                    break;
                case SCROLL_UP:
                    smoothScrollBy(0, -scrollDistance);
                    break;
            }
        } else {
            switch (scrollDirection) {
                case SCROLL_LEFT: {
                    smoothScrollBy(-screenWidth, 0);
                    break;
                }
                case SCROLL_RIGHT: {
                    smoothScrollBy(screenWidth, 0);
                    break;
                }
            }
        }
        return false;
    }

    public LinearLayoutManager getCartoonLayoutManager() {
        // Throws ClassCastException if a non-linear layout manager is set.
        return (LinearLayoutManager) this.getLayoutManager();
    }

    public void handleScrollState(int newState) {
        // Stops any scaler fling once the list starts being dragged, so the two motions do not run
        // at once.
        if (newState == SCROLL_STATE_DRAGGING) {
            if (scaler != null) {
                scaler.stopFling();
            }
        }
    }

    public void applyZoomMode() {
        if (scaler == null) return;
        // Scaling is enabled only for vertical lists; horizontal or missing managers turn it off.
        if (getManagerOrientation() == LinearLayoutManager.VERTICAL) {
            MessageUtils.logDebug("setZoomEnabled");
            scaler.setScaleEnabled(true);
            scaler.setScrollDirection(1);
        } else {
            scaler.setScaleEnabled(false);
            scaler.setScrollDirection(0);
        }
    }

    public int getManagerOrientation() {
        LinearLayoutManager manager = getCartoonLayoutManager();
        if (manager == null) {
            return -1;
        }
        return manager.getOrientation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Gives the scaler the view's bounds in parent coordinates whenever the size changes.
        scaler.setRect(getLeft(), getTop(), getRight(), getBottom());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The concat comes after super.onDraw and is not restored, so the children drawn
        // afterwards by dispatchDraw go through the zoom matrix.
        canvas.concat(scaler.drawMatrix);
    }

    public void scrollToOffset(int position, int offset) {
        LinearLayoutManager manager = null;
        RecyclerView.LayoutManager m = getLayoutManager();
        if (m instanceof LinearLayoutManager) {
            manager = ( LinearLayoutManager ) m;
        } else {
            // Non-linear managers are ignored silently.
            return;
        }

        manager.scrollToPositionWithOffset(position, offset + 1);
        manager.setStackFromEnd(true);
    }

    public void setEnableSingleTap(boolean enable) {
        singleTapEnabled = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getLayoutManager() == null) {
            return super.dispatchTouchEvent(event);
        }

        // With single tap off, no tap, double-tap or zone tracking happens and events go straight
        // to RecyclerView.
        if (!singleTapEnabled) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                final float currentDownX = event.getX();
                final float currentDownY = event.getY();

                // If a descendant under the finger claims the touch, parents are told not to
                // intercept and the gesture is passed on without starting tap tracking.
                if (interceptListener != null && hitTestChildren(this, false, 0, 0, currentDownX, currentDownY)) {
                    requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(event);
                }

                doubleTapDetected = true;
                tapPending = false;
                dragging = true;

                updateTouchRegion(event.getRawX(), event.getRawY());

                downX = currentDownX;
                downY = currentDownY;

                // A pending message means the previous tap is still inside the double-tap window;
                // removing it cancels that tap's scroll.
                boolean hadTapMessage = handler.hasMessages(1);
                if (hadTapMessage) {
                    handler.removeMessages(1);
                }

                if (hadTapMessage && isDoubleTap(lastDownEvent, lastUpEvent, event)) {
                    clickPending = true;
                }

                if (lastDownEvent != null) {
                    lastDownEvent.recycle();
                }

                lastDownEvent = MotionEvent.obtain(event);
                // The scroll for this tap is decided when this message fires, doubleTapTimeout ms
                // from now, unless a later down removes it.
                handler.sendEmptyMessageDelayed( 1, doubleTapTimeout);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                pointerDown = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int moveX = (int) (event.getX() - downX);
                int moveY = (int) (event.getY() - downY);
                // Squared distance against squared slop avoids a square root: with a slop of 8 the
                // limit is 64, and a move of (6, 6) gives 72, which clears dragging.
                if ((moveX * moveX + moveY * moveY) > touchSlop) {
                    dragging = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                doubleTapDetected = false;
                pointerDown = false;
                if (lastUpEvent != null) {
                    lastUpEvent.recycle();
                }
                lastUpEvent = MotionEvent.obtain(event);
                // Only a plain up while the list is idle triggers fling(0, 0); cancel and moving
                // states do not.
                if (event.getAction() == MotionEvent.ACTION_UP && getScrollState() == SCROLL_STATE_IDLE) {
                    fling(0, 0);
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            // A second finger is withheld from both RecyclerView and the scaler by returning false
            // here.
            case MotionEvent.ACTION_POINTER_DOWN:
                MessageUtils.logDebug("ACTION_POINTER_DOWN");
                return false;
        }

        boolean result = super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP && getScrollState() == SCROLL_STATE_IDLE) {
            fling(0, 0);
        }

        // handleTouch is evaluated before result, so the scaler receives every event even when
        // RecyclerView already consumed it.
        return scaler.handleTouch(event) || result;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(velocityX, velocityY);
    }

    @Override
    public void onCartoonTranslate(float x, float y) {
        // Redraws so onDraw applies the scaler's updated matrix.
        invalidate();
    }

    @Override
    public void onCartoonDown(MotionEvent ev) {
    }

    @Override
    public void onCartoonMove(MotionEvent ev) {
    }

    @Override
    public boolean onCartoonTouch(MotionEvent ev) {
        return false;
    }

    @Override
    public void onCartoonFling(float velocityX, float velocityY) {
        // The scaler's velocities are negated and truncated before flinging: 1200.7 becomes
        // fling(-1200, ...).
        fling(-((int) velocityX), -((int) velocityY));
    }

    @Override
    public void onCartoonCancel(MotionEvent ev) {
    }

    @Override
    public void onCartoonScale(float scale, float focusX, float focusY) {
        invalidate();
    }

    /**
     * Called as (last down, last up, new down). The gap from the last up to the new down must be
     * 40 ms to doubleTapTimeout, and the two downs must lie within 100 px, squared below 10000:
     * offsets of 60 and 70 give 8500 and pass.
     */
    private boolean isDoubleTap(MotionEvent up1, MotionEvent down2, MotionEvent up2) {
        if ((up1 == null) || (down2 == null)) {
            return false;
        }
        if (!dragging) {
            return false;
        }
        long deltaTime = up2.getEventTime() - down2.getEventTime();
        if ((deltaTime > doubleTapTimeout) || (deltaTime < 40)) {
            return false;
        }
        int deltaX = (int) up1.getX() - (int) up2.getX();
        int deltaY = (int) up1.getY() - (int) up2.getY();

        return ((deltaX * deltaX) + (deltaY * deltaY) < 10000);
    }

    /**
     * Walks children from last to first so the topmost view is tried first, shifting x and y into
     * each child's local space: a child with left 100 and translationX 20 maps x=150 to 30. Only
     * descendants are offered to interceptListener, never the root, and the listener must be
     * non-null, which the only caller checks.
     */
    protected boolean hitTestChildren(View v, boolean onlyDescendants, float pointerX, float pointerY, float x, float y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int translationX = child.getLeft() + getChildTranslationX(child);
                int translationR = child.getRight() + getChildTranslationX(child);
                int translationY = child.getTop() + getChildTranslationY(child);
                int translationB = child.getBottom() + getChildTranslationY(child);
                if ((x >= translationX) && (x < translationR) && (y >= translationY) && (y < translationB) && hitTestChildren(child, true, pointerX, pointerY, (x - translationX), y - translationY)) {
                    return true;
                }
            }
        }
        if (onlyDescendants && interceptListener.interceptTouch(v, pointerX, pointerY, x, y)) {
            return true;
        }
        return false;
    }

    private int getChildTranslationY(View view) {
        // Translation is read only on API 11 and above and is truncated to whole pixels.
        if (Build.VERSION.SDK_INT >= 11) {
            return (int) view.getTranslationY();
        } else {
            return 0;
        }
    }

    private int getChildTranslationX(View view) {
        // Same API rule as the Y version, so both axes are offset the same way.
        if (Build.VERSION.SDK_INT >= 11) {
            return (int) view.getTranslationX();
        } else {
            return 0;
        }
    }

    public void setOnTouchCartoonCenterListener(CenterTouchListener listener) {
        this.centerListener = listener;
    }

    public void setInterceptMoveEventListener(TouchInterceptor listener) {
        this.interceptListener = listener;
    }
}
