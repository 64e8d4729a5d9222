/*
 * Plays the screen's effects: one-shot SVGA button effects decoded from assets, a looping guide, a
 * scale pulse, and an entry animation that later fades out into a logo. Asset effects go through
 * loadSvga, whose LoadCallback hands the drawable to playOnceThenHide, ShowOnLoadListener or
 * LoopingSvgaRunnable. The entry flow needs playWithImage before playThenFadeIn: the first sets
 * startTime and pending, and the second reads them. guideRequest and accostGuide let stopGuide
 * cancel a guide that is playing and also one that is still loading.
 */
package com.obdario.nearby.view.effects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.lang.ref.WeakReference;

/**
 * 特效播放工具
 */
public class EffectAnimator {

    /**
     * Time playWithImage began; playThenFadeIn uses it to hold the entry animation for at least
     * 5000 ms in total.
     */
    private long startTime;
    /**
     * True from playWithImage until the fade starts. playThenFadeIn does nothing without it, and
     * avatar bitmaps that arrive after it turns false are dropped.
     */
    private boolean pending;
    /**
     * Guide currently scheduled or playing, kept so stopGuide can stop it; null when there is
     * none.
     */
    private LoopingSvgaRunnable accostGuide;
    /**
     * Incremented by stopGuide, so a guide load that finishes afterwards is ignored.
     */
    private int guideRequest;

