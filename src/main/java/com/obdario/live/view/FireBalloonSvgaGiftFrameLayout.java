package com.obdario.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.common.util.SvgaCacheManager;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.seldalia.jinzuan.R;

/**
 * The fire balloon gift: plays the gift's cached SVGA once over the banner, with the receiver's
 * name and avatar put into the animation. The listener hears the end, also when the animation
 * cannot be read.
 */
public class FireBalloonSvgaGiftFrameLayout extends BaseGiftFramelayout {
    private SVGAImageView svgaView;
    private AnimationFrameLayout.AnimationCallback animationListener;

    public FireBalloonSvgaGiftFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public FireBalloonSvgaGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FireBalloonSvgaGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(inflate(context, R.layout.effect_gift_sender_show, this));
        setVisibility(GONE);
    }

    public void setAnimationListener(AnimationFrameLayout.AnimationCallback animationListener) {
        this.animationListener = animationListener;
    }

    /** Plays the balloon of giftId carrying the receiver's name and avatar. */
    public void playGift(String giftId, final String receiverName, final String receiverAvatar) {
        showing = true;
        setVisibility(VISIBLE);
        if (animationListener != null) {
            animationListener.onAnimationStart();
        }
        if (svgaView != null) {
            removeView(svgaView);
        }
        svgaView = new SVGAImageView(context);
        final SVGAImageView playingView = svgaView;
        svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        svgaView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(svgaView);
        svgaView.setLoops(1);
        SvgaCacheManager.getInstance().playCachedGift(context, giftId, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                if (svgaView != playingView) {
                    return;
                }
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                if (CommonUtils.isNotBlank(receiverName)) {
                    TextPaint textPaint = new TextPaint();
                    textPaint.setTextSize(32);
                    textPaint.setAntiAlias(true);
                    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    textPaint.setColor(Color.WHITE);
                    dynamicEntity.setDynamicText(receiverName.length() > 4 ? receiverName.substring(0, 4) + "..." : receiverName, textPaint, "mingchengzhanweifu01");
                }
                if (CommonUtils.isNotBlank(receiverAvatar)) {
                    loadAvatar(receiverAvatar, dynamicEntity);
                }
                svgaView.setImageDrawable(new SVGADrawable(videoItem, dynamicEntity));
                svgaView.startAnimation();
                svgaView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                    @Override
                    public void onFinished() {
                        showing = false;
                        if (animationListener != null) {
                            animationListener.onAnimationEnd();
                        }
                    }

                    @Override
                    public void onRepeat() {
                    }
                });
            }

            @Override
            public void onError() {
                Logger.log("FireBalloonSvgaGiftFrameLayout", "onError");
                showing = false;
                setVisibility(GONE);
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        });
    }

    /** Stops and removes a running balloon and hides the layout. */
    public void reset() {
        if (svgaView != null) {
            svgaView.stopAnimation();
            removeView(svgaView);
            svgaView = null;
        }
        showing = false;
        setVisibility(GONE);
    }

    private void loadAvatar(String avatarUrl, final SVGADynamicEntity dynamicEntity) {
        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(avatarUrl, new ImageDownloadCallback() {
            @Override
            public void onLoadingComplete(String imageUri, @NonNull Object loadedImage, View view) {
                Bitmap bitmap = (Bitmap) loadedImage;
                if (bitmap != null) {
                    int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
                    dynamicEntity.setDynamicImage(square, "psd_66");
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
            }
        });
    }
}
