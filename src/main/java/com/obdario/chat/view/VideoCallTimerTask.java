/*
 * Timer tick for the video call view: each run posts work to the activity's UI thread that updates
 * the call time text, refreshes the recharge tips and notifies the callback. If posting throws,
 * for example with no activity set, the ping timer and task are cancelled and the timer reference
 * is cleared.
 */
package com.obdario.chat.view;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.TimerTask;

class VideoCallTimerTask extends TimerTask {
    final VideoCallView videoView;

    VideoCallTimerTask(VideoCallView videoCallView) {
        this.videoView = videoCallView;
    }

    @Override
    public void run() {
        try {
            this.videoView.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (videoView.timeText.getVisibility() != View.VISIBLE) {
                        // The time text is revealed only when componentVisibility is not GONE;
                        // while it stays hidden, each tick registers another one-shot layout
                        // listener.
                        if (View.GONE != videoView.componentVisibility)
                            videoView.timeText.setVisibility(View.VISIBLE);
                        videoView.timeText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Removes itself first, then reads the text's screen y after
                                // layout so the danmaku area starts at that height.
                                videoView.timeText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                int[] position = new int[2];
                                videoView.timeText.getLocationOnScreen(position);
                                videoView.giftAnimView.setDanmakuTopMargin(position[1]);
                            }
                        });
                    }
                    videoView.timeText.setText(videoView.dateTimeUtil.formatTime(false));
                    videoView.refreshRechargeTips();
                    if (videoView.callBack != null) {
                        videoView.callBack.onTimeUpdate();
                    }
                }
            });
        } catch (Exception e) {
            try {
                if (this.videoView.pingTimer != null) {
                    this.videoView.pingTimer.cancel();
                    this.videoView.pingTask.cancel();
                    this.videoView.pingTimer = null;
                }
            } catch (Exception ei) {
            }
        }
    }
}
