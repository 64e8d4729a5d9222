package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.audio.SoundManager;

/**
 * The profile header's voice-sign area. Its player is stopped when the page is left (onStop) or
 * when another sound starts (stopPlay).
 */
public class UserinfoSignSoundView extends FrameLayout {

    private final SoundManager soundManager = new SoundManager();

    public UserinfoSignSoundView(@NonNull Context context) {
        this(context, null);
    }

    public UserinfoSignSoundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopPlay() {
        soundManager.stopPlayback();
    }

    public void onStop() {
        stopPlay();
    }
}
