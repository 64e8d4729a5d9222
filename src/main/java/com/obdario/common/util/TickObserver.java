/*
 * An RxJava observer for a timer. It stores its subscription in CommonUtils.timerDisposable so the
 * timer can be cancelled, forwards each emitted value to the listener when one is set, and
 * disposes the timer on error.
 */
package com.obdario.common.util;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 定时器监听
 */
final class TickObserver implements Observer<Long> {
    final TickListener listener;

    TickObserver(TickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        // The static field holds one timer, so a later subscription replaces the stored one.
        CommonUtils.timerDisposable = disposable;
    }

    @Override
    public void onNext(@NonNull Long t) {
        if (listener != null)
            listener.onTick(t);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        CommonUtils.disposeTimer();
    }

    @Override
    public void onComplete() {
    }
}
