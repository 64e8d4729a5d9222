/*
 * A floating reward banner that counts down, on the server clock, to an end time given in epoch
 * seconds. After that moment and for up to graceSeconds, the countdown text is replaced by a "now
 * start" panel, which slides and fades in once. When the current round is past its grace window,
 * the static updateCountdown moves on to nextEndTime, and if that has also run out it hides the
 * view. Tapping the background opens the app's lucky-draw deep link. Tapping close hides the
 * banner and stores the closing time in preferences.
 */
package com.obdario.nearby.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.util.TimeFormatUtil;

public class FloatRewardView extends RelativeLayout {

    private ImageView bgImage;
    private ImageView closeButton;

    TextView timeText;
    RelativeLayout nowStartLayout;

    /**
     * Set only when the close button is tapped.
     */
    boolean dismissed;

    /**
     * End of the current round in epoch seconds. A value of 0 means no round, and updateCountdown
     * then hides the view.
     */
    long endTime = 0;
    /**
     * End of the following round in epoch seconds. It is used only when it is non-zero and later
     * than endTime.
     */
    long nextEndTime = 0;
    /**
     * Length of the window after an end time during which the "now start" panel shows. Example:
     * 3600 s allows the remaining time to reach −3,600,000 ms.
     */
    long graceSeconds = 3600;
    /**
     * Once set, the entrance animation of nowStartLayout is not replayed for either round.
     */
    boolean animationStarted = false;

    public FloatRewardView(Context context) {
        this(context, null);
    }

    public FloatRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated straight into this view, so the findViewById lookups below search
        // its own children.
        LayoutInflater.from(context).inflate(R.layout.view_float_reward, this);

        bgImage = findViewById(R.id.iv_bg);
        closeButton = findViewById(R.id.iv_close);
        RensaVioSVGAImageView svgaImageView = findViewById(R.id.svga_icon);
        timeText = findViewById(R.id.tv_time);
        ImageView nowStartImage = findViewById(R.id.iv_now_start);
        nowStartLayout = findViewById(R.id.rl_now_start);

        // Posts message 100 to a FloatRewardHandler built around this view as soon as the view is
        // constructed.
        new FloatRewardHandler(this).sendEmptyMessage(100);

        // Setting any click listener makes the banner clickable, so taps on it are used up here
        // and do not fall through to views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bgImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The deep link opens only when the app-wide data holds lucky-draw port info.
                // Otherwise the tap does nothing.
                if (ApplicationBase.getAfterBean().getLuckydraw_port_info() != null) {
                    DeepLinkHandler.handleUrl(ApplicationBase.getAfterBean().getLuckydraw_port_info().getTag(), getContext());
                }
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissed = true;
                setVisibility(GONE);
                // Stores the closing time in epoch milliseconds under this key.
                PreferenceHelper.getInstance().putLong("nearby_KEY_FLOAT_REWARD_CLOSE", System.currentTimeMillis());
            }
        });
    }

    final void hide() {
        setVisibility(GONE);
    }

    /**
     * 刷新倒计时显示，本轮已过期时改用下一轮的结束时间
     */
    static void updateCountdown(FloatRewardView view) {
        // The countdown has four branches: time left shows the countdown; within the grace window
        // it shows the panel; past the window it tries nextEndTime the same way; otherwise it
        // hides.
        long endTime = view.endTime;
        if (endTime == 0) {
            view.setVisibility(GONE);
        } else {
            long remaining = view.getRemainingMillis(endTime);
            if (remaining > 0) {
                String time = TimeFormatUtil.formatCountdown(remaining);
                view.timeText.setVisibility(VISIBLE);
                view.timeText.setText(time);
                view.nowStartLayout.setVisibility(INVISIBLE);
            } else if (remaining > -view.graceSeconds * 1000L) {
                view.timeText.setVisibility(INVISIBLE);
                view.nowStartLayout.setVisibility(VISIBLE);
                if (!view.animationStarted) {
                    ObjectAnimator translation = ObjectAnimator.ofFloat(view.nowStartLayout, "translationY",
                            new float[]{DisplayUtils.dpToPx(view.getContext(), 12), DisplayUtils.dpToPx(view.getContext(), 5)});
                    translation.setDuration(500);
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view.nowStartLayout, "alpha", new float[]{0.0F, 1.0F});
                    fadeIn.setDuration(250);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(translation).with(fadeIn);
                    animatorSet.start();
                    view.animationStarted = true;
                }
            } else {
                long nextEndTime = view.nextEndTime;
                // The next round is tried only when it is set and ends after the current one.
                // Otherwise the banner hides.
                if (nextEndTime != 0 && nextEndTime > view.endTime) {
                    long nextRemaining = view.getRemainingMillis(nextEndTime);
                    if (nextRemaining > 0) {
                        String time = TimeFormatUtil.formatCountdown(nextRemaining);
                        view.timeText.setVisibility(VISIBLE);
                        view.timeText.setText(time);
                        view.nowStartLayout.setVisibility(INVISIBLE);
                    } else if (nextRemaining > -view.graceSeconds * 1000L) {
                        view.timeText.setVisibility(INVISIBLE);
                        view.nowStartLayout.setVisibility(VISIBLE);
                        if (!view.animationStarted) {
                            ObjectAnimator translation = ObjectAnimator.ofFloat(view.nowStartLayout, "translationY",
                                    new float[]{DisplayUtils.dpToPx(view.getContext(), 12), DisplayUtils.dpToPx(view.getContext(), 5)});
                            translation.setDuration(500);
                            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view.nowStartLayout, "alpha", new float[]{0.0F, 1.0F});
                            fadeIn.setDuration(250);
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.play(translation).with(fadeIn);
                            animatorSet.start();
                            view.animationStarted = true;
                        }
                    } else {
                        view.hide();
                    }
                } else {
                    view.hide();
                }
            }
        }
    }

    /**
     * Converts an end time in seconds to milliseconds and subtracts the server time. Example: end
     * 1,000,010 s, server 1,000,000 s gives 10,000 ms. An end of 0 returns 0 at once.
     */
    final long getRemainingMillis(long seconds) {
        if (seconds == 0) {
            return 0;
        }
        long end = seconds * 1000;
        return end - CommonUtils2.getServerTimeSeconds() * 1000L;
    }

}
