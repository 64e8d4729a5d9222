package com.obdario.live.sdk.entity;

import java.util.Map;

/**
 * Listener of a push or play stream: its state and message, the bitrate it can reach, a publish
 * retry and the engine's notifications. A listener overrides the reports it needs.
 */
public interface StreamMarker {
    default void onStateChanged(int state, String message) {
    }

    default void onAvailableBitrateChanged(float bitrate) {
    }

    default void onPublishRetry(String retryInfo) {
    }

    default void onStateNotification(String type, String message, Map<String, Object> extra) {
    }
}
