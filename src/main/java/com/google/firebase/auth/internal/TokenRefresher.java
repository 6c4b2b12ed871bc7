/*
 * Schedules a refresh task on its own background looper thread. scheduleRefresh posts the task a
 * five-minute buffer before expirationMillis. scheduleWithBackoff posts it after a growing retry
 * delay and moves expirationMillis to that retry moment, and cancelRefresh removes pending posts.
 * Both methods store their delay in backoffSeconds. After scheduleRefresh stores 300, for example,
 * the next backoff sees a value off the doubling ladder and restarts at 30 seconds.
 */
package com.google.firebase.auth.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import unnamed.Logger;

public final class TokenRefresher {
    static Logger logger = new Logger("TokenRefresher", "FirebaseAuth:");
    /**
     * Volatile, so a write from one thread is visible to reads on another.
     */
    volatile long backoffSeconds;
    volatile long expirationMillis;
    private final com.google.firebase.FirebaseApp helper;
    private Handler handler;
    private HandlerThread handlerThread;
    private long expiryBufferMillis;
    private Runnable refreshRunnable;

    public TokenRefresher(@NonNull com.google.firebase.FirebaseApp firebaseApp) {
        logger.log("Initializing TokenRefresher", new Object[0]);
        this.helper = Preconditions.checkNotNull(firebaseApp);
        this.handlerThread = new HandlerThread("TokenRefresher", 10);
        // getLooper waits for the thread's looper, so the thread must be started before the
        // Handler is built.
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
        this.refreshRunnable = new Wwwwwwwwwwwwwwwww(this, this.helper.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww());
        this.expiryBufferMillis = 300000L;
    }

    public final void cancelRefresh() {
        this.handler.removeCallbacks(this.refreshRunnable);
    }

    final void scheduleWithBackoff() {
        // Example ladder: 0, 30, 60, 120, 240, 480, 960, 960 seconds.
        int i = (int) this.backoffSeconds;
        // Doubles the delay up to 960 seconds, which is kept; any other value restarts at 30 seconds.
        this.backoffSeconds = i == 30 || i == 60 || i == 120 || i == 240 || i == 480 ? 2L * this.backoffSeconds : i == 960 ? 960L : 30L;
        this.expirationMillis = com.google.android.gms.common.util.DefaultClock.getInstance().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() + this.backoffSeconds * 1000L;
        logger.log(new StringBuilder(43).append("Scheduling refresh for ").append(this.expirationMillis).toString(), new Object[0]);
        this.handler.postDelayed(this.refreshRunnable, this.backoffSeconds * 1000L);
    }

    public final void scheduleRefresh() {
        logger.log(new StringBuilder(43).append("Scheduling refresh for ").append(this.expirationMillis - this.expiryBufferMillis).toString(), new Object[0]);
        cancelRefresh();
        // Runs the refresh a buffer ahead of expiration, or right away if that moment has passed.
        this.backoffSeconds = Math.max((this.expirationMillis - com.google.android.gms.common.util.DefaultClock.getInstance().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()) - this.expiryBufferMillis, 0L) / 1000L;
        this.handler.postDelayed(this.refreshRunnable, this.backoffSeconds * 1000L);
    }
}
