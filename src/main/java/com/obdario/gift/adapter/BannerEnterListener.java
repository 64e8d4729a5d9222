/*
 * When the gift image's flip animation ends, plays the banner sequence on the row this listener
 * holds: the banner grows and fades in, two value animators feed the mask through
 * BannerScaleXListener and BannerScaleYListener with holds between them, and the banner then
 * shrinks and fades out. The listener objects created here receive this instance, which gives them
 * the adapter, holder and gift, and BannerSetEndListener is attached to the whole set.
 */
package com.obdario.gift.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.obdario.chat.entity.Gift;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;

class BannerEnterListener implements Animation.AnimationListener {
    final GiftCommonItemAdapter adapter;
    final GiftCommonItemAdapter.ViewHolder holder;
    final float pivotX;
    final float pivotY;
    final Gift gift;

    BannerEnterListener(GiftCommonItemAdapter adapter, GiftCommonItemAdapter.ViewHolder holder, float pivotX, float pivotY, Gift gift) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.gift = gift;
    }

    public void onAnimationEnd(Animation animation) {
        // The mask is shown and its source shifted by minus dp2px of 15 before anything moves,
        // which matches the first value both mask animators produce.
        this.holder.maskImage.setVisibility(View.VISIBLE);
        this.holder.maskImage.setSourceTransX(-DensityUtil.dp2px(ApplicationBase.instance, 15.0F));
        // Alpha from 0 to 0 changes nothing visible; this 500 ms step only delays the growth while
        // keeping the banner at alpha 0.
        ObjectAnimator alphaAnimation1 = ObjectAnimator.ofFloat(this.holder.bannerImage, "alpha", new float[]{0.0F, 0.0F});
        alphaAnimation1.setDuration(500L);
        ObjectAnimator scaleAnimationX1 = ObjectAnimator.ofFloat(this.holder.bannerImage, "scaleX", new float[]{0.0F, 1.0F});
        scaleAnimationX1.setDuration(500L);
        ObjectAnimator scaleAnimationY1 = ObjectAnimator.ofFloat(this.holder.bannerImage, "scaleY", new float[]{0.0F, 1.0F});
        scaleAnimationY1.setDuration(500L);
        ObjectAnimator alphaAnimation2 = ObjectAnimator.ofFloat(this.holder.bannerImage, "alpha", new float[]{0.0F, 1.0F});
        alphaAnimation2.setDuration(500L);
        // Produces values from minus dp2px of 15 up to dp2px of 60 over 1000 ms; what is done with
        // each value is left to BannerScaleXListener.
        ValueAnimator scaleAnimationX2 = ValueAnimator.ofFloat(-DensityUtil.dp2px(ApplicationBase.instance, 15.0F), DensityUtil.dp2px(ApplicationBase.instance, 60.0F));
        scaleAnimationX2.setTarget(this.holder.maskImage);
        scaleAnimationX2.setDuration(1000L);
        scaleAnimationX2.addUpdateListener(new BannerScaleXListener(this));
        // A constant-alpha step used as a 500 ms hold between the two mask passes; alphaAnimation4
        // holds the same way before the exit.
        ObjectAnimator alphaAnimation3 = ObjectAnimator.ofFloat(this.holder.bannerImage, "alpha", new float[]{1.0F, 1.0F});
        alphaAnimation3.setDuration(500L);
        ValueAnimator scaleAniamtionY2 = ValueAnimator.ofFloat(-DensityUtil.dp2px(ApplicationBase.instance, 15.0F), DensityUtil.dp2px(ApplicationBase.instance, 60.0F));
        scaleAniamtionY2.setTarget(this.holder.maskImage);
        scaleAniamtionY2.setDuration(1000L);
        scaleAniamtionY2.addUpdateListener(new BannerScaleYListener(this));
        ObjectAnimator alphaAnimation4 = ObjectAnimator.ofFloat(this.holder.bannerImage, "alpha", new float[]{1.0F, 1.0F});
        alphaAnimation4.setDuration(500L);
        // Exit step: scale and alpha all return to 0 together in 500 ms.
        ObjectAnimator scaleAnimationX3 = ObjectAnimator.ofFloat(this.holder.bannerImage, "scaleX", new float[]{1.0F, 0.0F});
        scaleAnimationX3.setDuration(500L);
        ObjectAnimator scaleAnimationY3 = ObjectAnimator.ofFloat(this.holder.bannerImage, "scaleY", new float[]{1.0F, 0.0F});
        scaleAnimationY3.setDuration(500L);
        ObjectAnimator alphaAnimation5 = ObjectAnimator.ofFloat(this.holder.bannerImage, "alpha", new float[]{1.0F, 0.0F});
        alphaAnimation5.setDuration(500L);
        AnimatorSet animatorSetAll = new AnimatorSet();
        // Each step is chained after the one before, giving: delay 0 to 500 ms, grow 500 to 1000,
        // first mask pass 1000 to 2000, hold 2000 to 2500, second pass 2500 to 3500, hold 3500 to
        // 4000, exit 4000 to 4500, so the set lasts 4.5 s; changing an after() target shifts every
        // later step.
        animatorSetAll.play(scaleAnimationX1).with(scaleAnimationY1).with(alphaAnimation2).after(alphaAnimation1);
        animatorSetAll.play(scaleAnimationX2).after(scaleAnimationX1);
        animatorSetAll.play(alphaAnimation3).after(scaleAnimationX2);
        animatorSetAll.play(scaleAniamtionY2).after(alphaAnimation3);
        animatorSetAll.play(alphaAnimation4).after(scaleAniamtionY2);
        animatorSetAll.play(scaleAnimationX3).with(scaleAnimationY3).with(alphaAnimation5).after(alphaAnimation4);
        animatorSetAll.addListener(new BannerSetEndListener(this));
        animatorSetAll.start();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
