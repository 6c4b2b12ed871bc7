/*
 * Decides, for RxJava's retryWhen, whether a failed source is subscribed to again. Emitting the
 * error as an item triggers a retry, while emitting it as an error ends the stream. Only socket
 * and timeout errors are retried, up to maxRetryCount times (3 by default).
 */
package com.dordenix.network.utils;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class RetryOnErrorFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

    private int maxRetryCount = 3;
    /**
     * Counts every error this instance sees, including ones that are not retried, and is never
     * reset, so one instance reused across subscriptions shares a single budget.
     */
    private int retryCount;

    public RetryOnErrorFunction() {

    }

    public RetryOnErrorFunction(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) throws Exception {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable t) throws Exception {
                // With the default of 3, the first three socket errors are retried and the fourth
                // is passed on.
                if (++retryCount <= maxRetryCount) {
                    if (t instanceof SocketTimeoutException || t instanceof SocketException)
                        return Observable.just(t);
                }
                return Observable.error(t);
            }
        });
    }
}
