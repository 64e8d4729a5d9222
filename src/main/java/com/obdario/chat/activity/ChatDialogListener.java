/*
 * Handles the result of the chat's confirm dialog, which arrives as an Integer code. Code 1 asks
 * the presenter to load the watch-guard users for the current chat partner. Code 2 dismisses the
 * dialog and closes the extra panels and input panels. Other results, and cancels, are ignored.
 */
package com.obdario.chat.activity;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.chat.gift.ChatPresenter;

class ChatDialogListener implements BaseDialog.ResultListener {
    final NewChatActivity activity;

    ChatDialogListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int action, Object object) {
        // Results that are not Integers fall through untouched.
        if (object instanceof Integer) {
            int code = (int) object;
            if (code == 1) {
                // The load runs only with a known chat partner and no request already marked in
                // flight. requesting is set before the call, so a repeated code 1 does not start a
                // second load.
                if (!TextUtils.isEmpty(NewChatActivity.chatUserId) && !activity.requesting) {
                    activity.requesting = true;
                    ((ChatPresenter) activity.chatPresenter).loadWatchGuardUsers(NewChatActivity.chatUserId);
                }
            }
            else if (code == 2) {
                activity.confirmDialog.dismiss();
                activity.hideMorePanels();
                activity.closeInputPanels();
            }
        }
    }

    @Override
    public void onCancel(int action) {
        // Do nothing when user canceled.
    }
}
