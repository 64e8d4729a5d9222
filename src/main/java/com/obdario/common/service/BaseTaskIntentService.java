/*
 * IntentService base whose post runs a Runnable on a Handler built in onCreate, on the looper of
 * the thread creating the service.
 */
package com.obdario.common.service;

import android.app.IntentService;
import android.os.Handler;

/**
 * IntentService基类
 * 异步任务的话，可以在子类对象调用post(Runnable runnable)
 */
public abstract class BaseTaskIntentService extends IntentService {

    private Handler handler;

    public BaseTaskIntentService(String name) {
        super(name);
    }

    /**
     * see {@link Handler#post(Runnable)}
     */
    public void post(Runnable runnable){
        // The handler is null before onCreate.
        handler.post(runnable);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
    }
}
