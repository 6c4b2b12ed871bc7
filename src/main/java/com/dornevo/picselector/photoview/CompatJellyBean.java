/*
 * Calls View.postOnAnimation, kept in a class marked for API 16 so ViewCompat can gate it by SDK
 * level.
 */
package com.dornevo.picselector.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16) //Jelly Bean
public class CompatJellyBean {

public static void postOnAnimation(View view, Runnable runnable) {
    view.postOnAnimation(runnable);
}


}
