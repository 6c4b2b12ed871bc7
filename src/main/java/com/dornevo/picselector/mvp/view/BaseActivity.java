package com.dornevo.picselector.mvp.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import unnamed.WeakViewPresenter;

/**
 * Activity base that owns a presenter: made in onCreate, its view detached in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Null until onCreate runs.
     */
    protected WeakViewPresenter presenter;

    protected abstract WeakViewPresenter createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here so the subclass's onCreate can attach its view right after super.onCreate.
        presenter = createPresenter();
    }

    @Override
    protected void onDestroy() {
        // Requires that onCreate ran and that createPresenter returned non-null. The view is
        // detached before the Activity is torn down.
        presenter.detachView();
        super.onDestroy();
    }
}
