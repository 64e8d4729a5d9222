/*
 * Reacts to the chat tips dialog of SVideoRoomView. Confirming records that the tips were shown
 * for the current user and then sends the accost gift; cancelling only hides the navigation bar
 * again.
 */
package com.obdario.live.Fragment;

import android.view.View;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.view.ChatTipsFragmentDialog;

class ChatTipsListener implements ChatTipsFragmentDialog.DialogCallback {
    final SVideoRoomView roomView;
    final ChatTipsFragmentDialog dialog;

    ChatTipsListener(SVideoRoomView roomView, ChatTipsFragmentDialog dialog) {
        this.roomView = roomView;
        this.dialog = dialog;
    }

    @Override
    public void onEnsure(String result) {
        this.dialog.dismiss();
        // The navigation bar is hidden again after the dialog on both paths.
        roomView.ll_gift.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The flag key carries the user id, so user 42 gets popedAccostTips42 and each account
        // keeps its own flag.
        PrefsStore.saveBoolean("popedAccostTips" + UserManager.getInstance().getUserId(), true);
        this.roomView.sendAccostGift(this.roomView.accostInfo);
    }

    @Override
    public void cancel() {
        roomView.ll_gift.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

}
