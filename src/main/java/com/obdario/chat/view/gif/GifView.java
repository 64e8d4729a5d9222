package com.obdario.chat.view.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a GIF resource. COVER_STOP_DECODER shows its first frame and decodes no further (the face
 * grid's cells).
 */
public class GifView extends ImageView {

    /** How much of the GIF is decoded and shown. */
    public enum GifImageType {
        COVER_STOP_DECODER
    }

    private GifImageType imageType = GifImageType.COVER_STOP_DECODER;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImageType(GifImageType type) {
        this.imageType = type;
    }

    /** Shows the GIF resource as its type says: for COVER_STOP_DECODER its first frame. */
    public void setGifImage(int resId) {
        if (imageType == GifImageType.COVER_STOP_DECODER) {
            setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
        }
    }
}
