package com.rensavio.im.service;

/**
 * Receives the events of one kind that the IM service observes (messages, statuses, call data).
 */
public interface ObserverMessage<T> {
    void onEvent(T event);
}
