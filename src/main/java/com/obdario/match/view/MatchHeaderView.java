package com.obdario.match.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.match.activity.BoySearchingActivity;

/**
 * The quick-match entry over the fate cards: it tells whether a quick match is running and opens
 * the searching screen on a tap. While a match runs and the page is shown, the entry pulses.
 */
public class MatchHeaderView extends LinearLayout implements View.OnClickListener {
    private final TextView stateText;
    private boolean shown;

    public MatchHeaderView(Context context) {
        this(context, null);
    }

    public MatchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        TextView titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleText.setText("语音速配");
        stateText = new TextView(context);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        refresh();
    }

    /** Shows whether a quick match is running now. */
    public void refresh() {
        stateText.setText(BoySearchingActivity.isActive ? "速配中，点击查看" : "点击开始速配");
        updatePulse();
    }

    /** The page holding the entry was shown or hidden. */
    public void setVisibile(boolean visible) {
        shown = visible;
        refresh();
    }

    private void updatePulse() {
        if (shown && BoySearchingActivity.isActive) {
            if (getAnimation() == null) {
                ScaleAnimation pulse = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                pulse.setDuration(600L);
                pulse.setRepeatMode(Animation.REVERSE);
                pulse.setRepeatCount(Animation.INFINITE);
                startAnimation(pulse);
            }
        } else {
            clearAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), BoySearchingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
