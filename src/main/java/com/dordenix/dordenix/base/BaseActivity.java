package com.dordenix.dordenix.base;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Base of the app's activities: the list adapter with its items, analytics, and the lifecycle
 * scope that streams bind to through bindToLifecycle.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected MultiTypeAdapter adapter;
    protected Items items;
    protected FirebaseAnalytics analytics;
    private AndroidLifecycleScopeProvider scopeProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scopeProvider = AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);
        analytics = FirebaseAnalytics.getInstance(this);
        onBaseInit();
    }

    /**
     * Runs at the end of the base onCreate, before the subclass sets its content view.
     */
    public void onBaseInit() {
    }

    /**
     * Creates the items and the adapter over them; subclasses register their binders after it.
     */
    protected void initHelpers() {
        items = new Items();
        adapter = new MultiTypeAdapter(items);
    }

    public Context getActivityContext() {
        return this;
    }

    /**
     * Streams bound with this are disposed at ON_DESTROY of the activity.
     */
    public <T> AutoDisposeConverter<T> bindToLifecycle() {
        return AutoDispose.autoDisposable(scopeProvider);
    }
}
