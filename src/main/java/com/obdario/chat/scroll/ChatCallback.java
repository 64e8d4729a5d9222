package com.obdario.chat.scroll;

import android.graphics.Matrix;

/**
 * An effect on a chat message row while the list scrolls: it changes the matrix a row is drawn
 * with, from the row's size and its position in the list.
 */
public abstract class ChatCallback {

    /**
     * @param m      the matrix the row is drawn with, changed in place and returned
     * @param width  the row's width
     * @param height the row's height
     * @param x      the row's position (its top in the list)
     */
    public abstract Matrix transform(Matrix m, int width, int height, int x);
}
