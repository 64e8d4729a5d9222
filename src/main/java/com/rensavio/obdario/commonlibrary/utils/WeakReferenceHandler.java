/*
 * A Handler that holds its target weakly and passes each message, together with the target, to
 * onMessage. Once the target is collected, messages are silently dropped.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakReferenceHandler<T> extends Handler {
    private WeakReference<T> ref;

    public WeakReferenceHandler(T ref){
        this.ref = new WeakReference<T>(ref);
    }

    @Override
    public final void handleMessage(Message msg) {
        T target = ref.get();
        if(target != null){
            onMessage(msg,target);
        }
    }

    public abstract void onMessage(Message msg,T ref);
}
