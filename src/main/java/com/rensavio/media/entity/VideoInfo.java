package com.rensavio.media.entity;

import java.io.Serializable;

/** A video of a list: its address and the address of its cover picture. */
public class VideoInfo implements Serializable {
    public String url;
    public String coverUrl;

    private static final long serialVersionUID = 1L;
}
