package com.obdario.live.streaming.entity;

import java.io.Serializable;

/**
 * The stream settings the server gives for pushing a live (loaded once and kept by the
 * application); the streamer is configured with it before a live starts.
 */
public class LiveConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Where the PK view sits; the live list stores it as "pk_position". */
    private int pk_position;

    public int getPk_position() {
        return pk_position;
    }
}
