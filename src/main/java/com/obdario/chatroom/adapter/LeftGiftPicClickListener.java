/*
 * Handles a tap on a gift picture in a room chat message: it reads the message body as JSON and
 * starts GiftDetailActivity with extras. Only messages of comm type 6 that have exactly one
 * receiver in "Forward" and the send type "receiver" open anything. The extras differ by whether
 * that receiver id equals the current user's id. Member names and avatars come from the adapter's
 * roomMembers map, and the room id comes from ChatRoomChatActivity's static instance.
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
 * A tap on the picture of a gift received by one member opens the gift detail (type 3; sendMe when that member is this user), as the room chat list does.
 */
class LeftGiftPicClickListener implements View.OnClickListener {
    final ChatRoomMessageAdapter adapter;
    final ChatMessage message;

    LeftGiftPicClickListener(ChatRoomMessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Taps on messages of any other comm type do nothing.
        if (message.getCommType() == 6){
            try {
                // The body needs a "gift" object, a "Forward" array and a "Type" string. If any of
                // these is missing or the body is not JSON, the JSONException is caught below and
                // nothing opens.
                JSONObject jsonObject = new JSONObject(message.getBody());
                JSONObject giftObject = jsonObject.getJSONObject("gift");
                Gift gift = AppHelper.parseGift(giftObject.toString());
                String Forward = jsonObject.getJSONArray("Forward").toString();
                // The value is not kept; the call only requires the key to be present.
                jsonObject.getString("Type");
                String giftNum = "0";
                // Without giftNum the count stays "0", which still goes through parseIntSafe as
                // gift_total.
                if (jsonObject.has("giftNum")){
                    giftNum = jsonObject.getString("giftNum");
                }
                JSONArray Forward_Array = new JSONArray(Forward);
                // For received gifts to a single receiver, type 3 opens. sendMe is true
                // when that receiver is the current user.
                if (Forward_Array.length() == 1){
                    //接收者
                    if ("receiver".equals(message.getMsgSendType())){
                        //给自己的礼物
                        if (Forward_Array.getString(0).equals(ApplicationBase.getUserInfo().getUserid())){
                            // For a gift to this user, the receiver's name and avatar are the
                            // user's own.
                            Intent giftIntent = new Intent(adapter.context, GiftDetailActivity.class);
                            giftIntent.putExtra("to_nickname",ApplicationBase.getUserInfo().getNickname());
                            giftIntent.putExtra("to_avatar", ApplicationBase.getUserInfo().getAvatar());
                            giftIntent.putExtra("gift", gift);
                            giftIntent.putExtra("type",3);
                            giftIntent.putExtra("fromChatroom",true);
                            giftIntent.putExtra("from_type",0);
                            giftIntent.putExtra("sendMe",true);
                            // The room id is read through ChatRoomChatActivity.instance, so that
                            // static field must hold the live chat activity when the tap happens.
                            giftIntent.putExtra("room_id", ChatRoomChatActivity.instance.sendBean.init.room_id);
                            // An id with three or more parts passes the third one, for
                            // example "a_b_c" gives "c"; otherwise the part after the last "_".
                            if(message.getFromUserid().contains("_")){
                                String[] idParts = message.getFromUserid().split("_");
                                giftIntent.putExtra("receiver_id", idParts.length > 2 ? idParts[2] : message.getFromUserid().substring(message.getFromUserid().lastIndexOf("_") + 1));
                            }else{
                                giftIntent.putExtra("receiver_id", message.getFromUserid());
                            }
                            giftIntent.putExtra("gift_total",StringUtils2.parseIntSafe(giftNum));
                            adapter.context.startActivity(giftIntent);
                        }else {
                            Intent giftIntent = new Intent(adapter.context, GiftDetailActivity.class);
                            // The receiver is looked up by the id in Forward. If that id is not in
                            // roomMembers, the detail opens without to_nickname and to_avatar.
                            ChatRoomMember receiverMember = adapter.roomMembers.get(Forward_Array.getString(0));
                            if(receiverMember!=null){
                                giftIntent.putExtra("to_nickname", receiverMember.nickname);
                                giftIntent.putExtra("to_avatar", receiverMember.avatar);
                            }
                            giftIntent.putExtra("gift", gift);
                            giftIntent.putExtra("type",3);
                            giftIntent.putExtra("fromChatroom",true);
                            giftIntent.putExtra("from_type",0);
                            giftIntent.putExtra("sendMe",false);
                            giftIntent.putExtra("room_id", ChatRoomChatActivity.instance.sendBean.init.room_id);
                            // Here receiver_id is the Forward id itself, while the branch for a
                            // gift to this user takes it from the sender's id.
                            giftIntent.putExtra("receiver_id", Forward_Array.getString(0));
                            giftIntent.putExtra("gift_total",StringUtils2.parseIntSafe(giftNum));
                            adapter.context.startActivity(giftIntent);
                        }
                    }
                }

            } catch (JSONException e) {
                // A failure is only printed, so the tap has no visible effect.
                e.printStackTrace();
            }
        }
    }
}
