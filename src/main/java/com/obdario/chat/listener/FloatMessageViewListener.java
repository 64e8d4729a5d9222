package com.obdario.chat.listener;

/**
 * Told when a floating message or call view is dismissed, so its owner can take it off the window.
 */
public interface FloatMessageViewListener {
    void onDismiss();
}
