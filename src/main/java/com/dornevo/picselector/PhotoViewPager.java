/*
 * ViewPager subclass that behaves like the stock pager except that its touch dispatch cannot throw
 * two kinds of runtime exception. When the superclass throws either one, the touch event is
 * reported as unhandled and the app does not crash.
 */
package com.dornevo.picselector;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Either exception returns false, so the touch is treated as not consumed and the gesture
        // carries on.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }
}
