/*
 * Lazily loads a fragment's data: loadData runs once, the first time the view exists while the
 * user-visible hint is true. onInvisible runs when an already loaded fragment is hidden.
 * onCreateView and setUserVisibleHint both pass through dispatchVisibility, which reads the shared
 * viewCreated and dataLoaded flags. onDestroyView clears those flags, so a recreated view loads
 * again.
 */
package com.dordenix.dordenix.base;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.Presenter;

public abstract class BaseFragment extends Fragment {

    protected MultiTypeAdapter adapter;
    protected Items recyclerAdapter;
    private View rootView; // Inflate 的 View
    /**
     * Until onCreateView sets this, dispatchVisibility returns early, so a visibility change
     * cannot trigger loadData before the views exist.
     */
    protected boolean viewCreated = false;
    public boolean dataLoaded = false;
    protected final String TAG = "LazyLoadFragment";
    protected Presenter presenter;

    public AppCompatActivity activity;
    private AndroidLifecycleScopeProvider scopeProvider;

    private FirebaseAnalytics analytics;

    //  Abstract
    protected abstract int getLayoutId();


    protected abstract void initViews();

    //  LifeCycle回调
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Streams wrapped with bindLifecycle are disposed when the fragment reaches ON_DESTROY, so
        // this must run before any bindLifecycle call.
        scopeProvider = AndroidLifecycleScopeProvider
                .from(BaseFragment.this, Lifecycle.Event.ON_DESTROY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, presenter creation and initViews happen only once per instance; after
        // onDestroyView the cached rootView is returned as is.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            presenter = createPresenter();
            analytics = FirebaseAnalytics.getInstance(getContext());

            initViews();
        }
        viewCreated = true;
        // The hint may already be true when the view is created, so the check runs here as well as
        // in setUserVisibleHint.
        dispatchVisibility();
        return rootView;
    }

    // 关联的Activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host is not an AppCompatActivity.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    // 视图创建后，首次可见时加载数据
    private void dispatchVisibility() {

        if (!viewCreated) {
            return;
        }

        // Example: the hint is false when the view is created, so nothing happens.
        // setUserVisibleHint(true) then calls loadData and sets dataLoaded. Hiding the fragment
        // calls onInvisible. Showing it again skips loadData.
        if (getUserVisibleHint()) {

            if (!dataLoaded) {
                loadData();
            }
            dataLoaded = true;
        } else if (dataLoaded) {
            onInvisible();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //        重置创建、加载标识
        viewCreated = false;
        // Cleared so that the next visible dispatch after the view is recreated calls loadData
        // again.
        dataLoaded = false;

        releasePresenter();
    }

    /**
     * The presenter held in presenter. A fragment with its own presenter overrides this; the
     * default holds nothing.
     */
    protected Presenter createPresenter() {
        return new Presenter();
    }

    //    释放p层
    protected void releasePresenter() {
        // A subclass's createPresenter may return null.
        if (presenter != null) {
            presenter.release();
        }
    }

    // 初始化adapter
    protected void initAdapter() {
        // adapter reads from this list, so subclasses fill recyclerAdapter and then notify
        // adapter; calling this again replaces both.
        recyclerAdapter = new Items();
        adapter = new MultiTypeAdapter(recyclerAdapter);
    }

    public void onVisible() {

    }

    /**
     * 请求数据的方法
     */
    protected abstract void loadData();

    protected void onInvisible() {

    }

    //  子类方法
    protected View getRootView() {
        return rootView;
    }

    protected <C> AutoDisposeConverter<C> bindLifecycle(){
        return AutoDispose.autoDisposable(scopeProvider);
    }
}
