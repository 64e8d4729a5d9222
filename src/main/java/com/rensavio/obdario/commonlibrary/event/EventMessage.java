/*
 * A keyed event with an optional typed payload, posted through EventPublisher onto EventBus.
 * getCode and getEventCode both return the key, and getData returns the value.
 */
package com.rensavio.obdario.commonlibrary.event;

public class EventMessage<T> {

    private String key;
    private T value;

    public EventMessage(String key, T value) {
        this.key = key;
        this.value = value;
    }


    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    /** The key is the event's code; see {@link #getKey}. */
    public String getCode() {
        return key;
    }

    /**
     * This returns the same key as getKey and getCode.
     */
    public String getEventCode() {
        return key;
    }

    /** The payload; see {@link #getValue}. */
    public T getData() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * The value stays null here, which suits events that only carry a code.
     */
    public EventMessage(String key) {
        this.key = key;
    }

    /**
     * Both key and value stay null until the setters are called.
     */
    public EventMessage() {
    }
}
