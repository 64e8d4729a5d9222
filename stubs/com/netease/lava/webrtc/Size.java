// Stand-in for the NetEase RTC SDK (com.netease.lava): a width and height.
package com.netease.lava.webrtc;

public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
