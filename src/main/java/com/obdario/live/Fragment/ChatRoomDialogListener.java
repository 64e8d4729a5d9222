/*
 * Handles the answer to a confirmation dialog shown from GiftChatRoomFragment. Confirming sends
 * the gift through doSendGift(true). Any other pick starts a SendMessageTask for the stored room
 * type with the roomchat scene, and neither task callback acts on the outcome.
 */
package com.obdario.live.Fragment;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.chat.asynctask.SendMessageTask;
import com.obdario.chat.data.bean.SendResult;

class ChatRoomDialogListener implements CustomDialog.DialogEventListener {
    final GiftChatRoomFragment fragment;
    final String roomType;

    ChatRoomDialogListener(GiftChatRoomFragment fragment, String roomType) {
        this.fragment = fragment;
        this.roomType = roomType;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog customDialog, Object o, Object extra) {
        // Only the ok pick leads to sending the gift; cancel and every other DialogPick value take
        // the message-task branch.
        if (dialogPick.equals(DialogEnum.DialogPick.ok)) {
            fragment.doSendGift(true);
        } else {
            (new SendMessageTask(this.roomType, "roomchat", new AsyncTaskCallback() {
                @Override
                public void doAfterAscTaskSuccess(Object object) {
                    SendResult result = (SendResult) object;
                }

                @Override
                public void doAfterAscTaskError(NetError netError) {
                }
            })).startTask(new String[0]);
        }
    }

}
