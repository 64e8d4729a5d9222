/*
 * Plays a layered intimacy animation inside this frame. playIntimacyAnimation marks the layout
 * busy, adds a full-size SVGA view and asks SvgaCacheManager to play "chat_intimacy" with a
 * callback bound to this layout. initHeartView must run before the heart animations, because they
 * all use heartView and heartPulseSize. setBigHeartY and setBigHeartHeight must also be set
 * beforehand, since they give the rise target and the light position. The heart scales in with a
 * part turn, then floats up while finishing the turn. When the move set ends, playLightAnimation
 * flashes a ring, fades the heart, hides the layout and tells the listener.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.SvgaCacheManager;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 亲密度动画
 */
public class AnimationFrameLayout extends FrameLayout {
    /**
     * Replaced by a new match-parent SVGA view on each playIntimacyAnimation call and added on top
     * of the earlier children.
     */
    SVGAImageView svgaView = null;
    ImageView     heartView = null;
    /**
     * Set true by playIntimacyAnimation and cleared when the light set ends or is cancelled;
     * isAnimating reads it.
     */
    boolean       animating;
    /**
     * Pixel height of the 89dp heart image, so it depends on screen density, e.g. 267 px at 3x.
     */
    int           heartHeight   = 0;//爱心高度
    /**
     * 40% of heartHeight, matching the 0.4 scale the heart rests at after the show animation, e.g.
     * 267 px gives (int)106.8 = 106.
     */
    int           heartPulseSize = 0;//脉冲视图scale尺寸
    /**
     * Window y used as the rise target and light anchor; it stays 0 until setBigHeartY is called.
     */
    private int bigHeartY  = 0;//中间爱心svg图y坐标
    private int bigHeartHeight = 0;//中间爱心svg图高度
    private AnimatorSet moveAnimatorSet;
    AnimatorSet heartAnimatorSet;
    private AnimatorSet lightAnimatorSet;
    private IntimacyAnimationListener listener;
    Context context;

