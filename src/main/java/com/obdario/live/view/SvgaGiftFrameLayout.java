/*
 * Shows a one-shot SVGA gift effect over its content. The constructor inflates the effect layout
 * into itself and hides it. playGift makes the layout visible, adds a full-size SVGAImageView,
 * fetches the named animation through SvgaCacheManager and plays it once. It tells
 * animationListener when playback finishes or loading fails, and reset stops and removes the
 * current view and hides the layout.
 */
package com.obdario.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.utils.log.Logger;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.common.util.SvgaCacheManager;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaGiftFrameLayout extends BaseGiftFramelayout {

    private SVGAImageView svgaView;
    private Context       mContext;

    private View        rootView;

    /**
     * Told when playback finishes or loading fails; while it is null, nobody is notified.
     */
    private AnimationFrameLayout.AnimationCallback animationListener;

    public void setAnimationListener(AnimationFrameLayout.AnimationCallback animationListener) {
        this.animationListener = animationListener;
    }

    public SvgaGiftFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public SvgaGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvgaGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        rootView = inflate(context, R.layout.effect_gift_sender_show, this);
        initView(rootView);
        setVisibility(View.GONE);
    }

    public void playGift(String svgaName) {
        setVisibility(View.VISIBLE);
        svgaView = new SVGAImageView(context);
        // The callbacks use this captured view rather than the svgaView field, because reset can
        // set the field to null, or a later playGift can replace it, before loading completes.
        final SVGAImageView playingView = svgaView;
        svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        svgaView.setLayoutParams(params);
        addView(svgaView);
        // A single loop, so onFinished fires after one pass.
        svgaView.setLoops(1);
        SvgaCacheManager.getInstance().playCachedGift(mContext,svgaName,new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                Logger.log("SvgaGiftFrameLayout", "onComplete");
                playingView.setVideoItem(videoItem);
                playingView.startAnimation();

                playingView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int currentFrame, double percentage) {

                    }

                    // Finishing reports the end but neither hides the layout nor removes the view;
                    // reset does both.
                    @Override
                    public void onFinished() {
                        if (animationListener != null) {
                            animationListener.onAnimationEnd();
                        }
                    }
                });
            }

            @Override
            public void onError() {
                Logger.log("SvgaGiftFrameLayout", "onError");
                // On failure the layout is hidden here, but the view added above stays until
                // reset.
                setVisibility(View.GONE);
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        });
    }

    /**
     * Stops and removes the playing animation view and hides the layout.
     */
    public void reset() {
        // Stops and detaches the view from the most recent playGift; when none is held, only
        // showing and the visibility are reset.
        if (svgaView != null) {
            svgaView.stopAnimation();
            removeView(svgaView);
            svgaView = null;
        }
        showing = false;
        setVisibility(View.GONE);
    }
}
