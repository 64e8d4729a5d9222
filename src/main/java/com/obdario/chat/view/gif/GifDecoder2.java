package com.obdario.chat.view.gif;

import com.rensavio.android.sdk.app.base.AppContext;

/**
 * A GifDecoder reading a GIF of the app's raw resources: setResource, then decode; next hands out
 * the frames after the first one with their delays.
 */
public class GifDecoder2 extends GifDecoder {
    private int resourceId;

    public void setResource(int resourceId) {
        this.resourceId = resourceId;
    }

    public int decode() {
        return read(AppContext.context.getResources().openRawResource(resourceId));
    }

    public GifFrame next() {
        return nextGifFrame();
    }
}