    /**
     * 播放💗按钮特效
     *
     * @param imageView 按钮视图
     * @param svga      特效
     */
    public void playLike(ImageView imageView, SVGAImageView svga) {
        loadSvga(imageView.getContext(), "main/icon_main_like.svga", new LoadCallback() {
            @Override
            public void onLoaded(SVGADrawable svgaDrawable) {
                playOnceThenHide(imageView, svga, svgaDrawable);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 播放❌按钮特效
     *
     * @param imageView 按钮视图
     * @param svga      特效
     */
    public void playDislike(ImageView imageView, SVGAImageView svga) {
        loadSvga(imageView.getContext(), "main/icon_main_dislike.svga", new LoadCallback() {
            @Override
            public void onLoaded(SVGADrawable svgaDrawable) {
                playOnceThenHide(imageView, svga, svgaDrawable);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 播放第二种💗特效
     *
     * @param imageView 按钮视图
     * @param svga      特效
     */
    public void playLikeSecond(ImageView imageView, SVGAImageView svga) {
        loadSvga(imageView.getContext(), "main/icon_main_like_2.svga", new LoadCallback() {
            @Override
            public void onLoaded(SVGADrawable svgaDrawable) {
                playOnceThenHide(imageView, svga, svgaDrawable);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 进入动画
     *
     * @param svgaView   播放动画的视图
     * @param imageUrl   配合动画显示的图片
     */
    public void playWithImage(SVGAImageView svgaView, String imageUrl) {
        // Recorded before any loading, so the 5000 ms minimum counts from the request and not from
        // when the animation appears.
        startTime = System.currentTimeMillis();
        pending = true;
        // Starts the loading animation at once with no overlay. If the avatar arrives later,
        // playWithBitmap fetches again with the bitmap.
        MainLoadingPreloader.getInstance().fetch(svgaView.getContext(), new BitmapOverlayListener(this, svgaView, null));
        if(CommonUtils.isNotBlank(imageUrl)){
            // The avatar size is 180/750 of the screen width in integer math: on a 1080 px screen,
            // 180 * 1080 / 750 = 259 px.
            int width = 180 * ApplicationBase.screenWidth / 750;
            com.bumptech.glide.Glide.with(svgaView.getContext())
                .asBitmap()
                .load(imageUrl)
                .transform(new CircleCrop())
                .into(new SimpleTarget(width, width) {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {
                        Bitmap bitmap = (Bitmap) resource;
                        // Skips the overlay once the delayed step in playThenFadeIn has cleared
                        // pending, so the paused, fading animation is not started again.
                        if(pending){
                            playWithBitmap(svgaView,bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }
                });
        }
    }

    private void playWithBitmap(SVGAImageView bigImage, Bitmap bitmap) {
        // MainLoadingPreloader keeps only one callback, so this listener replaces the plain one.
        // If the decode is still running, only the overlay version starts; otherwise the animation
        // restarts at once with the bitmap.
        MainLoadingPreloader.getInstance().fetch(bigImage.getContext(), new BitmapOverlayListener(this, bigImage, bitmap));
    }

    /**
     * Shows the drawable and positions it at frame i before starting. The callback records each
     * stepped frame in the frame field, so a later restart with another drawable of the same
     * animation can continue from there.
     */
    private void startAnimation(SVGAImageView svgaView, SVGADrawable svgaDrawable, int i) {
        svgaView.setVisibility(View.VISIBLE);
        svgaView.setImageDrawable(svgaDrawable);
        svgaView.stepToFrame(i,false);
        svgaView.startAnimation();
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onStep(int i, double v) {
                frame = i;
            }

            @Override
            public void onRepeat() {

            }
        });
    }

    /**
     * 供同包的回调类调用私有的startAnimation
     */
    static void startAnimationFor(EffectAnimator animator, SVGAImageView svgaView, SVGADrawable svgaDrawable, int frame) {
        animator.startAnimation(svgaView, svgaDrawable, frame);
    }

    /**
     * Last frame reported by the entry animation's onStep; BitmapOverlayListener reads it when it
     * swaps in the overlay drawable.
     */
    int frame = 0;

    /**
     * 淡出SVGA并淡入logo及背景
     *
     * @param logo       SVGA展示完成后显示的logo
     * @param background 随logo一起淡入的视图
     */
    public void playThenFadeIn(FinishedCallback callback, SVGAImageView bigImage, View logo, View... background) {
        // Without an earlier playWithImage, or after a fade has already run, there is nothing to
        // fade and the views are left as they are.
        if(!pending){
            return;
        }
        // Waits out the rest of 5000 ms since playWithImage. After 3200 ms the delay is 1800 ms;
        // after 6000 ms it would be -1000 and is clamped to 0.
        long delay = 5000 - (System.currentTimeMillis() - startTime);
        if (delay < 0) {
            delay = 0;
        }
        // The logo and background are hidden now rather than in the delayed step, so they stay
        // invisible while the entry animation finishes.
        logo.setAlpha(0);
        if(background != null){
            for (View view : background) {
                view.setAlpha(0);
            }
        }
        bigImage.postDelayed(() -> {
            // Cleared here so that a bitmap arriving during or after the fade does not restart the
            // entry animation.
            pending = false;
            bigImage.pauseAnimation();
            ObjectAnimator disappear = ObjectAnimator.ofFloat(bigImage, "alpha", 1, 0);
            // The SVGA fades out over 770 ms while the logo fades in from 430 ms to 970 ms. The
            // two overlap for 340 ms, and the set ends at 970 ms.
            disappear.setDuration(540 + 230);
            disappear.addListener(new StopOnEndListener(EffectAnimator.this, bigImage));
            ValueAnimator appear = ValueAnimator.ofFloat(0, 1);
            appear.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                logo.setAlpha(value);
                if(background != null){
                    for (View view : background) {
                        view.setAlpha(value);
                    }
                }
            });
            appear.setStartDelay(230 + 200);
            appear.setDuration(540);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(disappear, appear);
            // The callback fires once, when the later of the two animators ends, after both views
            // have reached their final alpha.
            set.addListener(new FinishOnEndListener(EffectAnimator.this, callback));
            set.start();
        }, delay);
    }

    /**
     * 播放脉冲特效
     *
     * @param icon 脉冲特效
     */
    public void playPulse(ImageView icon, FinishedCallback callback) {
        // Grows the icon to 1.5x in 330 ms, then shrinks it to zero in 437 ms, 767 ms in all. The
        // icon is made visible at the start and GONE at the end.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(icon,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f));
        animator.setDuration(330);
        ObjectAnimator disappear = ObjectAnimator.ofPropertyValuesHolder(
            icon, PropertyValuesHolder.ofFloat("scaleX", 1.5f, 0f),
            PropertyValuesHolder.ofFloat("scaleY", 1.5f, 0f));
        disappear.setDuration(437);
        AnimatorSet set = new AnimatorSet();
        set.play(animator).before(disappear);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                icon.setVisibility(View.GONE);
                if(callback != null){
                    callback.onFinished();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                icon.setVisibility(View.VISIBLE);
            }
        });
        set.start();
    }

    /**
     * 播放❤️特效
     *
     * @param svga SVGA
     */
    public void playHeart(SVGAImageView svga) {
        loadSvga(svga.getContext(), "main/icon_main_like_heart.svga", new LoadCallback() {
            @Override
            public void onLoaded(SVGADrawable svgaDrawable) {
                playOnceThenHide(null, svga, svgaDrawable);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 播放打招呼icon及背景特效
     *
     * @param mImg_10093_noticeDialog icon
     * @param svgAnim                 背景特效
     * @param gender                  性别
     */
    public void playAccostGreeting(ImageView mImg_10093_noticeDialog, SVGAImageView svgAnim, String gender, FinishedCallback callback) {
        String svgaName;
        // Any value other than UserInfo.MAN, null included, selects the woman asset.
        if (UserInfo.MAN.equals(gender)) {
            svgaName = "main/icon_main_accost_man.svga";
        } else {
            svgaName = "main/icon_main_accost_woman.svga";
        }
        // ShowOnLoadListener plays the effect once with the icon hidden; SvgaFinishCallback then
        // restores the icon and calls back.
        loadSvga(mImg_10093_noticeDialog.getContext(), svgaName, new ShowOnLoadListener(this, svgAnim, mImg_10093_noticeDialog, callback));
    }

    public void playAccostGuide(ImageView mImg_10093_noticeDialog, SVGAImageView svgAnim, long delay, String gender) {
        // Cancels any running guide and bumps guideRequest before capturing it, so this call holds
        // the newest request number.
        stopGuide();
        final int request = guideRequest;
        String svgaName;
        if (UserInfo.MAN.equals(gender)) {
            svgaName = "main/icon_main_accost_guide_man.svga";
        } else {
            svgaName = "main/icon_main_accost_guide_woman.svga";
        }
        loadSvga(mImg_10093_noticeDialog.getContext(), svgaName, new LoadCallback() {
            @Override
            public void onLoaded(SVGADrawable svgaDrawable) {
                // Drops a load overtaken by stopGuide or by a newer call. If call A captured 1 and
                // call B then raised the counter to 2, A's late result sees 1 != 2 and returns.
                if (request != guideRequest) {
                    return;
                }
                // The delay is passed on; LoopingSvgaRunnable.start raises it to at least one pass
                // of the animation before posting.
                accostGuide = new LoopingSvgaRunnable(mImg_10093_noticeDialog, svgAnim);
                accostGuide.setSvga(svgaDrawable);
                accostGuide.setDelay(delay);
                accostGuide.start();
            }

            @Override
            public void onError() {

            }
        });
    }

    public void stopGuide(){
        // Incremented even when no guide exists, which invalidates a guide that is still decoding.
        guideRequest++;
        if(accostGuide != null){
            accostGuide.stop();
            accostGuide = null;
        }
    }

    /**
     * 播放进入聊天特效
     *
     * @param mImg_enterChat           icon
     * @param mImg_10101_enterChatAnim 背景特效
     */
    public void playChat(ImageView mImg_enterChat, SVGAImageView mImg_10101_enterChatAnim) {
        loadSvga(mImg_enterChat.getContext(), "main/icon_main_chat.svga", new LoadCallback() {
            @Override
            public void onLoaded(SVGADrawable svgaDrawable) {
                playOnceThenHide(mImg_enterChat, mImg_10101_enterChatAnim, svgaDrawable);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 播放一次动画，完成后自动隐藏
     *
     * @param icon 按钮
     * @param svga svga播放视图
     */
    private void playOnceThenHide(ImageView icon, SVGAImageView svga, SVGADrawable svgaDrawable) {
        // A null view or drawable means nothing to play, and the icon keeps its current
        // visibility.
        if (svga == null || svgaDrawable == null) {
            return;
        }
        if (icon != null) {
            icon.setVisibility(View.INVISIBLE);
        }
        svga.setVisibility(View.VISIBLE);
        svga.stopAnimation();
        svga.setImageDrawable(svgaDrawable);
        // One loop, so onFinished fires after a single pass; it hides the SVGA view and brings the
        // icon back.
        svga.setLoops(1);
        svga.startAnimation();
        svga.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                svga.setVisibility(View.GONE);
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onStep(int i, double v) {
            }

            @Override
            public void onRepeat() {

            }
        });
    }

    private void loadSvga(Context context, String svgaPath, LoadCallback callback) {
        // Re-initialises the shared parser with this context on every load, before decoding from
        // the assets folder.
        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().init(context);
        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().decodeFromAssets(svgaPath, new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaEntity) {
                // Each load wraps the entity in a new drawable with no dynamic content. A null
                // callback is skipped.
                SVGADrawable svgaDrawable = new SVGADrawable(svgaEntity);
                if (callback != null) {
                    callback.onLoaded(svgaDrawable);
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    public interface FinishedCallback {
        void onFinished();
    }

    /**
     * Shows the guide effect after a delay: start posts this runnable on the icon, run swaps the
     * icon for the SVGA, and stop cancels both. The views are held weakly, so once a view is
     * collected, run and stop do nothing with it.
     */
    private static class LoopingSvgaRunnable implements Runnable {
        private WeakReference<ImageView> imageRef;
        private WeakReference<SVGAImageView> svgaRef;
        private SVGADrawable svga;
        private long delayMs;
        /**
         * True between start and stop. run checks it, so a post that still runs after stop only
         * clears the SVGA view.
         */
        private boolean started;

        public LoopingSvgaRunnable(ImageView imageView, SVGAImageView svgaImageView) {
            imageRef = new WeakReference<>(imageView);
            svgaRef = new WeakReference<>(svgaImageView);
        }

        public void setSvga(SVGADrawable svgaDrawable) {
            this.svga = svgaDrawable;
        }

        public void stop() {
            started = false;
            // Stops with clearing so the guide frame does not stay on screen, since run turned
            // clears-after-stop off.
            if (svgaRef.get() != null) {
                svgaRef.get().stopAnimation(true);
            }
            if (imageRef.get() != null) {
                imageRef.get().removeCallbacks(this);
            }
        }

        @Override
        public void run() {
            if (!started) {
                if (svgaRef.get() != null) {
                    svgaRef.get().clear();
                }
                return;
            }
            ImageView icon = imageRef.get();
            SVGAImageView svga = svgaRef.get();
            if (icon == null || svga == null) {
                return;
            }
            icon.setVisibility(View.INVISIBLE);
            svga.setVisibility(View.VISIBLE);
            svga.stopAnimation();
            svga.setImageDrawable(LoopingSvgaRunnable.this.svga);
            svga.setLoops(-1);
            svga.setClearsAfterStop(false);
            svga.startAnimation();
            svga.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    svga.setVisibility(View.GONE);
                    if (icon != null) {
                        icon.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onStep(int i, double v) {
                }

                @Override
                public void onRepeat() {
                }
            });
        }

        public void setDelay(long delay) {
            delayMs = delay;
        }

        public void start() {
            // A second start is ignored. Without a drawable nothing is scheduled, and started
            // stays false.
            if (started) {
                return;
            }
            if (svga == null) {
                return;
            }
            started = true;
            long framePerSecond = 1500;
            if (svga.getVideoItem() != null) {
                SVGAVideoEntity videoItem = svga.getVideoItem();
                // framePerSecond holds the length of one pass in milliseconds: 60 frames at 20 fps
                // gives 60 * 1000 / 20 = 3000 ms. It stays 1500 ms when there is no video item.
                framePerSecond = (videoItem.getFrames() * 1000 / videoItem.getFPS());
            }
            // Raises the delay to at least one pass: a requested 1000 ms with a 3000 ms pass
            // becomes 3000 ms.
            if (delayMs < framePerSecond) {
                delayMs = framePerSecond;
            }
            if (imageRef.get() != null) {
                imageRef.get().postDelayed(this, delayMs);
            }
        }
    }

    /**
     * Result of loadSvga: onLoaded receives a fresh drawable, and onError is called when decoding
     * fails.
     */
    interface LoadCallback {
        void onLoaded(SVGADrawable svgaDrawable);

        void onError();
    }
}
