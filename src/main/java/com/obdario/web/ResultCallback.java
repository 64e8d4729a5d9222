/*
 * Single-method callback that receives one result value of type T.
 */
package com.obdario.web;

@FunctionalInterface
public interface ResultCallback<T> {
    void onReceiveValue(T value);
}
