/*
 * Makes a Flowable, Maybe or Observable do its upstream work on RxJava's io scheduler and deliver
 * its emissions on Android's main thread. One stateless object implements all three transformer
 * interfaces, so the same instance can be passed to compose on any of these stream types.
 */
package com.dordenix.network;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import org.reactivestreams.Publisher;
import io.reactivex.schedulers.Schedulers;

/**
 * Subscribes upstream on a background scheduler and delivers results on the main scheduler.
 */
public class SchedulerTransformer<T> implements
        FlowableTransformer<T, T>,
        MaybeTransformer<T, T>,
        ObservableTransformer<T, T> {

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // subscribeOn sets where the upstream is subscribed, wherever it sits in the chain.
        // observeOn only switches threads for what comes after it, so any operator added after
        // compose runs on the main thread.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
