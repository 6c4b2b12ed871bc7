/*
 * Gives RxJava observers empty subscribe, error and completion callbacks, so subclasses only need
 * to implement onNext.
 */
package com.dordenix.network.utils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onError(Throwable e) {}

    @Override
    public void onComplete() {}

}
