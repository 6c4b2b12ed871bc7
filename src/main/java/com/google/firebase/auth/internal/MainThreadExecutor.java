/*
 * Executor that runs tasks on the main looper's thread. execute posts each task to a Handler there
 * and returns at once, so tasks run later, in posting order.
 */
package com.google.firebase.auth.internal;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static MainThreadExecutor instance = new MainThreadExecutor();
    private Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static MainThreadExecutor getInstance() {
        return instance;
    }

    @Override
    public final void execute(@NonNull Runnable runnable) {
        this.handler.post(runnable);
    }
}
