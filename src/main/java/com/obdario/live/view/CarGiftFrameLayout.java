/*
 * Adds a car animation on top of the base gift banner. The car drives from off the left edge to
 * the screen centre while moving down, waits three seconds while its light blinks, then drives off
 * the right edge while moving further down. setModel runs the base banner setup, then loads the
 * car, light and wheel frames, either from bundled resources for built-in gifts or from per-gift
 * PNGs under the gift storage directory. createEntryAnimator starts the drive itself and keeps the
 * set so reset can cancel it. The end listener and reset both stop the wheels, clear showing and
 * hide the car.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.view.zhenview.ZhenView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.obdario.animgift.AnimGiftChecker;

import java.io.File;
import java.io.InputStream;

public class CarGiftFrameLayout extends BaseGiftFramelayout {

    private LayoutInflater inflater;
    private RelativeLayout carLayout;
    private ImageView carImage;
    private ImageView carLight;
    private ZhenView backWheel;
    private ZhenView frontWheel;
    private RelativeLayout carRoot;
    /**
     * Measured once in the constructor; it sets where the car starts, where it stops at the
     * centre, and the centring offset.
     */
    private int carWidth;
    /**
     * Duration in milliseconds of the move-in and move-out, and of the vertical drop that runs
     * with each.
     */
    private int animDuration = 2500;
    // The running entry set, kept so reset() can cancel it.
    private AnimatorSet entrySet;


    public CarGiftFrameLayout(Context context) {
        this(context, null);
    }

    public CarGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflater = LayoutInflater.from(context);
        // Inflated without attaching so that initView and the lookups run first; addView at the
        // end of the constructor attaches it once.
        View carGiftAnimation = inflater.inflate(R.layout.car_gift_animation, this, false);
        initView(carGiftAnimation);

        carRoot = carGiftAnimation.findViewById(R.id.rel_car_root);
        carImage = carGiftAnimation.findViewById(R.id.iv_car);
        // The car stays hidden until createEntryAnimator runs.
        carRoot.setVisibility(GONE);
        carLayout = carGiftAnimation.findViewById(R.id.rel_car);
        carWidth = DensityUtil.getViewWidth(carLayout);
        backWheel = carGiftAnimation.findViewById(R.id.iv_wheel_back);
        frontWheel = carGiftAnimation.findViewById(R.id.iv_wheel_front);
        carLight = carGiftAnimation.findViewById(R.id.iv_car_light);
        addView(carGiftAnimation);
    }

    // Car drives in to the centre, pauses while the light flashes, then drives out.
    public AnimatorSet createEntryAnimator() {
        carRoot.setVisibility(VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // Total drop, scaled from screen width. Example: a 1080px screen gives 1080*158/360 =
        // 474px, split into 0 to 237 on the way in and 237 to 474 on the way out.
        int carPart2Height = ApplicationBase.screenWidth*158/360;
        // Example: screen 1080 and carWidth 400 move the car from -400 to 540 - 200 = 340, so it
        // starts fully off screen and stops centred.
        ValueAnimator moveInAnim = ValueAnimator.ofFloat(-carWidth, ApplicationBase.screenWidth / 2 - carWidth / 2);
        moveInAnim.setTarget(carLayout);
        moveInAnim.setDuration(animDuration);
        moveInAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                carLayout.setTranslationX((Float) animation.getAnimatedValue());
                if ( !backWheel.isPlaying() ) {
                    int[] ints = new int[2];
                    backWheel.getLocationOnScreen(ints);
                    // Each wheel starts its frame loop on the first frame in which its left edge
                    // has a positive screen x, so the wheels start one at a time as they enter.
                    if (ints[0] > 0) {
                        backWheel.startPlay();
                    }
                }

                if ( !frontWheel.isPlaying() ) {
                    int[] ints = new int[2];
                    frontWheel.getLocationOnScreen(ints);
                    if (ints[0] > 0) {
                        frontWheel.startPlay();
                    }
                }
            }
        });
        moveInAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // showing turns true when the move-in actually begins, not when the set is built.
                showing = true;
            }
        });

        ValueAnimator moveOutAnim = ValueAnimator.ofFloat(ApplicationBase.screenWidth / 2 - carWidth / 2, ApplicationBase.screenWidth);
        moveOutAnim.setTarget(carLayout);
        moveOutAnim.setDuration(animDuration);
        moveOutAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                carLayout.setTranslationX((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator headAnim = ValueAnimator.ofFloat(0, carPart2Height/2);
        headAnim.setTarget(carLayout);
        headAnim.setDuration(animDuration);
        headAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                carLayout.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator footAnim = ValueAnimator.ofFloat(carPart2Height/2, carPart2Height);
        footAnim.setTarget(carLayout);
        footAnim.setDuration(animDuration);
        footAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                carLayout.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        // Alpha goes 1, 0, 1, 0, 1 over 3 seconds, so the light blinks twice during the stop.
        ValueAnimator flash = ValueAnimator.ofFloat(1, 0, 1, 0, 1);
        flash.setTarget(carLight);
        flash.setDuration(3000);
        flash.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                carLight.setAlpha((Float) animation.getAnimatedValue());
            }
        });

        // A constant 3-second animator with no visible effect; it holds the car at the centre
        // before moveOutAnim and footAnim begin.
        ValueAnimator stop = ValueAnimator.ofFloat(1, 1);
        stop.setTarget(carLayout);
        stop.setDuration(3000);
        stop.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });

        // Timeline: the move-in and first drop take 0 to 2.5s, the stop and blinking take 2.5 to
        // 5.5s, and the move-out and second drop take 5.5 to 8s.
        set.play(moveInAnim).with(headAnim);
        set.play(stop).after(moveInAnim);
        set.play(flash).after(moveInAnim);
        set.play(moveOutAnim).after(stop);
        set.play(footAnim).after(stop);
        // The set is already started when returned, so callers must not start it again. A listener
        // added after start still gets the end event.
        set.start();

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showing = false;
                backWheel.stopPlay();
                frontWheel.stopPlay();
                carRoot.setVisibility(GONE);
            }
        });
        entrySet = set;
        return set;
    }


    @Override
    public void setModel(LiveGift gift) {
        if (gift != null) {
            super.setModel(gift);
            // Built-in gift ids use images and wheel frames packaged as app resources.
            boolean isMysterious = AnimGiftChecker.isBuiltIn(gift.getId());
            if (isMysterious) {
                InputStream front = getResources().openRawResource(R.raw.wheel_front);
                InputStream back = getResources().openRawResource(R.raw.wheel_back);
                frontWheel.loadFrames(front, 5, 1, 5);
                frontWheel.setRepeat(true);
                backWheel.loadFrames(back, 5, 1, 5);
                backWheel.setRepeat(true);
                carImage.setImageResource(R.drawable.car);
                carLight.setImageResource(R.drawable.car_light);
            } else {
                // Example: gift id 42 reads car.png, car_light.png, wheel_front.png and
                // wheel_back.png from "anim_gift_42/" under giftGiftsDir.
                File carFile = new File(StorageManager.giftGiftsDir + "anim_gift_" + gift.getId() + "/car.png");
                File carLightFile = new File(StorageManager.giftGiftsDir + "anim_gift_" + gift.getId() + "/car_light.png");
                File wheelFrontFile = new File(StorageManager.giftGiftsDir + "anim_gift_" + gift.getId() + "/wheel_front.png");
                File wheelBackFile = new File(StorageManager.giftGiftsDir + "anim_gift_" + gift.getId() + "/wheel_back.png");
                // Images load only if all four files exist; otherwise the views keep whatever an
                // earlier gift loaded.
                if (carFile.exists() && carLightFile.exists() && wheelFrontFile.exists() && wheelBackFile.exists()) {
                    Bitmap carBm = BitmapFactory.decodeFile(carFile.getAbsolutePath());
                    Bitmap carLightBm = BitmapFactory.decodeFile(carLightFile.getAbsolutePath());
                    carImage.setImageBitmap(carBm);
                    carLight.setImageBitmap(carLightBm);

                    frontWheel.loadFrames(wheelFrontFile, 5, 1, 5);
                    frontWheel.setRepeat(true);
                    backWheel.loadFrames(wheelBackFile, 5, 1, 5);
                    backWheel.setRepeat(true);
                }
            }

        }
    }

    /**
     * Cancels the running drive, stops the wheels and hides the car.
     */
    public void reset() {
        if (entrySet != null) {
            // Cancelling also fires the set's end listener, which does the same cleanup. The steps
            // below also cover the case where no drive was ever started.
            entrySet.cancel();
            entrySet = null;
        }
        showing = false;
        backWheel.stopPlay();
        frontWheel.stopPlay();
        carRoot.setVisibility(GONE);
    }
}
