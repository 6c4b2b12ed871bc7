/*
 * Presenter base that keeps its view through a WeakReference and ties Rx subscriptions to the
 * ON_DESTROY event of the activity or fragment given to the constructor. A host calls attachView
 * after creating it and detachView when it is destroyed, which disposes subscriptions and drops
 * the view; release only disposes subscriptions and leaves the view attached. Callers of getView
 * must handle null, since the view may be unattached or already collected.
 */
package com.dordenix.dordenix.mvp;

import android.arch.lifecycle.Lifecycle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.Presenter;

/**
 * MVP框架中的presenter基类
 * 以弱引用持有对应的view，并绑定Activity或Fragment的生命周期
 */

public abstract class LifecyclePresenter<T extends MvpView> extends Presenter {

    // 以弱引用持有view
    protected Reference<T> viewRef;
    /**
     * Only one of activity and fragment is set, depending on which constructor ran; the other
     * stays null.
     */
    protected AppCompatActivity activity;
    protected Fragment fragment;
    protected CompositeDisposable lifecycleProvider;

    private AndroidLifecycleScopeProvider lifecycleScope;

    public LifecyclePresenter(AppCompatActivity activity) {
        this.activity = activity;
        lifecycleScope = AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY);
    }

    public LifecyclePresenter(Fragment fragment) {
        this.fragment = fragment;
        lifecycleScope = AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY);
    }

    /**
     * set弱引用
     * @param view
     */
    public void attachView(T view) {
        // Calling again replaces the previous reference without clearing it.
        viewRef = new WeakReference<T>(view);
    }

    /**
     * get弱引用
     * @return 获取弱引用，需要判空
     */
    protected T getView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

    /**
     * 判断当前view和presenter的关系是否正常
     * @return true：正常，false：异常
     */
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * presenter销毁时对当前view之间的引用释放
     */
    public void detachView() {
        // Does nothing when no view is attached, so repeated calls are harmless; subscriptions are
        // disposed before the reference is cleared.
        if (viewRef != null) {
            unsubscribe();
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * Called by BaseFragment at onDestroyView. The fragment keeps this presenter for a recreated
     * view, so only the subscriptions go; the view stays attached until detachView.
     */
    @Override
    public void release() {
        unsubscribe();
    }

    /**
     * 释放当前持有的订阅
     */
    protected void unsubscribe() {
        if (lifecycleProvider != null) {
            // A disposed CompositeDisposable stays disposed, so anything added to it later is
            // disposed at once.
            lifecycleProvider.dispose();
        }
    }

    // 在ON_DESTROY时自动解除订阅
    protected <C> AutoDisposeConverter<C> bindLifecycle() {
        if (activity != null) {
            return AutoDispose.<C>autoDisposable(lifecycleScope);
        } else {
            return AutoDispose.<C>autoDisposable(lifecycleScope);
        }
    }
}
