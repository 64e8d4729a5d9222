/*
 * Adjusts NewChatActivity's input panels when the keyboard shows or hides.
 */
package com.obdario.chat.activity;

import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;

class NewChatHeightListener extends AutoHeightLayout.AutoHeightListener {
    final NewChatActivity activity;

    NewChatHeightListener(NewChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int height) {
        // Panels 3 and 4 close before the keyboard takes the space, then the list scrolls to the
        // newest message.
        activity.panelHelper.setPanelState(false, 3);
        activity.panelHelper.setPanelState(false, 4);

        activity.keyboardShown = true;
        activity.scrollToBottom(true);
        // When the red-packet fragment is current its panel is kept; otherwise all panels are
        // reset.
        if ("ChatRedPacketSendFragment_TAG".equals(activity.currentFragmentTag)) {
            activity.panelHelper.showRedPacketPanel();
        } else {
            activity.panelHelper.resetPanels();
        }
    }

    @Override
    public void onKeyboardHidden(int height) {
        activity.inputEditText.clearFocus();
        if (activity.morePopup != null) {
            activity.morePopup.dismiss();
        }
        // On hide, panels reset only when none is showing, so a panel opened in place of the
        // keyboard stays.
        if (!activity.panelHelper.isPanelShowing()) {
            activity.panelHelper.resetPanels();
        }
    }
}
