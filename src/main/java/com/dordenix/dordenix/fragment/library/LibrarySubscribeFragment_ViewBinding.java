/*
 * Binds LibrarySubscribeFragment's recycler view field by looking up R.id.recyclerview in the
 * given root view, failing if the view is absent or of another type, and clears that field again
 * on unbind.
 */
package com.dordenix.dordenix.fragment.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

public class LibrarySubscribeFragment_ViewBinding implements Unbinder {
    private LibrarySubscribeFragment target;

    @UiThread
    public LibrarySubscribeFragment_ViewBinding(LibrarySubscribeFragment target, View source) {
        this.target = target;

        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LibrarySubscribeFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerview = null;
    }
}
