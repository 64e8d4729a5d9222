/*
 * Moves the red packet send panel of LiveRedPacketSendFragment as the keyboard appears and
 * disappears, then returns focus to an input once the keyboard is gone.
 */
package com.obdario.live.Fragment;

import android.view.Gravity;

import com.obdario.live.keyboard.KeyboardHeightProvider;

class RedPacketSendListener implements KeyboardHeightProvider.KeyboardListener {
    final LiveRedPacketSendFragment fragment;

    RedPacketSendListener(LiveRedPacketSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardShown(int height) {
        // While the keyboard is up, the panel is centred with offset 0.
        this.fragment.placePanel(Gravity.CENTER, 0);
    }

    @Override
    public void onKeyboardHidden(int height) {
        // Once the keyboard is hidden, the panel goes to bottom centre and the reported keyboard
        // height is passed along.
        this.fragment.placePanel(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, height);
        // Give focus back to the input that was being edited.
        switch (fragment.focusIndex) {
            // Any focusIndex other than 0, 1 or 2 leaves focus where it is.
            case 0:
                fragment.amountInput.requestFocus();
                break;
            case 1:
                fragment.countInput.requestFocus();
                break;
            case 2:
                fragment.wishInput.requestFocus();
                break;
        }
    }

}
