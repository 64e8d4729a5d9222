/*
 * Handles a tap on a gift picture in the room chat list. Only messages of command type 6 are read:
 * the JSON body gives the gift, the Forward array of receiver ids and an optional giftNum. When
 * exactly one receiver is listed and this user sent the message, the gift detail screen opens with
 * the receiver's details from the adapter's room members and the room id from the open chat room
 * screen.
 */
package com.obdario.chatroom.adapter;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.internal.AppHelper;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tap on the picture of a gift this user sent to one member opens the gift detail (type 2), as the room chat list does.
 */
class RightGiftPicClickListener implements View.OnClickListener {
    final ChatRoomMessageAdapter adapter;
    final ChatMessage message;

    RightGiftPicClickListener(ChatRoomMessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (message.getCommType() == 6){
            try {
                JSONObject jsonObject = new JSONObject(message.getBody());
                JSONObject giftObject = jsonObject.getJSONObject("gift");
                Gift gift = AppHelper.parseGift(giftObject.toString());
                String Forward = jsonObject.getJSONArray("Forward").toString();
                // The value is dropped, but getString throws when Type is absent, so such a body
                // opens nothing.
                jsonObject.getString("Type");

                // A body without giftNum gives a gift_total parsed from "0".
                String giftNum = "0";
                if (jsonObject.has("giftNum")){
                    giftNum = jsonObject.getString("giftNum");
                }

                JSONArray Forward_Array = new JSONArray(Forward);
                // Gifts sent to several members, and any gift this user received, open nothing.
                if (Forward_Array.length() == 1){
                    //发送给别人
                    if ("send".equals(message.getMsgSendType())){
                        //是发送
                        Intent giftIntent = new Intent(adapter.context, GiftDetailActivity.class);
                        giftIntent.putExtra("gift", gift);
                        giftIntent.putExtra("type",2);
                        giftIntent.putExtra("fromChatroom",true);
                        giftIntent.putExtra("from_type",0);
                        // Forward holds user ids; a receiver missing from roomMembers gets no
                        // nickname or avatar extras.
                        ChatRoomMember chatRoomMember = adapter.roomMembers.get(Forward_Array.getString(0));
                        if(chatRoomMember!=null){
                            giftIntent.putExtra("to_nickname", chatRoomMember.nickname);
                            giftIntent.putExtra("to_avatar", chatRoomMember.avatar);
                        }
                        giftIntent.putExtra("room_id", ChatRoomChatActivity.instance.sendBean.init.room_id);
                        giftIntent.putExtra("receiver_id", Forward_Array.getString(0));
                        giftIntent.putExtra("gift_total",StringUtils2.parseIntSafe(giftNum));
                        adapter.context.startActivity(giftIntent);
                    }
                }

            } catch (JSONException e) {
                // Any malformed or incomplete body ends here, and the tap does nothing.
                e.printStackTrace();
            }
        }
    }
}
