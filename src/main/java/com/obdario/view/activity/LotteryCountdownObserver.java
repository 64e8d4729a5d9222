/*
 * Rx observer that drives the lottery countdown: it saves its subscription on LotteryActivity,
 * refreshes the countdown on each tick and disposes the countdown on error.
 */
package com.obdario.view.activity;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LotteryCountdownObserver implements Observer {
    final LotteryActivity activity;

    LotteryCountdownObserver(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        this.activity.disposeCountdown();
    }

    @Override
    public void onNext(@NonNull Object value) {
        Long tick = (Long) value;
        this.activity.updateCountDown();
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        // Stored so that disposeCountdown can cancel this stream later.
        this.activity.countdownDisposable = disposable;
    }

    @Override
    public void onComplete() {
    }
}
