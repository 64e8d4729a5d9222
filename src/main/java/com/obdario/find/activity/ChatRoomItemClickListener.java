/*
 * Handles taps on FindActivity's chat-room list by entering the tapped ChatRoomEntity or warning
 * that it is full. A room whose role parses to a positive number is entered whatever its
 * occupancy. Rooms without user info, and null items, are ignored.
 */
package com.obdario.find.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.util.StringUtils2;

class ChatRoomItemClickListener implements AdapterView.OnItemClickListener {
    final FindActivity activity;
    ChatRoomItemClickListener(FindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatRoomEntity room = (ChatRoomEntity)parent.getItemAtPosition(position);
        if(room == null) {
            return;
        }

        if(room.getUsers() != null) {
            if((!StringUtils2.isNullOrEmpty(room.getRole())) && (Integer.parseInt(room.getRole()) > 0)) {
                activity.enterChatRoom(room);
                return;
            }

            // Count and max are numeric strings. For example, count "50" with max "50" opens the
            // full-room alert and stops, while count "49" falls through and enters the room.
            if(Integer.parseInt(room.getUsers().getCount()) >= Integer.parseInt(room.getUsers().getMax())) {
                Intent intent = new Intent(activity, AlertDialogActivity.class);
                intent.putExtra("from", "ChatRoomList");
                intent.putExtra("title", "温馨提示");
                intent.putExtra("content", "聊天室人满了，请稍后再试。");
                intent.putExtra("ok_text", "我知道了");
                activity.startActivity(intent);
                return;
            }

            activity.enterChatRoom(room);
        }
    }
}
