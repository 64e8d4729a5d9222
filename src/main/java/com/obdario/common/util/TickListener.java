/*
 * A callback that receives each timer value forwarded by TickObserver.
 */
package com.obdario.common.util;

public interface TickListener {
    void onTick(long time);
}
