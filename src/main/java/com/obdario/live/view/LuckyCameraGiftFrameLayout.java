/*
 * Plays a one-shot SVGA gift animation over this layout, filling sender and receiver avatars and
 * names into the animation before it starts. playGift adds a fresh full-size SVGAImageView, asks
 * SvgaCacheManager to parse the URL, and on completion builds an SVGADynamicEntity with the
 * square-cropped avatars and truncated names. Both the finished callback and a parse error report
 * onAnimationEnd to the listener. reset stops and removes the current view; because the parse
 * callback compares the view it started with against giftAnimView, results arriving after reset or
 * a newer playGift are ignored.
 */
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

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.common.util.SvgaCacheManager;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class LuckyCameraGiftFrameLayout extends BaseGiftFramelayout {
    private SVGAImageView giftAnimView;
    private View giftView;
    private Context context12;
    /**
     * Notified when playback finishes or parsing fails; may be null.
     */
    private AnimationFrameLayout.AnimationCallback animationListener;

    public LuckyCameraGiftFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public LuckyCameraGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyCameraGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for SvgaCacheManager, which is given this context when the animation is parsed.
        context12 = context;
        giftView = View.inflate(context, R.layout.effect_gift_sender_show, this);
        initView(giftView);
        // Starts hidden; playGift makes it visible.
        setVisibility(GONE);
    }

    /**
     * Keeps at most four characters plus "..." for longer names: "Alexander" becomes "Alex...";
     * blank, null or short names come back unchanged.
     */
    public String truncateName(String name) {
        if (CommonUtils.isNotBlank(name) && name.length() > 4) {
            StringBuilder sbl = new StringBuilder();
            sbl.append(name.substring(0, 4));
            sbl.append("...");
            return sbl.toString();
        }
        return name;
    }

    public void playGift(String svgaUrl, String toLoginName, String toLoginAvatar, String loginName, String loginAvatar) {
        setVisibility(VISIBLE);
        // A new view per call, so each playback has its own identity for the stale-result check in
        // onComplete.
        giftAnimView = new SVGAImageView(context);
        giftAnimView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        giftAnimView.setLayoutParams(params);
        addView(giftAnimView);
        // Plays once; the finished callback below then fires a single time.
        giftAnimView.setLoops(1);
        // Captured to detect whether this request is still the current one when parsing completes.
        final SVGAImageView animView = giftAnimView;
        SvgaCacheManager.getInstance().playCachedGift(context12, svgaUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@Nullable SVGAVideoEntity videoItem) {
                Logger.log("LuckyCameraGiftFrameLayout", "onComplete");
                // Drops the result when reset cleared giftAnimView or a later playGift replaced
                // it, so an old animation never starts in the new view.
                if (giftAnimView != animView) {
                    return;
                }
                setVisibility(VISIBLE);
                //一个简单的动画的实体类，可以理解成一个中转类：用来存储需要替换的动画元素和一些文字内容等的。
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                // Each avatar is bound to two keys that must match image keys inside the SVGA
                // file; the downloads are asynchronous, so each image attaches whenever its
                // download completes.
                if (CommonUtils.isNotBlank(loginAvatar)) {
                    loadSquareImage(loginAvatar, "psd_68", dynamicEntity);
                    loadSquareImage(loginAvatar, "psd_32", dynamicEntity);
                }
                if (CommonUtils.isNotBlank(toLoginAvatar)) {
                    loadSquareImage(toLoginAvatar, "psd_66", dynamicEntity);
                    loadSquareImage(toLoginAvatar, "psd_30", dynamicEntity);
                }
                TextPaint textPaint = new TextPaint();
                // Text size is in pixels of the animation canvas; the same bold paint is shared by
                // both names.
                textPaint.setTextSize(32);
                textPaint.setAntiAlias(true);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                textPaint.setColor(Color.parseColor("#B3250D13"));

                if (CommonUtils.isNotBlank(loginName)) {
                    String nameLabel = truncateName(loginName);
                    // The key must match a text key in the SVGA file, or the name is not drawn.
                    dynamicEntity.setDynamicText(nameLabel, textPaint, "mingchengzhanweifu01");
                }
                if (CommonUtils.isNotBlank(toLoginName)) {
                    String nameLabel = truncateName(toLoginName);
                    dynamicEntity.setDynamicText(nameLabel, textPaint, "mingchengzhanweifu02");
                }
                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                giftAnimView.setImageDrawable(drawable);
                giftAnimView.startAnimation();
                giftAnimView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }

                    @Override
                    public void onFinished() {
                        // End of the single loop; reset is not called here, so removing the view
                        // is left to whoever handles the callback.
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
                Logger.log("LuckyCameraGiftFrameLayout", "onError");
                // A parse failure hides the layout and still reports the end, so a caller waiting
                // on the callback is not left hanging.
                setVisibility(GONE);
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        });
    }

    // Loads the image, crops it to a centered square and binds it to the given key
    private void loadSquareImage(String imageUrl, String imageName, SVGADynamicEntity LuckBoxDynamicEntity) {
        // Blank arguments or a null entity skip the download entirely.
        if (CommonUtils.isBlank(imageUrl) || CommonUtils.isBlank(imageName)) {
            return;
        }
        if (LuckBoxDynamicEntity == null) {
            return;
        }
        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(imageUrl, new ImageDownloadCallback() {
            @Override
            public void onLoadingComplete(String imageUri, @NonNull Object loadedImage, View view) {
                // Example crop: a 200x100 bitmap gives min 100 and xOffset 50, so pixels 50 to 149
                // across are kept; a 100x201 bitmap gives yOffset 50 (integer division).
                Bitmap mTemp = (Bitmap) loadedImage;
                if (mTemp != null) {
                    int width = mTemp.getWidth();
                    int height = mTemp.getHeight();
                    if (width != height) {
                        int min = Math.min(width, height);
                        int xOffset = 0;
                        int yOffset = 0;
                        if (width > height) {
                            xOffset = (width - height) / 2;
                        } else {
                            yOffset = (height - width) / 2;
                        }
                        // Square bitmaps skip this step and are bound as they are.
                        mTemp = Bitmap.createBitmap(mTemp, xOffset, yOffset, min, min);
                    }
                    if (mTemp != null) {
                        LuckBoxDynamicEntity.setDynamicImage(mTemp, imageName);
                    }
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }
        });
    }

    public AnimationFrameLayout.AnimationCallback getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(AnimationFrameLayout.AnimationCallback animationListener) {
        this.animationListener = animationListener;
    }


    /**
     * Stops and removes the playing animation view and hides the layout.
     */
    public void reset() {
        // Stopping before removal keeps the animation from running on a detached view; setting the
        // field to null also makes any pending parse result stale.
        if (giftAnimView != null) {
            giftAnimView.stopAnimation();
            removeView(giftAnimView);
            giftAnimView = null;
        }
        // Clears the inherited showing flag.
        showing = false;
        setVisibility(GONE);
    }
}
