package com.obdario.common.interfaces;

/**
 * A callback for an event; the live room keeps one in its field.
 */
public interface EventCallback {
}
