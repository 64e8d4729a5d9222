package com.obdario.live.Fragment;

import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.view.ChatTipsFragmentDialog;

/**
 * Handles the accost tips dialog. Only confirming records the per-user flag and sends the gift.
 */
class ChatTipsListener implements ChatTipsFragmentDialog.DialogCallback {
    final SVideoRoomView roomView;
    final ChatTipsFragmentDialog dialog;

    ChatTipsListener(SVideoRoomView roomView, ChatTipsFragmentDialog dialog) {
        this.roomView = roomView;
        this.dialog = dialog;
    }

    @Override
    public void onEnsure(String str) {
        this.dialog.dismiss();
        // Value 2 is View.SYSTEM_UI_FLAG_HIDE_NAVIGATION. It is reapplied after the dialog on both
        // paths.
        roomView.ll_gift.setSystemUiVisibility(2);
        // The key includes the user id, so the flag is stored per account.
        PrefsStore.saveBoolean("popedAccostTips" + UserManager.getInstance().getUserId(), true);
        this.roomView.sendAccostGift(this.roomView.accostInfo);
    }

    @Override
    public void cancel() {
        roomView.ll_gift.setSystemUiVisibility(2);
    }

}
