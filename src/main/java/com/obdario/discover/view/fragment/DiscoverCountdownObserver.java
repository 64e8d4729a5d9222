/*
 * RxJava observer for the fragment's repeating ranks timer. It hands its Disposable to the
 * fragment so the timer can be cancelled, requests the rank list on every tick, and disposes of
 * the timer on error.
 */
package com.obdario.discover.view.fragment;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class DiscoverCountdownObserver implements Observer<Long> {
    final DiscoverFragment fragment;

    DiscoverCountdownObserver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
        fragment.disposable = d;
    }

    @Override
    public void onNext(@NonNull Long aLong) {
        fragment.requestRanklist();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        DiscoverFragment.disposeRanksTimer(fragment);
    }

    @Override
    public void onComplete() {
    }
}
