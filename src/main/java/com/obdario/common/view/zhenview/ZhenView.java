/*
 * Plays frames cut from one sprite sheet in this image view. cut fills the shared frames list and
 * shows the first frame. startPlay posts nextFrame, which shows frames[index] and posts itself
 * again every FRAME_MS until it reaches the end of the list or playing is cleared. stopPlay and
 * detaching from the window remove the pending post.
 */
package com.obdario.common.view.zhenview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A frame (帧) animation from one sprite image: loadFrames cuts the image into columns x rows
 * cells and keeps the first frameCount of them, row by row; startPlay shows them one after the
 * other, once or, with setRepeat(true), over and over until stopPlay.
 */
public class ZhenView extends AppCompatImageView {
    /** Time each frame stays on screen. */
    private static final long FRAME_MS = 80L;

    private final List<Bitmap> frames = new ArrayList<>();
    private boolean repeat;
    private boolean playing;
    private int index;

    /**
     * index is the next frame to show; past the end it either stops the play or wraps to 0 when
     * repeat is set.
     */
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!playing || frames.isEmpty()) {
                return;
            }
            if (index >= frames.size()) {
                if (!repeat) {
                    playing = false;
                    return;
                }
                index = 0;
            }
            setImageBitmap(frames.get(index++));
            postDelayed(this, FRAME_MS);
        }
    };

    public ZhenView(Context context) {
        super(context);
    }

    public ZhenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZhenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadFrames(InputStream in, int columns, int rows, int frameCount) {
        cut(in == null ? null : BitmapFactory.decodeStream(in), columns, rows, frameCount);
    }

    public void loadFrames(File file, int columns, int rows, int frameCount) {
        cut(file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath()), columns, rows, frameCount);
    }

    private void cut(Bitmap sheet, int columns, int rows, int frameCount) {
        // Stopping first keeps a running loop from stepping through a list that is being refilled.
        stopPlay();
        frames.clear();
        if (sheet == null || columns <= 0 || rows <= 0) {
            return;
        }
        // Integer division drops the leftover pixels: a 100 px wide sheet in 3 columns gives cells
        // 33 px wide, so the last pixel column is never used.
        int cellWidth = sheet.getWidth() / columns;
        int cellHeight = sheet.getHeight() / rows;
        if (cellWidth <= 0 || cellHeight <= 0) {
            return;
        }
        // At most columns * rows frames are cut, row by row: with 4 columns, i = 5 is the second
        // cell of the second row (x = cellWidth, y = cellHeight).
        for (int i = 0; i < frameCount && i < columns * rows; i++) {
            int x = (i % columns) * cellWidth;
            int y = (i / columns) * cellHeight;
            frames.add(Bitmap.createBitmap(sheet, x, y, cellWidth, cellHeight));
        }
        if (!frames.isEmpty()) {
            setImageBitmap(frames.get(0));
        }
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void startPlay() {
        if (playing || frames.isEmpty()) {
            return;
        }
        playing = true;
        // Each start plays from the first frame.
        index = 0;
        post(nextFrame);
    }

    public void stopPlay() {
        playing = false;
        removeCallbacks(nextFrame);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }
}
