/*
 * Handles a tap on the menu shown for a chat message. Only menu id 7 acts: it reports the sender
 * through CommonUtils2 using the activity's sendBean, roomType and the message. Every other id is
 * ignored.
 */
package com.obdario.chatroom.activity;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.CommonUtils2;

class ForwardMessageListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
    final ChatRoomChatActivity activity;
    final ChatMessage message;

    ForwardMessageListener(ChatRoomChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
        switch (item.getMenuId()) {
            case 7:
                // Without sendBean or its init there is no familyid to report with, so nothing
                // happens.
                if (activity.sendBean != null && activity.sendBean.init != null) {
                    String field = ChatRoomChatActivity.getRoomChatField(activity, message.getFromUserid(), 2);
                    // roomType 0 maps to "msg_family" and every other value maps to "msg_hall".
                    String type = activity.roomType == 0 ? "msg_family" : "msg_hall";
                    CommonUtils2.reportMessageWithUser(field, type, message, activity.sendBean.init.familyid, activity);
                }
                break;
        }
    }
}
