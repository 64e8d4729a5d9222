/*
 * Draws a match overlay in code, with no layout file: two 90dp circle-cropped avatars side by side
 * above a white title line, on a dimmed background. showMatch loads both avatars, sets the title,
 * makes the view visible, starts a pop animation that scales out from the centre, and schedules
 * hideTask after SHOW_MILLIS. setAnimRunning(false) is the single way out, used by hideTask and by
 * callers alike: it clears the animation, cancels any pending hide and hides the view. Because the
 * pending hide is removed before it is posted again, a second match shown during the first one
 * starts the full delay over.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.rensavio.android.sdk.image.RensaVioImageLoader;

/**
 * 匹配动画: when a liked user likes back, both avatars pop up side by side over the cards with the
 * other user's name. The view hides itself after a few seconds, or at once when the animation is
 * switched off.
 */
public class MatchView extends LinearLayout {
    /**
     * How long the overlay stays up after each showMatch call before hideTask hides it.
     */
    private static final long SHOW_MILLIS = 3000L;

    private final ImageView myAvatar;
    private final ImageView otherAvatar;
    private final TextView titleText;

    /**
     * Posted on this view's own handler, so removeCallbacks on the view cancels it. It goes
     * through setAnimRunning(false) so that the animation is cleared as well as the view hidden.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setAnimRunning(false);
            setVisibility(View.GONE);
        }
    };

    public MatchView(Context context) {
        this(context, null);
    }

    public MatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 90dp converted to pixels for the screen density, for example 270px at density 3. It is
        // used as both the width and the height of each avatar.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        LinearLayout avatars = new LinearLayout(context);
        avatars.setOrientation(HORIZONTAL);
        avatars.setGravity(Gravity.CENTER);
        myAvatar = new ImageView(context);
        otherAvatar = new ImageView(context);
        avatars.addView(myAvatar, new LayoutParams(size, size));
        avatars.addView(otherAvatar, new LayoutParams(size, size));
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setTextColor(0xFFFFFFFF);
        addView(avatars, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(0x99000000);
    }

    /** Shows the match with the given user and starts the pop-up animation. */
    public void showMatch(UserBaseInfo userBaseInfo) {
        if (userBaseInfo == null) {
            return;
        }
        // The user's own avatar is loaded only when the app has user info. Otherwise myAvatar
        // keeps whatever image it showed before.
        if (ApplicationBase.getUserInfo() != null) {
            RensaVioImageLoader.getInstance().displayCircleCrop(getContext(), ApplicationBase.getUserInfo().getAvatar(), myAvatar, 0);
        }
        RensaVioImageLoader.getInstance().displayCircleCrop(getContext(), userBaseInfo.getAvatar(), otherAvatar, 0);
        titleText.setText("你和" + userBaseInfo.getNickname() + "互相喜欢");
        setVisibility(View.VISIBLE);
        setAnimRunning(true);
        // Removing the old hide first keeps at most one pending, so the view stays up a full 3000
        // ms after the latest match.
        removeCallbacks(hideTask);
        postDelayed(hideTask, SHOW_MILLIS);
    }

    /** Starts the pop-up animation, or stops it and any pending hide. */
    public void setAnimRunning(boolean running) {
        if (running) {
            // Scales both axes from 0 to 1 around the view's centre (0.5 of its own width and
            // height) over 400 ms.
            ScaleAnimation pop = new ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pop.setDuration(400L);
            startAnimation(pop);
        } else {
            clearAnimation();
            // Cancelling here means a stop requested from outside leaves no hide waiting to fire
            // later.
            removeCallbacks(hideTask);
            setVisibility(View.GONE);
        }
    }
}
