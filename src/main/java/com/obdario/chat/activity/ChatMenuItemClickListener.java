/*
 * Handles a tap on an entry of ChatActivity's menu dialog by its menu id: 6 opens the block
 * dialog, 7 clears the chat, and 8 opens the friend's UserInfoDetailActivity. Each handled branch
 * dismisses the dialog after acting, while any other id matches no case and leaves the dialog
 * open.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.obdario.nearby.view.UserInfoDetailActivity;

class ChatMenuItemClickListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
    final ChatActivity chatActivity;
    /**
     * Dialog this listener belongs to; it is dismissed after every handled menu choice except an
     * id 8 that returns early.
     */
    final ListDialog dialog;

    ChatMenuItemClickListener(ChatActivity chatActivity, ListDialog dialog) {
        this.chatActivity = chatActivity;
        this.dialog = dialog;
    }

    @Override
    public void OnItemClick(View v, ListDialogBinder.ListDialogBean msg) {
        int menuId = msg.getMenuId();
        switch (menuId) {
            case 6: {
                chatActivity.showBlockDialog();
                dialog.dismiss();
                break;
            }
            case 7:
                chatActivity.clearChat();
                dialog.dismiss();
                break;
            case 8: {
                // When the AppHelper.isSystemAccount check on friendId holds, no profile opens and the dialog stays
                // open.
                if (com.google.android.gms.internal.AppHelper.isSystemAccount(chatActivity.friendId)) {
                    return;
                }
                // The profile screen gets the friend id under "userid" plus a fixed "comefrom"
                // value, and the dialog is dismissed only after startActivity has been called.
                Intent intent = new Intent(chatActivity, UserInfoDetailActivity.class);
                intent.putExtra("comefrom", "xms_8000");
                intent.putExtra("userid", chatActivity.friendId);
                chatActivity.startActivity(intent);
                dialog.dismiss();
                break;
            }
        }
    }
}
