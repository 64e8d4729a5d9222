package com.obdario.live.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * One item of the like animation that ZanView draws every frame: where it is, how big and how
 * opaque, and whether it has finished (ZanView then drops it).
 */
public abstract class ZanItem {
    volatile boolean finished = false;
    float scale = 1f;
    Point position = new Point();
    int alpha = 255;

    /** Draws the item at its current position, scale and alpha. */
    public abstract void draw(Canvas canvas, Paint paint);

    /** Stops the item's animation; it counts as finished. */
    public abstract void stop();
}
