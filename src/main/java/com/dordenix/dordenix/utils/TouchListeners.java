/*
 * Holds a callback interface that receives a raw MotionEvent.
 */
package com.dordenix.dordenix.utils;

import android.view.MotionEvent;

public class TouchListeners {

    public interface OnTouchListener {
        void onTouch(MotionEvent event);
    }
}
