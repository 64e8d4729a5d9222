package com.obdario.live.sdk.entity;

/**
 * How a live stream is pushed or pulled: through a CDN ("cdn") or over the RTC engine ("rtc"), as
 * the room's push_method / pull_method names it.
 */
public enum StreamMode {
    CDN("cdn"),
    RTC("rtc");

    private final String value;

    StreamMode(String value) {
        this.value = value;
    }

    /** The name the server uses for this mode. */
    public String getValue() {
        return value;
    }

    /** The mode the server's name stands for; any other or missing name means RTC. */
    public static StreamMode getMode(String value) {
        return CDN.value.equals(value) ? CDN : RTC;
    }
}
