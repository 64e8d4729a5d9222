/*
 * Runs a countdown on the main thread. onCreateView shows the starting number and posts a
 * TimerStartRunnable. Each message 1 to the handler lowers remaining, then either shows the next
 * number and posts again, or at zero hands the packet to the callback as action 121.
 * getTimerAnimation supplies the one-second scale animation wired to a TimerAnimationListener.
 * setCallback has to be called before the count ends; with a null callback the count finishes and
 * nothing follows.
 */
package com.obdario.live.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.live.entity.LiveRedPacket;

/**
 * The countdown before a red packet of the live room can be grabbed: 3, 2, 1, each number
 * pulsing for a second; then the room is asked to open the packet (action 121 with the packet).
 */
public class LiveRedPacketTimerFragment extends BaseFragment {
    private static final int COUNT_FROM = 3;

    TextView timerView;
    private ChatActionListener callback;
    private LiveRedPacket redPacket;
    /**
     * remaining isn't reset in onDestroyView, so a recreated view shows the number where the count
     * stopped.
     */
    private int remaining = COUNT_FROM;

    /** Message 1: a number's pulse has ended; the next one shows, or the packet opens. */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after onDestroyView find timerView null and are ignored.
            if (msg.what != 1 || timerView == null) {
                return;
            }
            // Trace: 3 is shown first. The first message gives 2, the second gives 1, and the
            // third gives 0 and fires the callback, so three messages end the count.
            remaining--;
            if (remaining > 0) {
                timerView.setText(String.valueOf(remaining));
                timerView.post(new TimerStartRunnable(LiveRedPacketTimerFragment.this));
            } else if (callback != null) {
                callback.onAction(121, redPacket);
            }
        }
    };

    public void setCallback(ChatActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            redPacket = (LiveRedPacket) getArguments().getSerializable("redPacket");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        timerView = new TextView(getActivity());
        timerView.setTextColor(Color.WHITE);
        timerView.setTextSize(48);
        timerView.setGravity(Gravity.CENTER);
        timerView.setText(String.valueOf(remaining));
        root.addView(timerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        timerView.post(new TimerStartRunnable(this));
        return root;
    }

    /** One second's pulse of the number; its end is reported to the handler. */
    Animation getTimerAnimation() {
        // Scales from 160% down to normal size around the view's centre, so each number shrinks
        // into place.
        ScaleAnimation animation = new ScaleAnimation(1.6f, 1f, 1.6f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000L);
        animation.setAnimationListener(new TimerAnimationListener(this));
        return animation;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every pending message of this handler so no further step runs once the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
        timerView = null;
    }

    @Override
    public void onFragmentVisible(boolean visible) {
    }
}
