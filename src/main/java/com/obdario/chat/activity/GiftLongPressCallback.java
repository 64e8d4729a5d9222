/*
 * Callback for long presses on the gift view. A long press stores false for the long-press tip
 * key, hides the tip and opens the input panel at 1f if the bottom panel is not visible. It then
 * tells the activity the tip was closed, while cancellation does nothing.
 */
package com.obdario.chat.activity;

import android.view.View;

import com.rensavio.android.data.prefs.SharedPrefs;
import com.obdario.chat.view.GiftLongPressView;

class GiftLongPressCallback implements GiftLongPressView.GiftLongPressListener {
    final NewChatActivity activity;

    GiftLongPressCallback(NewChatActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onLongPressCancel() {

    }

    @Override
    public void onLongPress() {
        SharedPrefs.getInstance().putBoolean("KEY_LONG_PRESS_TIP_BOOLEAN", false);
        activity.longPressTipView.setVisibility(View.GONE);
        // The panel is opened only when the bottom panel is hidden, so a press while it is visible
        // does not open it again.
        if (activity.bottomPanel.getVisibility() != View.VISIBLE) {
            activity.showInputPanel(1f);
        }
        activity.onGiftTipClosed();
    }
}
