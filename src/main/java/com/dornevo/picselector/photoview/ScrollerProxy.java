/*
 * Hides the choice between OverScroller and the older Scroller behind one abstract fling API.
 * create picks the implementation from the SDK level. Callers start a fling, then poll
 * computeScrollOffset each frame and read getCurrX and getCurrY. forceFinished stops the motion
 * early.
 */
package com.dornevo.picselector.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class ScrollerProxy {

    public static ScrollerProxy create(Context context) {
        // OverScroller exists only from API 9, so older devices fall back to Scroller, which has
        // no overscroll.
        if (Build.VERSION.SDK_INT < 9) {
            return new PreGingerScroller(context);
        } else {
            return new GingerScroller(context);
        }
    }

    /**
     * overX and overY give how far the fling may pass its bounds. Only the API 9+ implementation
     * honours them.
     */
    public abstract void fling(int startX, int startY, int velocityX,
            int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);


    public abstract void forceFinished(boolean finished);

    public abstract  int getCurrX();

    public abstract   int getCurrY();

    /**
     * Returns true while the animation is still running. It also advances the position, so call it
     * before getCurrX and getCurrY in each frame.
     */
    public abstract boolean computeScrollOffset();

    /**
     * Marked for API 9 because create builds this class only when SDK_INT is at least 9.
     */
    @TargetApi(9)
    private static class GingerScroller extends ScrollerProxy {

        private OverScroller mScroller;

        public GingerScroller(Context context) {
            mScroller = new OverScroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return mScroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY,
                int minX, int maxX, int minY, int maxY, int overX, int overY) {
            mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public void forceFinished(boolean finished) {
            mScroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return mScroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return mScroller.getCurrY();
        }

    }

    private static class PreGingerScroller extends ScrollerProxy {

        private Scroller mScroller;

        public PreGingerScroller(Context context) {
            mScroller = new Scroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return mScroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY,
                int minX, int maxX, int minY, int maxY, int overX, int overY) {
            // Scroller.fling takes no overscroll range, so overX and overY are dropped and the
            // fling stops hard at the min and max bounds.
            mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public void forceFinished(boolean finished) {
            mScroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return mScroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return mScroller.getCurrY();
        }

    }

}