    public AnimationFrameLayout(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public AnimationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AnimationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setBigHeartHeight(int bigHeartHeight) {
        this.bigHeartHeight = bigHeartHeight;
    }

    public void setBigHeartY(int bigHeartY) {
        this.bigHeartY = bigHeartY;
    }

    //播放心形出现动画，页面已关闭时不播放
    static void playHeartShowAnimation(AnimationFrameLayout layout) {
        // Static so that listener and callback objects holding only the layout can start it; it
        // uses the layout's own fields.
        Context context = layout.context;
        // Context values that are not an Activity always pass; an Activity passes only while it is
        // neither finishing nor destroyed.
        if (context != null
                && (!(context instanceof Activity) || !((Activity) context).isFinishing() && !((Activity) layout.context).isDestroyed())) {
            layout.heartAnimatorSet = new AnimatorSet();
            // Scale overshoots 0.4 to 0.5 and settles back at 0.4, which is the size
            // heartPulseSize is computed for.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(layout.heartView, "scaleX", 0f, 0.4f, 0.5f, 0.4f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(layout.heartView, "scaleY", 0f, 0.4f, 0.5f, 0.4f);
            // Rotation stops at 120 degrees; playHeartAnimation starts its rotation from 120 so
            // the turn continues without a jump.
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(layout.heartView, "rotation", 0f, 120f);
            layout.heartAnimatorSet.setDuration(700);
            AppUtils.applyLinearInterpolator(layout.heartAnimatorSet);
            AppUtils.playTogether(layout.heartAnimatorSet, scaleXAnimator, scaleYAnimator, rotationAnimator);
            // initHeartView leaves the heart GONE, so it must be shown before the scale-in starts.
            layout.heartView.setVisibility(VISIBLE);
            layout.heartAnimatorSet.start();
            // The listener is added after start but still receives the end event, because the set
            // runs for 700 ms on the UI thread.
            layout.heartAnimatorSet.addListener(new AnimationFrameLayoutHeartListener(layout));
        }
    }

    //创建心形视图，页面已关闭时不创建
    static void initHeartView(AnimationFrameLayout layout) {
        // Builds the heart image once per call and adds it as a child; calling it again adds a
        // second heart and replaces the field.
        Context context = layout.context;
        if (context != null
                && (!(context instanceof Activity) || !((Activity) context).isFinishing() && !((Activity) layout.context).isDestroyed())) {
            layout.heartView = new ImageView(layout.context);
            layout.heartHeight = DisplayUtils.dp2px(layout.context, 89);
            // The view is 100dp wide by 89dp high.
            LayoutParams params = new LayoutParams(DisplayUtils.dp2px(layout.context, 100), layout.heartHeight);
            layout.heartView.setLayoutParams(params);
            layout.heartView.setImageResource(R.drawable.chat_intimacy_heart);
            // Gravity is set on the same params object that was already given to the view, so it
            // still applies when the view is added.
            params.gravity = Gravity.CENTER;
            // A raw 200 px (not dp) bottom margin lifts the centred heart above the middle.
            params.bottomMargin = 200;
            layout.heartPulseSize = (int) (layout.heartHeight * 0.4);
            layout.heartView.setVisibility(GONE);
            layout.addView(layout.heartView);
        }
    }

    //播放光圈动画
    private void playLightAnimation(){
        // Needs heartView, so the heart must already exist.
        lightAnimatorSet = new AnimatorSet();

        ImageView iv_light = new ImageView(context);
        iv_light.setImageResource(R.drawable.chat_intimacy_light);
        int size = DisplayUtils.dp2px(context, 32);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Centres the 32dp light on the big heart and raises it 10 px, e.g. heart height 300, size
        // 96, bigHeartY 300 gives 102 + 300 - 10 = 392.
        int top = (bigHeartHeight - size) / 2 + bigHeartY - 10;//起始位置y
        params.topMargin = top;
        iv_light.setLayoutParams(params);
        addView(iv_light);

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(iv_light, "scaleX", 0,1.3f,1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iv_light, "scaleY", 0,1.3f,1f);

        // Shrinks the heart from 0.25 to a 0.3 end size while it fades out under the growing
        // light.
        ObjectAnimator heart_scaleXAnimator = ObjectAnimator.ofFloat(heartView, "scaleX", 0.25f,0.4f,0.3f);
        ObjectAnimator heart_scaleYAnimator = ObjectAnimator.ofFloat(heartView, "scaleY",  0.25f,0.4f,0.3f);
        ObjectAnimator heart_alphaAnimator = ObjectAnimator.ofFloat(heartView, "alpha", 1, 0);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(iv_light, "alpha", 1, 0);

        ObjectAnimator move_scaleXAnimator = ObjectAnimator.ofFloat(iv_light, "scaleX", 1f,0.5f);
        ObjectAnimator move_scaleYAnimator = ObjectAnimator.ofFloat(iv_light, "scaleY",1f,0.5f);

        // Second phase: the light fades out while shrinking from full size to half.
        AnimatorSet moveSet = new AnimatorSet();
        moveSet.playTogether(alphaAnimator, move_scaleXAnimator, move_scaleYAnimator);

        // setDuration on the set gives every child 300 ms, so the pop phase and moveSet each last
        // 300 ms.
        lightAnimatorSet.setDuration(300);
        AppUtils.applyLinearInterpolator(lightAnimatorSet);

        // The light pop and the heart fade run together, and moveSet starts only after them.
        lightAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(heart_scaleXAnimator).with(heart_scaleYAnimator).with(heart_alphaAnimator).before(moveSet);
        lightAnimatorSet.start();
        lightAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // On normal completion, the light and heart are hidden, the busy flag is cleared
                // and the listener is told before the whole layout is hidden.
                iv_light.setVisibility(GONE);
                heartView.setVisibility(GONE);
                animating = false;
                if(listener!=null){
                    listener.onAnimationEnd();//动画结束
                }
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancel only clears the busy flag; the listener is not told and the views stay
                // as they are.
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    //播放心形动画
    final void playHeartAnimation(){
        // The set is created at once, but it is only filled and started inside the posted
        // runnable.
        moveAnimatorSet = new AnimatorSet();
        // Posting waits until the heart has been laid out, so getLocationInWindow returns its
        // placed position.
        heartView.post(new Runnable() {
            @Override
            public void run() {
                int[] position = new int[2];
                // upY is the upward distance to the big heart plus half the pulse size, e.g. 900 -
                // 300 - 53 = 547 gives a translation from 0 to -547.
                heartView.getLocationInWindow(position);
                // 计算心形需要上浮的距离
                int upY = position[1] - bigHeartY - heartPulseSize / 2;//再向上移动的距离
                //上浮动画
                ObjectAnimator translationY = ObjectAnimator.ofFloat(heartView, "translationY", 0, -upY);
                // Finishes the full turn from the 120 degrees the show animation stopped at.
                ObjectAnimator rotation = ObjectAnimator.ofFloat(heartView, "rotation",  120f,  360f);
                moveAnimatorSet.setDuration(700);
                AppUtils.applyLinearInterpolator(moveAnimatorSet);
                moveAnimatorSet.play(translationY).with(rotation);
                moveAnimatorSet.start();
                moveAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    // Chains the light animation to the end of the rise. No cancel handling
                    // exists, so a cancelled rise still reaches this end callback.
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        //播放光圈动画
                        playLightAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
            }
        });
    }

    /**
     * 播放亲密动画
     * @param listener
     */
    public void playIntimacyAnimation(IntimacyAnimationListener listener){
        // The busy flag is set first, so isAnimating is true even while the SVGA asset is still
        // loading.
        animating = true;
        this.listener = listener;

        svgaView = new SVGAImageView(context);
        svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        svgaView.setLayoutParams(layoutParams);
        addView(svgaView);
        // One loop, so the SVGA plays once rather than repeating.
        svgaView.setLoops(1);
        // The callback holds this layout, which gives it access to the heart helpers and fields.
        SvgaCacheManager.getInstance().playGift(context, "chat_intimacy", new AnimationFrameLayoutSvgaCallback(this));
    }

    /**
     * onAnimationEnd is called from the light set's normal end, just before the layout hides
     * itself.
     */
    public interface IntimacyAnimationListener{
        void onAnimationStart();
        void onAnimationEnd();
    }

    /**
     * Told when a gift frame layout starts its animation and when it ends (the layouts of the live room and
     * the chat call it around each gift they play).
     */
    public interface AnimationCallback {
        void onAnimationStart();
        void onAnimationEnd();
    }
}
