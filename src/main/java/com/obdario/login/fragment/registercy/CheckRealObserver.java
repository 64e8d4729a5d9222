/*
 * RxJava observer that routes each emitted Boolean to the check-real fragment's static handlers:
 * true calls handleRealCheckPassed and false calls handleRealCheckFailed. Subscription, completion
 * and errors are ignored, so a failing stream leaves the fragment as it was.
 */
package com.obdario.login.fragment.registercy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CheckRealObserver implements Observer {
    final RegisterCYCheckRealFragment fragment;

    CheckRealObserver(RegisterCYCheckRealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(Object o) {
        if (((Boolean) o).booleanValue()) {
            RegisterCYCheckRealFragment.handleRealCheckPassed(this.fragment);
        } else {
            RegisterCYCheckRealFragment.handleRealCheckFailed(this.fragment);
        }
    }
}
