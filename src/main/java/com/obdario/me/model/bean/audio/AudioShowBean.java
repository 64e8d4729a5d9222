/*
 * Mutable snapshot of recording progress, with elapsed time as a long and volume as a float.
 */
package com.obdario.me.model.bean.audio;

import java.io.Serializable;

/**
 * 录音时显示的状态：已录时长（毫秒）和当前音量
 */
public class AudioShowBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts at 0 until setTime is called.
     */
    private long time;
    private float volume;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
