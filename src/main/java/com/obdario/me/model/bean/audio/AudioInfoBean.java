/*
 * Mutable record of a voice signature. It holds a file path, a duration as a long and a flag that
 * tells a new recording from an existing one.
 */
package com.obdario.me.model.bean.audio;

import java.io.Serializable;

/**
 * 语音签名：文件路径、时长（毫秒），record 为是否是这次新录的
 */
public class AudioInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String audioPath;
    /**
     * Defaults to 0 until set. Per the class comment the unit is milliseconds, so 1.5 seconds is
     * 1500.
     */
    private long audioTime;
    /**
     * Defaults to false until setRecord(true) is called.
     */
    private boolean record;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public long getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(long audioTime) {
        this.audioTime = audioTime;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }
}
