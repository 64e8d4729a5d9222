/*
 * Callback fired when a payment action is clicked, receiving the order number.
 */
package com.obdario.x.callback;

public interface PayCallback {


    void onClick(String orderNo);
}
