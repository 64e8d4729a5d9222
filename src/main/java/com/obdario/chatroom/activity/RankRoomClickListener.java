/*
 * Opens the room ranking screen through ARouter with the activity's tab items and room id, but
 * only when sendBean and its gift_send_top are present; otherwise the click does nothing.
 */
package com.obdario.chatroom.activity;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

class RankRoomClickListener implements View.OnClickListener {

    final ChatRoomChatActivity activity;

    RankRoomClickListener(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.sendBean && null != activity.sendBean.gift_send_top) { // 跳转房间排行榜

            Postcard postcard = ARouter.getInstance().build("/app/RankRoomActivity");
            // tabItems must be Serializable at runtime, or this cast throws ClassCastException.
            Postcard tabPostcard = postcard.withSerializable("KEY_TABS", (Serializable) activity.tabItems);
            Postcard roomIdPostCard = tabPostcard.withString("KEY_ROOM_ID", activity.roomId);
            roomIdPostCard.navigation();
        }
    }
}
