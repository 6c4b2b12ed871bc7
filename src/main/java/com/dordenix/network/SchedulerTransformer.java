package com.dordenix.network;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import unnamed.MainScheduler;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import org.reactivestreams.Publisher;
import unnamed.SchedulerFactory;

/**
 * Subscribes upstream on a background scheduler and delivers results on the main scheduler.
 */
public class SchedulerTransformer<T> implements
        FlowableTransformer<T, T>,
        MaybeTransformer<T, T>,
        ObservableTransformer<T, T> {

    @Override
    public Publisher<T> transformFlowable(Flowable<T> upstream) {
        // subscribeOn moves the subscription and upstream work to the background scheduler, while
        // observeOn hands only the emissions downstream to the main thread, so the two calls do
        // different jobs and neither can be dropped.
        return upstream.subscribeOn(SchedulerFactory.background())
                .observeOn(MainScheduler.mainThread());
    }

    /**
     * The Maybe path keeps the same scheduler split as the Flowable path.
     */
    @Override
    public MaybeSource<T> transformMaybe(Maybe<T> upstream) {
        return upstream.subscribeOn(SchedulerFactory.background())
                .observeOn(MainScheduler.mainThread());
    }

    /**
     * Observable streams use apply rather than a transformX method.
     */
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(SchedulerFactory.background())
                .observeOn(MainScheduler.mainThread());
    }
}
