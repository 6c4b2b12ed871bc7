/*
 * A dialog holding a pull-to-refresh list, whose shown behaviour is releasing an Rx subscription
 * when it leaves the window.
 */
package com.dordenix.dordenix.views;

import android.support.v7.app.AppCompatDialog;

import butterknife.BindView;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;

import io.reactivex.disposables.Disposable;

public class PurchaseDialog extends AppCompatDialog {

    @BindView(R.id.recyclerview) PullToRefreshRecyclerView mRecyclerview;

    private Disposable disposable;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes only a subscription that exists and is still live, so a null or
        // already-disposed one is left alone.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    protected PurchaseDialog() {
        super(null);
    }
}
