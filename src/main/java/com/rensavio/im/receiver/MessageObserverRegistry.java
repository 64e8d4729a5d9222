package com.rensavio.im.receiver;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.rensavio.im.avchat.AVChatManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The time limit of a call that is ringing or being set up: a registered observer hears 0 on the
 * main thread once the call manager's time limit (getAvTimeout) has passed without it being
 * removed. Removing an observer cancels its limit.
 */
public class MessageObserverRegistry {
    private static final MessageObserverRegistry instance = new MessageObserverRegistry();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Observer<Integer>, Runnable> pending = new HashMap<>();

    public static MessageObserverRegistry getInstance() {
        return instance;
    }

    /**
     * Starts (register true) or cancels the time limit for observer; restart true starts a running
     * limit over, otherwise a running limit is left as it is.
     */
    public synchronized void observe(final Observer<Integer> observer, boolean register, boolean restart) {
        if (observer == null) {
            return;
        }
        Runnable running = pending.get(observer);
        if (!register) {
            if (running != null) {
                mainHandler.removeCallbacks(running);
                pending.remove(observer);
            }
            return;
        }
        if (running != null) {
            if (!restart) {
                return;
            }
            mainHandler.removeCallbacks(running);
        }
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                synchronized (MessageObserverRegistry.this) {
                    if (pending.get(observer) != this) {
                        return;
                    }
                    pending.remove(observer);
                }
                observer.onEvent(0);
            }
        };
        pending.put(observer, timeout);
        mainHandler.postDelayed(timeout, AVChatManager.getInstance().getAvTimeout());
    }
}
