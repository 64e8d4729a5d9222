package com.obdario.live.entity;

import java.io.Serializable;

/**
 * A button of the system red packet screen and the link it opens.
 */
public class RedButtonBean implements Serializable {
    private String url;

    private static final long serialVersionUID = 1L;

    public String getUrl() {
        return url;
    }
}
