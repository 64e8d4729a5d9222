/*
 * A process-wide singleton that wraps EventBus's default bus. Every post overload builds or takes
 * an EventMessage and sends it through sendEvent. Subscribers therefore only ever receive
 * EventMessage objects from this class.
 */
package com.rensavio.obdario.commonlibrary.event;

import org.greenrobot.eventbus.EventBus;

/**
 * desction:广播工具类
 */
public class EventPublisher {
    /**
     * The field is volatile so the double-checked lock in getInstance never hands out a half-built
     * instance.
     */
    private static volatile EventPublisher instance;

    public static EventPublisher getInstance() {
        if (instance == null) {
            synchronized (EventPublisher.class) {
                if (instance == null) {
                    instance = new EventPublisher();
                }
            }
        }
        return instance;
    }

    public static EventPublisher getDefault() {
        return getInstance();
    }

    /**
     * 消息广播
     */
    public void sendEvent(EventMessage eventMessage) {
        // Posting is synchronous on EventBus's default instance, so only subscribers registered
        // there receive the message.
        EventBus.getDefault().post(eventMessage);
    }

    /** Sends the event; see {@link #sendEvent}. */
    public void post(EventMessage eventMessage) {
        sendEvent(eventMessage);
    }

    /** Sends an event of this key with no payload. */
    public void post(String key) {
        sendEvent(new EventMessage<>(key));
    }

    /**
     * Both key and value are wrapped in a new message; the value may be null.
     */
    public void post(String key, Object value) {
        sendEvent(new EventMessage<>(key, value));
    }
}
