/*
 * Dispatches taps on a chat message's menu by menu id, using the activity and message given at
 * construction.
 */
package com.obdario.chatroom.activity;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.android.gms.internal.AppHelper;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.CommonUtils2;

/**
 * Id 7 reports the sender the same way ForwardMessageListener does. Id 1 passes the activity and
 * message to AppHelper.copyMessageText. Other ids do nothing.
 */
class MessageMenuListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
    final ChatRoomChatActivity activity;
    final ChatMessage message;

    MessageMenuListener(ChatRoomChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
        // Here copying is id 1, while ExpressionMenuListener uses id 2 for it. Callers must build
        // the menu with ids that match this class.
        switch (item.getMenuId()) {
            case 1:
                AppHelper.copyMessageText(activity,message);
                break;
            case 7:
                // If sendBean or its init is null, the report is skipped without any message to
                // the user.
                if (activity.sendBean != null && activity.sendBean.init != null) {
                    String field = ChatRoomChatActivity.getRoomChatField(activity, message.getFromUserid(), 2);
                    // roomType 0 reports as "msg_family". Any other room type reports as
                    // "msg_hall".
                    String type = activity.roomType == 0 ? "msg_family" : "msg_hall";
                    CommonUtils2.reportMessageWithUser(field, type, message, activity.sendBean.init.familyid, activity);
                }
                break;
        }
    }

}
