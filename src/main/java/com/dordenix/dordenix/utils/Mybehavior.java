/*
 * A CoordinatorLayout behavior whose single override, onNestedFling, defers to the base
 * implementation, so it acts like the default Behavior while giving layouts a named class to
 * attach.
 */
package com.dordenix.dordenix.utils;

import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

public class Mybehavior extends CoordinatorLayout.Behavior {
    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
