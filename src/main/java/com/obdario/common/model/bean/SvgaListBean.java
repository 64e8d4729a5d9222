package com.obdario.common.model.bean;

import java.io.Serializable;

/**
 * An SVGA animation the config lists (key, file name, download address) and whether it is on the
 * device: status "2" once downloaded.
 */
public class SvgaListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** {@link #getStatus()} of an animation that is on the device. */
    private static final String STATUS_DOWNLOADED = "2";

    private String key;
    private String name;
    private String url;
    private String status;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isDownloaded() {
        return STATUS_DOWNLOADED.equals(status);
    }
}
