/*
 * Plays the air-drop entrance animation on top of a gift-sender layout. The layout starts hidden.
 * playGift shows it, attaches a new full-size SVGAImageView set to play once, and starts decoding
 * the asset. AirDropGiftFrameCallback then fills and starts that view and calls animationListener
 * when it ends. reset stops and detaches the view, nulls svgaView (which the callback checks),
 * then hides the layout.
 */
package com.obdario.airdrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;
import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.live.view.BaseGiftFramelayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

/**
 * 空投礼物播放
 */
public class AirDropGiftFrameLayout extends BaseGiftFramelayout {
    /**
     * Package-visible so AirDropGiftFrameCallback can play into it. It is null before playGift and
     * after reset.
     */
    SVGAImageView svgaView;
    private View contentView;
    /**
     * 动画监听
     */
    AnimationFrameLayout.AnimationCallback animationListener;

    public AirDropGiftFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public void setAnimationListener(AnimationFrameLayout.AnimationCallback animationListener) {
        this.animationListener = animationListener;
    }

    public AirDropGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirDropGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated straight into this layout, which stays GONE until playGift.
        contentView = inflate(context, R.layout.effect_gift_sender_show, this);
        initView(contentView);
        this.setVisibility(View.GONE);
    }

    /**
     * 播放空投入场动画
     */
    public void playGift(final String url, final String level) {
        this.setVisibility(View.VISIBLE);
        // A fresh view is added on each call, so call reset between plays to detach the previous
        // one.
        svgaView = new SVGAImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        svgaView.setLayoutParams(lp);
        addView(svgaView);
        svgaView.setLoops(1);

        SVGAParser.Companion.shareParser().init(context);
        SVGAParser.Companion.shareParser().decodeFromAssets("airdrop/airship_comein.svga", new AirDropGiftFrameCallback(AirDropGiftFrameLayout.this, url, level));

    }

    /** Stops and removes a running air drop and hides the layout. */
    public void reset() {
        if (svgaView != null) {
            svgaView.stopAnimation();
            removeView(svgaView);
            svgaView = null;
        }
        showing = false;
        setVisibility(GONE);
    }

}
