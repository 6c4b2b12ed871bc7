package com.dordenix.dordenix.utils;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * Movement method for texts holding LinkSpans, so a tap on a link opens it.
 */
public class MovementMethodUtils {

    public static MovementMethod getMovementMethod() {
        // Shared instance. Unlike ClickableSpanTouchListener, it takes every touch on the text.
        return LinkMovementMethod.getInstance();
    }
}
