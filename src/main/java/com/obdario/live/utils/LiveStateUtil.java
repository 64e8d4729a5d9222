package com.obdario.live.utils;

import com.obdario.live.adapter.LiveAdapterState;

/**
 * The live rooms' shared state, set back when a live screen closes.
 */
public class LiveStateUtil {

    /** Sets the state the live adapters share back to its default "0". */
    public static void reset() {
        LiveAdapterState.currentState = "0";
    }
}
