/*
 * A process-wide bus that keys lists of RxJava subjects by any subscriber object. register adds a
 * new serialized PublishSubject under the key and returns it as an Observable. post pushes an
 * EventMsg to each subject under the key. unregister removes either one subject or the whole key.
 * A PublishSubject keeps no history, so events posted before register or after unregister reach
 * nobody.
 */
package com.obdario.common.rxbus;

import androidx.annotation.NonNull;

import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.common.model.bean.EventMsg;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    /**
     * Keys are compared with equals. The CopyOnWriteArrayList lets post iterate while other
     * threads add or remove subjects.
     */
    private ConcurrentHashMap<Object, List<Subject>> subscribers = new ConcurrentHashMap<>();

    private EventBus() {
    }

    @NonNull
    public static EventBus getDefault() {
        return EventBusHolder.INSTANCE;
    }

    @NonNull
    public <T> Observable<T> register(@NonNull Object subscriber) {
        List<Subject> subscribes = subscribers.get(subscriber);
        if (subscribes == null) {
            subscribes = new CopyOnWriteArrayList<>();
            // If another thread stored a list for the same key first, putIfAbsent returns that
            // list, and it is used so that neither subject is lost.
            List<Subject> existing = subscribers.putIfAbsent(subscriber, subscribes);
            if (existing != null) {
                subscribes = existing;
            }
        }
        // toSerialized makes it safe to call onNext on the same subject from several threads.
        Subject subject = PublishSubject.create().toSerialized();
        subscribes.add(subject);
        return (Observable<T>) subject;
    }

    public void unregister(@NonNull Object subscriber, @NonNull Observable subscribe) {
        if (subscribe != null) {
            List<Subject> subscribes = subscribers.get(subscriber);
            if (subscribes != null) {
                subscribes.remove(subscribe);
                // The key is dropped once its last subject is removed, so an idle subscriber
                // leaves no entry in the map.
                if (subscribes.isEmpty()) {
                    subscribers.remove(subscriber);
                }
            }
        }
    }

    /** Drops every subject registered under this key; events posted to it are then discarded. */
    public void unregister(@NonNull Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(@NonNull Object subscriber, @NonNull EventMsg event) {
        List<Subject> subscribes = subscribers.get(subscriber);
        if (subscribes != null && !subscribes.isEmpty()) {
            if (subscriber == AudioChatActivity.class.getName()) {
                for (int i = 0; i < subscribes.size(); i++) {
                    if (subscribes.get(i) != null) {
                        subscribes.get(i).onNext(event);
                    }
                }
            } else {
                for (Subject subject : subscribes) {
                    subject.onNext(event);
                }
            }
        }
    }

    /**
     * The holder class creates INSTANCE during class initialization on the first getDefault call,
     * which the JVM runs only once.
     */
    private static class EventBusHolder {
        private static EventBus INSTANCE = new EventBus();
    }
}
