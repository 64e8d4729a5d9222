/*
 * Repeats a bulk gift send while a long press is held. On each run, if the circle gift view is
 * still pending, it shows maxSendGiftNumber on the count label, sends once through
 * trySendGift(true) and reposts itself after sendGiftDelay ms.
 */
package com.obdario.chat.view;

import android.widget.TextView;

import app.log.AppUtils;
import com.rensavio.android.sdk.utils.log.Logger;

class CircleGiftRepeatRunnable implements Runnable {
    final CircleGiftMultiView view;

    CircleGiftRepeatRunnable(CircleGiftMultiView circleGiftMultiView) {
        this.view = circleGiftMultiView;
    }

    public void run() {
        Logger.log(0, "CircleGiftMultiView", "送礼物", AppUtils.appendIntString(AppUtils.newStringBuilder("run 长按触发： sendGift-").append(this.view.pending).append("，").append(this.view.sendGiftDelay).append("毫秒之后发送礼物一次，一次发礼物"), this.view.maxSendGiftNumber, "个"));
        // Once pending is false the runnable neither sends nor reposts, which ends the loop that
        // onLongPressStart began.
        if (this.view.pending) {
            AppUtils.logSdkTagged(AppUtils.newStringBuilder("multiClickNumBack:").append(this.view.defaultGiftNum).append(",multiClickNum:"), this.view.multiClickNum, 0, "CircleGiftMultiView", "送礼物");
            if (this.view.countText != null) {
                TextView textView = this.view.countText;
                AppUtils.setTextAppendInt(AppUtils.newStringBuilder("x"), this.view.maxSendGiftNumber, textView);
            }
            this.view.trySendGift(true);
            this.view.handler.postDelayed(this.view.pressRunnable, (long) this.view.sendGiftDelay);
        }
    }
}
