/*
 * Plays the airplane gift. createEntryAnimator loads the gift's picture, shown through a square
 * ImageView half the screen wide, and chains three timed steps. The picture flies in from beyond
 * the right edge, bobs in the middle, then flies out past the left edge while sinking. showing is
 * true from the start until the set ends. The end listener hides the picture and the layout. reset
 * cancels a running flight.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.control.init.ApplicationBase;
import com.seldalia.jinzuan.R;

/**
 * The airplane gift: the banner slides in while the gift's picture flies from the right edge to
 * the middle, holds there and flies out on the left, sinking a little on its way.
 */
public class AirplaneGiftFrameLayout extends BaseGiftFramelayout {
    private final ImageView planeView;
    /**
     * Side of the square plane view: half the screen width, for example 540 px on a 1080 px
     * screen.
     */
    private final int planeWidth;
    private AnimatorSet flightSet;

    public AirplaneGiftFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AirplaneGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirplaneGiftFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(inflate(context, R.layout.effect_gift_sender_show, this));
        planeWidth = ApplicationBase.screenWidth / 2;
        planeView = new ImageView(context);
        planeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The view sits at the left edge, vertically centred, so translationX alone places it
        // across the screen.
        addView(planeView, new FrameLayout.LayoutParams(planeWidth, planeWidth, Gravity.CENTER_VERTICAL | Gravity.START));
        planeView.setVisibility(GONE);
    }

    /** Flies the gift set by setModel; the returned set is running and ends when it has left. */
    public AnimatorSet createEntryAnimator() {
        // Without a gift set through setModel nothing is shown and null is returned.
        if (gift == null) {
            return null;
        }
        showing = true;
        setVisibility(VISIBLE);
        ImageLoader.getInstance().displayImage(gift.getImage(), planeView);
        planeView.setVisibility(VISIBLE);
        // Offset that centres the plane: (1080 - 540) / 2 = 270 px on a 1080 px screen.
        float middle = (ApplicationBase.screenWidth - planeWidth) / 2f;
        ObjectAnimator flyIn = ObjectAnimator.ofFloat(planeView, "translationX", ApplicationBase.screenWidth, middle);
        flyIn.setDuration(2000);
        // Bobs up by a tenth of the plane's width, 54 px for a 540 px plane, and back.
        ObjectAnimator hold = ObjectAnimator.ofFloat(planeView, "translationY", 0f, -planeWidth / 10f, 0f);
        hold.setDuration(2000);
        ObjectAnimator flyOut = ObjectAnimator.ofFloat(planeView, "translationX", middle, -planeWidth);
        flyOut.setDuration(2000);
        // Sinks a quarter of the plane's width, 135 px for a 540 px plane, while flying out.
        ObjectAnimator sink = ObjectAnimator.ofFloat(planeView, "translationY", 0f, planeWidth / 4f);
        sink.setDuration(2000);
        flightSet = new AnimatorSet();
        // Timeline: flyIn for 2000 ms, then hold for 2000 ms, then flyOut and sink together for
        // 2000 ms, 6000 ms in all.
        flightSet.play(flyIn);
        flightSet.play(hold).after(flyIn);
        flightSet.play(flyOut).with(sink).after(hold);
        flightSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showing = false;
                planeView.setVisibility(GONE);
                // translationY is put back to zero so the next flight starts level; translationX
                // is set again by the next flyIn.
                planeView.setTranslationY(0f);
                hide();
            }
        });
        flightSet.start();
        return flightSet;
    }

    /** Stops a flight at once. */
    public void reset() {
        if (flightSet != null) {
            // Cancelling the set also runs its end listener, which hides the plane and resets
            // translationY.
            flightSet.cancel();
            flightSet = null;
        }
        showing = false;
        planeView.setVisibility(GONE);
        hide();
    }
}
