/*
 * Drives long-press gift sending for the circle gift view by editing that view's shared fields. On
 * long-press start the current count is saved in defaultGiftNum, multiClickNum is raised to
 * maxSendGiftNumber and pressRunnable is scheduled after sendGiftDelay. On long-press end, pending
 * is cleared, the runnable is removed and the saved count is restored and shown. A plain tap sends
 * once through trySendGift(false).
 */
package com.obdario.chat.view;

import android.widget.TextView;

import app.log.AppUtils;
import com.rensavio.android.sdk.utils.log.Logger;

class CircleGiftLongPressListener implements GiftLongPressView.OnLongPressListener {
    final CircleGiftMultiView view;

    CircleGiftLongPressListener(CircleGiftMultiView circleGiftMultiView) {
        this.view = circleGiftMultiView;
    }

    @Override // com.obdario.chat.view.GiftLongPressView.OnLongPressListener
    public void onClick() {
        this.view.trySendGift(false);
        Logger.log(0, "CircleGiftMultiView", "送礼物", "连击送礼物");
    }

    @Override // com.obdario.chat.view.GiftLongPressView.OnLongPressListener
    public void onLongPressEnd() {
        Logger.log(0, "CircleGiftMultiView", "送礼物", "长按送礼物结束");
        // Clearing pending and removing the queued runnable together stop the repeat loop in
        // CircleGiftRepeatRunnable.
        this.view.pending = false;
        this.view.handler.removeCallbacks(this.view.pressRunnable);
        this.view.multiClickNum = this.view.defaultGiftNum;
        AppUtils.logAppendTwo(AppUtils.newStringBuilder("单击送的礼物个数:"), this.view.multiClickNum, "CircleGiftMultiView");
        if (this.view.countText != null) {
            TextView textView = this.view.countText;
            AppUtils.setTextAppend(AppUtils.newStringBuilder("x"), this.view.multiClickNum, textView);
        }
    }

    @Override // com.obdario.chat.view.GiftLongPressView.OnLongPressListener
    public void onLongPressStart() {
        Logger.log(0, "CircleGiftMultiView", "送礼物", "长按送礼物开始");
        if (this.view.onSendGiftPressListener != null) {
            this.view.onSendGiftPressListener.onLongPress();
        }
        this.view.pending = true;
        // A zero maximum or a zero delay turns repeat sending off; the count is still saved so
        // onLongPressEnd restores the same value.
        if (this.view.maxSendGiftNumber == 0 || this.view.sendGiftDelay == 0) {
            this.view.pending = false;
            this.view.defaultGiftNum = this.view.multiClickNum;
            return;
        }
        this.view.defaultGiftNum = this.view.multiClickNum;
        this.view.multiClickNum = String.valueOf(this.view.maxSendGiftNumber);
        this.view.handler.postDelayed(this.view.pressRunnable, (long) this.view.sendGiftDelay);
    }
}
