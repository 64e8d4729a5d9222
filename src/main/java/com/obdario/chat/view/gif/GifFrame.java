package com.obdario.chat.view.gif;

import android.graphics.Bitmap;

/**
 * One decoded frame of a GIF: the full picture of the frame and how long it shows (ms).
 */
public class GifFrame {
    public Bitmap image;
    public int delay;

    public GifFrame(Bitmap image, int delay) {
        this.image = image;
        this.delay = delay;
    }
}
