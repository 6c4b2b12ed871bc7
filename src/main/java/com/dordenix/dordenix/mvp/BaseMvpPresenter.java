/*
 * Fragment base that creates its presenter in onCreate through createLifecyclePresenter, attaches
 * itself to it as the view V, and detaches it in onDestroy; the concrete fragment must implement V
 * for the cast to hold.
 */
package com.dordenix.dordenix.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordenix.dordenix.base.BaseFragment;

public abstract class BaseMvpPresenter<V extends MvpView, T extends LifecyclePresenter<V>>
        extends BaseFragment {

    protected T view;

    protected abstract T createLifecyclePresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = createLifecyclePresenter();
        view.attachView((V)this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (view != null) {
            view.detachView();
        }
    }
}
