package com.obdario.live.adapter;

/**
 * State the live room's adapters share for the whole process; the room sets it back to "0" when
 * it closes.
 */
public class LiveAdapterState {
    public static String currentState = "0";
}
