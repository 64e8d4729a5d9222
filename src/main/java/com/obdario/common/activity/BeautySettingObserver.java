/*
 * Takes a single Boolean from an RxJava stream. True lets BeautySettingActivity continue its setup
 * and false finishes the activity. Subscription, errors and completion are ignored, so only onNext
 * decides what happens.
 */
package com.obdario.common.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class BeautySettingObserver implements Observer {
    final BeautySettingActivity activity;

    BeautySettingObserver(BeautySettingActivity beautySettingActivity) {
        this.activity = beautySettingActivity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object granted) {
        if (((Boolean) granted).booleanValue()) {
            BeautySettingActivity.continueSetup(this.activity);
        } else {
            this.activity.finish();
        }
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onComplete() {
    }
}
