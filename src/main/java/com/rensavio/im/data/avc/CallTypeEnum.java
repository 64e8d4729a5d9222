package com.rensavio.im.data.avc;

/**
 * The kinds of a call, with the value they are sent as in the call signalling.
 */
public enum CallTypeEnum {
    AUDIO("audio"),
    VIDEO("video"),
    AUDIO_MATCH("audio_match"),
    VIDEO_MATCH("video_match"),
    VOIP("voip");

    private final String value;

    CallTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The kind sent as the value; an unknown or missing value is an audio call. */
    public static CallTypeEnum getCallTypeEnum(String value) {
        for (CallTypeEnum type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return AUDIO;
    }
}
