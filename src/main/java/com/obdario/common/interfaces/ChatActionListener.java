package com.obdario.common.interfaces;

/**
 * A view, adapter or task reports an action (a code with its data) to its screen. The two-value
 * and four-value forms go under several names (see {@link ActionDispatch}); a listener implements
 * the names it likes, a caller may call any of them.
 */
public interface ChatActionListener {
    default void onAction(int action, Object data) {
        ActionDispatch.dispatch(this, ActionDispatch.LISTENER, ActionDispatch.LISTENER_TYPES, action, data);
    }

    default void onAction(int action, Object data1, Object data2, Object data3) {
        ActionDispatch.dispatch(this, ActionDispatch.LISTENER_EXTRA, ActionDispatch.LISTENER_EXTRA_TYPES, action, data1, data2, data3);
    }

    default void onEvent(int action, Object data) {
        onAction(action, data);
    }

    default void onValueChanged(int action, Object data) {
        onAction(action, data);
    }

    default void onCallback(int action, Object data) {
        onAction(action, data);
    }

    default void onItemAction(int action, Object data) {
        onAction(action, data);
    }

    default void onActionProgress(int action, Object data) {
        onAction(action, data);
    }

    default void onSimpleAction(int action, Object data) {
        onAction(action, data);
    }

    default void onActionResult(int action, Object data) {
        onAction(action, data);
    }

    default void a(int action, Object data) {
        onAction(action, data);
    }

    default void onActionDetail(int action, Object data1, Object data2, Object data3) {
        onAction(action, data1, data2, data3);
    }

    default void onEventExtra(int action, Object data1, Object data2, Object data3) {
        onAction(action, data1, data2, data3);
    }

    default void onActionExtra(int action, Object data1, Object data2, Object data3) {
        onAction(action, data1, data2, data3);
    }

    default void onActionResult(int action, Object data1, Object data2, Object data3) {
        onAction(action, data1, data2, data3);
    }

    default void onItemActionWithExtras(int action, Object data1, Object data2, Object data3) {
        onAction(action, data1, data2, data3);
    }

    default void onCallback(int action, Object data1, Object data2, Object data3) {
        onAction(action, data1, data2, data3);
    }

    default void onEventWithExtras(int action, Object data1, Object data2, Object data3) {
        onAction(action, data1, data2, data3);
    }

    default void onCallbackWithExtras(int action, Object data1, Object data2, Object data3) {
        onAction(action, data1, data2, data3);
    }

    default void onActionWithExtras(int action, Object data1, Object data2, Object data3) {
        onAction(action, data1, data2, data3);
    }

    default void onBlogAction(int action, Object data1, Object data2, Object data3) {
        onAction(action, data1, data2, data3);
    }
}
