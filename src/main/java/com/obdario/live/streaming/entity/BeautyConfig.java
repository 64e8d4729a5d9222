package com.obdario.live.streaming.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The beauty configuration of live and video calls: the mode (beautifymode, "0" off), the presets
 * (beauty) with the default one and the one chosen now, and the beauty model file to download
 * (its url, md5 and the expiry stamp that names the local copy).
 */
public class BeautyConfig implements Serializable {
    private String beautifymode;
    private List<BeautyLevel> beauty;
    private String default_level;
    private String file_url;
    private String file_md5;
    private String file_expired;
    private BeautyLevel curBeautyLevel;

    private static final long serialVersionUID = 1L;

    public String getBeautifymode() {
        return beautifymode;
    }

    public List<BeautyLevel> getBeauty() {
        return beauty;
    }

    public String getDefault_level() {
        return default_level;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public String getFile_expired() {
        return file_expired;
    }

    public BeautyLevel getCurBeautyLevel() {
        return curBeautyLevel;
    }

    public void setCurBeautyLevel(BeautyLevel curBeautyLevel) {
        this.curBeautyLevel = curBeautyLevel;
    }
}
