/*
 * Ends a timed gift display. When the countdown finishes, a host RTCStreamingActivity is told its
 * session ended, the view's animating flag is cleared and the next gift is played; ticks are
 * ignored.
 */
package com.obdario.chat.view;

import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.common.util.CallbackCountDownTimer;

class VideoChatGiftFinishListener implements CallbackCountDownTimer.TickListener {
    final VideoChatGiftAnimView view;

    VideoChatGiftFinishListener(VideoChatGiftAnimView videoChatGiftAnimView) {
        this.view = videoChatGiftAnimView;
    }

    @Override // com.obdario.common.util.CallbackCountDownTimer.TickListener
    public void onFinish() {
        // In any context other than that activity, only the flag reset and the queue step take
        // place.
        if (this.view.context instanceof RTCStreamingActivity) {
            ((RTCStreamingActivity) this.view.context).onSessionEnd();
        }
        this.view.animating = false;
        this.view.playNextGift();
    }

    @Override // com.obdario.common.util.CallbackCountDownTimer.TickListener
    public void onTick2(long millisUntilFinished) {
    }
}
