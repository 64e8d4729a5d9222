package com.obdario.common.model.bean;

/**
 * An event sent through the event centers: a type code and its payload.
 */
public class EventMsg<T> {
    private final int type;
    private final T msg;

    public EventMsg(int type, T msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public T getMsg() {
        return msg;
    }
}
