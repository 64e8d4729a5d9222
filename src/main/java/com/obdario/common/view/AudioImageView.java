/*
 * An ImageView that owns a MusicPlayerController. The player starts when the view is constructed
 * and stops when the view leaves the window, so callers reach it through getSoundSignPlayer only
 * while the view is attached.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obdario.bgmusic.MusicPlayerController;

public class AudioImageView extends ImageView {

    private MusicPlayerController soundSignPlayer = new MusicPlayerController();

    public AudioImageView(Context context) {
        this(context, null);
    }

    public AudioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        soundSignPlayer.start();
    }

    public MusicPlayerController getSoundSignPlayer() {
        return soundSignPlayer;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (soundSignPlayer != null) {
            soundSignPlayer.stop();
        }
    }
}
