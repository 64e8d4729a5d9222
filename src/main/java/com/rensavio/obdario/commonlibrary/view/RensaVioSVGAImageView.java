package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

public class RensaVioSVGAImageView extends SVGAImageView {
    public RensaVioSVGAImageView(Context context) {
        super(context);
    }

    public RensaVioSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RensaVioSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean intercept = false;

    /**
     * While intercept is true, the SVGAImageView detach handling is skipped. The flag must be
     * false again before the final detach if the superclass cleanup should run.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (intercept == false) {
            super.onDetachedFromWindow();
        }
    }

    public void setInterceptDetachedFromWindow(boolean flag) {
        this.intercept = flag;
    }

    /** Stops the animation; with clear the last frame is taken off too. */
    public void stopPlay(boolean clear) {
        stopAnimation(clear);
    }

    public void stopPlay() {
        stopAnimation();
    }

    public void stopSvga() {
        stopAnimation();
    }

    /** Takes the drawn frame off. */
    public void clearSvga() {
        clear();
    }

    /** Stops, clears and lets go of the loaded animation. */
    public void release() {
        stopAnimation(true);
        setVideoItem(null);
    }
}
