/*
 * Generic click callback that passes the clicked item of type T.
 */
package com.obdario.callback;

public interface ClickCallback<T> {
    /**
     * 点击回调
     */
    void onClick(T t);
}
