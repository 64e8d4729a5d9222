package com.rensavio.obdario.commonlibrary.bean;

/**
 * A server reply whose "data" is one object (or list) of the given type, besides errno and
 * content.
 */
public class BaseObjectDataBean<T> extends BaseBean {

    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
