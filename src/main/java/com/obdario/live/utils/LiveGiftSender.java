/*
 * Sends a gift from the current user in two ways: as a chat-room message and as a broadcast that
 * plays the gift animation. send checks its input, joins the receivers' names, and fills a
 * LiveGift with the gift's fields and the sender's profile from ApplicationBase.
 * sendRoomGiftMessage then builds a ChatMessage whose JSON body nests the gift. It sends that
 * message under the room key and also broadcasts it locally, but only while ChatRoomManager has a
 * room id. The animation broadcast follows in every case, even when there is no room or the
 * message JSON fails. The single instance is created lazily and keeps no state of its own.
 */
package com.obdario.live.utils;

import android.content.Intent;

import com.google.gson.Gson;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chatroom.state.ChatRoomManager;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.entity.PropertysBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.GiftUsersMember;
import com.obdario.live.entity.LiveGift;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.List;

/**
 * Sends a chat-room gift: the gift message goes to the current room (ChatRoomManager) under
 * "roomchat_<roomId>_<userid>", is shown in the own list, and the gift animation is broadcast.
 */
public class LiveGiftSender {

    /**
     * Volatile so that a thread that reads a non-null instance outside the lock also sees a fully
     * constructed object.
     */
    private static volatile LiveGiftSender instance;

    private LiveGiftSender() {
    }

    public static LiveGiftSender getInstance() {
        // The unlocked check skips synchronization once the instance exists, and the check inside
        // the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (LiveGiftSender.class) {
                if (instance == null) {
                    instance = new LiveGiftSender();
                }
            }
        }
        return instance;
    }

    /**
     * @param gift          the gift sent
     * @param targetUserIds receiver ids, comma separated
     * @param nickname      receiver nickname (empty when several are chosen)
     * @param avatar        receiver avatar
     * @param giftNum       count per tap
     * @param totalCount    running total of the combo
     * @param fromBlindBox  the gift was drawn from a blind box
     * @param members       the chosen receivers
     */
    public void send(Gift gift, String targetUserIds, String nickname, String avatar, String giftNum,
                     int totalCount, boolean fromBlindBox, List<GiftUsersMember> members) {
        Logger.log(0, "LiveGiftSender", "送礼物", "send");
        // A null gift, a total of zero or an empty receiver list sends nothing at all: no room
        // message and no animation.
        if (gift == null || totalCount == 0 || StringUtils2.isNullOrEmpty(targetUserIds)) {
            return;
        }
        String receiverNames = receiverNames(nickname, members);

        LiveGift liveGift = new LiveGift();
        liveGift.setId(gift.getId());
        liveGift.setPrice(gift.getPrice());
        liveGift.setImage(gift.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        // giftCount carries the combo's running total, while giftNum holds the count of a single
        // tap; for example, the fifth tap of one gift gives "5" here and "1" there.
        liveGift.setGiftCount(String.valueOf(totalCount));
        liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        liveGift.setName(gift.getName());
        liveGift.setMulti(gift.getMulti());
        liveGift.setAnim_type(gift.getAnim_type());
        liveGift.setFromBlindBox(fromBlindBox);
        liveGift.setGiftNum(giftNum);
        liveGift.setGiftReceiverId(targetUserIds);
        liveGift.setGiftReceiver(receiverNames);
        liveGift.setGiftReceiverAvatar(CommonUtils.emptyIfNull(avatar));

        // The room message goes first; if there is no room or its JSON fails, this returns quietly
        // and the animation broadcast below still goes out.
        sendRoomGiftMessage(gift, targetUserIds, receiverNames, giftNum, totalCount);

        Intent intent = new Intent(BroadcastActions.ACTION_GIFT_ANIMATION);
        intent.putExtra("live_gift_for_animation", liveGift);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /** The nickname given, or the chosen members' nicknames joined with "、". */
    private String receiverNames(String nickname, List<GiftUsersMember> members) {
        // A non-empty nickname wins over the member list. With no nickname, members A, null, a
        // member with an empty nickname, and B give "A、B". The separator is added only before a
        // second name, so there is never a leading one.
        if (StringUtils2.isNotNullOrEmpty(nickname) || members == null) {
            return CommonUtils.emptyIfNull(nickname);
        }
        StringBuilder names = new StringBuilder();
        for (GiftUsersMember member : members) {
            if (member != null && StringUtils2.isNotNullOrEmpty(member.getNickname())) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(member.getNickname());
            }
        }
        return names.toString();
    }

    /** The room gift message: body {"gift", "Forward": [ids], "giftNum", "Type"}, as the room list reads it. */
    private void sendRoomGiftMessage(Gift gift, String targetUserIds, String receiverNames, String giftNum, int totalCount) {
        // With no current room there is no one to address, so neither the room message nor the
        // local chat broadcast is sent.
        String roomId = ChatRoomManager.getInstance().getRoomId();
        if (StringUtils2.isNullOrEmpty(roomId)) {
            return;
        }
        try {
            // The sender id comes from shared preferences here, while the room key further down
            // uses the login info's user id.
            String fromId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            Gson gson = ImageLoaderManager.gson;
            JSONObject body = new JSONObject();
            // The gift is serialised with Gson and parsed back so that it nests as a JSON object,
            // not as a quoted string.
            body.put("gift", new JSONObject(gson.toJson(gift)));
            // The comma-separated ids are wrapped in brackets, so "12,34" becomes [12,34]. Text
            // that does not parse as a JSON array throws JSONException and skips this whole
            // message.
            body.put("Forward", new JSONArray("[" + targetUserIds + "]"));
            body.put("giftNum", giftNum);
            body.put("Type", "");

            ChatMessage message = new ChatMessage();
            message.setBody(body.toString());
            message.setCreateTime(new Date().getTime());
            message.setMsgID(fromId + System.currentTimeMillis());
            message.setState(2);
            message.setCommType(6);
            message.setFromUserid(fromId);
            message.setToUserid(roomId);
            message.setMsgSendType("send");
            message.setShowName(ApplicationBase.getUserInfo().getNickname());
            message.setLocalFileName("played");
            // fileLength carries the combo total to the room list.
            message.setFileLength(totalCount);
            String roomChatKey = "roomchat_" + roomId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
            WeihuaInterface.sendMessageByType("gift", ChatMessageUtil.toGiftMsgJson(message, "", (PropertysBean) null), roomChatKey);
            // The receiver names are set only after the room JSON has been built from this
            // message.
            message.setGiftReceiver(receiverNames);
            CommonUtils.sendChatMessageBroadcast(message);
        } catch (JSONException e) {
            // On failure the message is logged and dropped; send still broadcasts the animation.
            Logger.log(0, "LiveGiftSender", "送礼物", "gift message json failed");
        }
    }
}
