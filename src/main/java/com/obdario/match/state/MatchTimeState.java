/*
 * Holds one process-wide timestamp in a static field, starting at 0.
 */
package com.obdario.match.state;

public class MatchTimeState {

    public static long lastTime = 0;
}
