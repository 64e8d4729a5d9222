/*
 * Handles taps on a chat room list: it reads the tapped ChatRoomEntity from the adapter, then
 * either opens the chat screen with the room's details packed into intent extras or shows a "room
 * full" dialog. A member with a positive role skips the capacity check. Anyone else gets in only
 * while the user count is below the maximum. Both screens are started from the owning list
 * fragment, so that fragment must be attached to an activity when a tap arrives.
 */
package com.obdario.find.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.util.StringUtils2;

class ChatRoomItemClickListener implements AdapterView.OnItemClickListener {

    private final ChatroomListFragment listFragment;

    ChatRoomItemClickListener (ChatroomListFragment listFragment) {
        this.listFragment = listFragment;
    }


    /**
     * Copies the room's fields into the extras that the chat screen reads. getTips() and
     * getUsers() are dereferenced, so both must be non-null here; onItemClick only checks
     * getUsers().
     */
    private void enterChatRoom(ChatRoomEntity cre) {
        Intent intent = new Intent(listFragment.getActivity(), ChatRoomChatActivity.class);
        intent.putExtra("pic_background", cre.getBackgroud());
        intent.putExtra("chatroom_name", cre.getName());
        intent.putExtra("tips_time", cre.getTips().getTime());
        intent.putExtra("tips_title", cre.getTips().getTitle());
        intent.putExtra("tips_description", cre.getTips().getDescription());
        intent.putExtra("room_id", cre.getRoom_id());
        intent.putExtra("key", cre.getGroup_key());
        intent.putExtra("role", cre.getRole());
        intent.putExtra("count", cre.getUsers().getCount());
        intent.putExtra("inputmode", cre.getInputmode());
        intent.putExtra("male_min_honor", cre.getMale_min_honor());
        intent.putExtra("female_min_honor", cre.getFemale_min_honor());
        listFragment.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ChatRoomEntity cre = (ChatRoomEntity) adapterView.getItemAtPosition(i);
        if (cre == null) {
            return;
        }
        // A room without user info is ignored, and the tap does nothing.
        if (cre.getUsers() != null) {
            // The role is a numeric string, and a positive value such as "1" enters the room
            // directly whatever its capacity. A role that is not numeric throws
            // NumberFormatException.
            if (!StringUtils2.isNullOrEmpty(cre.getRole()) && Integer.parseInt(cre.getRole()) > 0) {
                enterChatRoom(cre);
                return;
            }

            // Count and max are numeric strings. With a count of "50" and a max of "50", the room
            // counts as full and the dialog opens instead.
            if (Integer.parseInt(cre.getUsers().getCount()) >= Integer.parseInt(cre.getUsers().getMax())) {
                Intent alert_intent = new Intent(listFragment.getActivity(), AlertDialogActivity.class);
                alert_intent.putExtra("from", "ChatRoomList");
                alert_intent.putExtra("title", "温馨提示");
                alert_intent.putExtra("content", "聊天室人满了，请稍后再试。");
                alert_intent.putExtra("ok_text", "我知道了");
                listFragment.startActivity(alert_intent);
            } else { //直接进入
                enterChatRoom(cre);
            }
        }

    }
}
