package com.rensavio.obdario.commonlibrary.event;

import org.greenrobot.eventbus.EventBus;

/**
 * desction:广播工具类
 */
public class EventPublisher {
    /**
     * The publisher keeps no state of its own, so every caller can share one instance.
     */
    private static volatile EventPublisher instance;

    public static EventPublisher getInstance() {
        if (instance == null) {
            instance = new EventPublisher();
            synchronized (EventPublisher.class) {
                if (instance == null) {
                    instance = new EventPublisher();
                }
            }
        }
        return instance;
    }

    /**
     * 消息广播
     */
    public void sendEvent(EventMessage eventMessage) {
        EventBus.getDefault().post(eventMessage);
    }
}
