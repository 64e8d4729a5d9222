package com.obdario.live.Fragment;

import com.obdario.control.init.PrefsStore;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.rensavio.obdario.commonlibrary.font.UserManager;

/**
 * The tip shown before the first accost gift of a short-video room: confirming marks the tip as
 * shown for this user and sends the gift; cancelling only closes it.
 */
class AccostTipsClickListener implements ChatTipsFragmentDialog.DialogCallback {
    final SVideoRoomView roomView;
    final ChatTipsFragmentDialog dialog;

    AccostTipsClickListener(SVideoRoomView roomView, ChatTipsFragmentDialog dialog) {
        this.roomView = roomView;
        this.dialog = dialog;
    }

    @Override
    public void onEnsure(String result) {
        PrefsStore.saveBoolean("popedAccostTips" + UserManager.getInstance().getUserId(), true);
        dialog.dismiss();
        if (roomView.accostInfo != null) {
            roomView.sendAccostGift(roomView.accostInfo);
        }
    }

    @Override
    public void cancel() {
        dialog.dismiss();
    }
}
