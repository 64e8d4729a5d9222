package com.obdario.common.interfaces;

import java.util.Map;

/**
 * A message adapter or dialog reports an action (a code with its parameters) to its screen. The
 * callback goes under several names (see {@link ActionDispatch}); a listener implements one, a
 * caller may call any of them.
 */
public interface ChatActionListener2 {
    default void onAction(int action, Map params) {
        ActionDispatch.dispatch(this, ActionDispatch.LISTENER2, ActionDispatch.LISTENER2_TYPES, action, params);
    }

    default void handleCallback(int action, Map params) {
        onAction(action, params);
    }

    default void onResultAction(int action, Map params) {
        onAction(action, params);
    }

    default void onItemAction(int action, Map params) {
        onAction(action, params);
    }

    default void handleEvent(int action, Map params) {
        onAction(action, params);
    }

    default void onChatAction(int action, Map params) {
        onAction(action, params);
    }

    default void onActionResult(int action, Map params) {
        onAction(action, params);
    }

    default void onMessageMenuAction(int action, Map params) {
        onAction(action, params);
    }

    default void onEvent(int action, Map params) {
        onAction(action, params);
    }
}
