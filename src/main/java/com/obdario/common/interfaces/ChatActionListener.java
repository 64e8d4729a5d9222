package com.obdario.common.interfaces;

/**
 * A view, adapter or task reports an action (a code with its data) to its screen, in a two-value
 * and a four-value form.
 */
public interface ChatActionListener {
    void onAction(int action, Object data);

    void onAction(int action, Object data1, Object data2, Object data3);
}
