package com.obdario.chat.listener;

/**
 * Told on each tick of a running call, so a shown countdown can be redrawn.
 */
public interface RefreshListener {
    void onRefresh();
}
