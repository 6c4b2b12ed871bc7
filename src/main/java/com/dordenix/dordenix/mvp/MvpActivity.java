/*
 * Activity base that builds its presenter in onCreate after the base setup, attaches itself as
 * view V, and detaches the presenter in onDestroy, which also disposes its subscriptions; the
 * activity subclass must implement V.
 */
package com.dordenix.dordenix.mvp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dordenix.dordenix.base.BaseActivity;

/**
 * MVP的Activity基类
 * 需要使用MVP模式的Activity需要继承此类
 * 而且需要设定对应的view和presenter
 * activity只能存在一个presenter
 */

public abstract class MvpActivity<V extends MvpView, T extends LifecyclePresenter<V>>
        extends BaseActivity {

    protected T presenter;

    protected abstract T createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * 返回当前activity
     * @return 当前activity
     */
    public AppCompatActivity getActivity() {
        // Returns this instance typed as AppCompatActivity, e.g. for the
        // LifecyclePresenter(AppCompatActivity) constructor.
        return this;
    }
}
