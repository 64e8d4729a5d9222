package com.obdario.chat.adapter;

import android.widget.BaseAdapter;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.accost.AccostManager;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.user.model.UserInfo;
import app.log.AppUtils;
import java.util.LinkedList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
    private FaceUtil.FaceConfig faceConfig;
    UserInfo userInfo = null;
    private List<ChatMessage> messages = new LinkedList<>();

    // Maps each message to its row layout; sent and received variants use neighbouring type ids.
    @Override
    public int getItemViewType(int i) {
        ChatMessage chatMessage = this.messages.get(i);
        if (ChatMessageHelper.hasAccostText(chatMessage)) {
            return 48;
        }
        if (ChatMessageHelper.isH5GameMessage(chatMessage)) {
            return isSendByMe(chatMessage) ? 2 : 1;
        }
        if (ChatMessageHelper.isPositionMessage(chatMessage)) {
            return isSendByMe(chatMessage) ? 5 : 4;
        }
        if ((chatMessage == null || chatMessage.getCommType() != 7 || chatMessage.getUserExt() == null) ? false : "6".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()))) {
            return 3;
        }
        if (ChatMessageHelper.isEmojiMessage(chatMessage)) {
            return isSendByMe(chatMessage) ? 7 : 6;
        }
        if (ChatMessageHelper.isChatBoxMessage(chatMessage)) {
            return isSendByMe(chatMessage) ? 9 : 8;
        }
        if (ChatMessageHelper.isSpecialDiceMessage(chatMessage)) {
            return 10;
        }
        if (ChatMessageHelper.isType11TipMessage(chatMessage)) {
            return 11;
        }
        if (ChatMessageHelper.isKitsType12Message(chatMessage)) {
            return isSendByMe(chatMessage) ? 13 : 12;
        }
        if (ChatMessageHelper.isKitsType14Message(chatMessage)) {
            return isSendByMe(chatMessage) ? 15 : 14;
        }
        if (ChatMessageHelper.isKitsType13Message(chatMessage)) {
            return isSendByMe(chatMessage) ? 17 : 16;
        }
        if (ChatMessageHelper.isKitsType15Message(chatMessage)) {
            return isSendByMe(chatMessage) ? 19 : 18;
        }
        if (ChatMessageHelper.isFamilyInviteMessage(chatMessage)) {
            return isSendByMe(chatMessage) ? 21 : 20;
        }
        if (ChatMessageHelper.isSendRingMessage(chatMessage)) {
            return isSendByMe(chatMessage) ? 23 : 22;
        }
        if (ChatMessageHelper.isCallTipMessage(chatMessage)) {
            return 47;
        }
        if (!(chatMessage == null || chatMessage.getCommType() != 8 || CommonUtils.isBlank(chatMessage.getBody()) || !chatMessage.getBody().contains("button_tips"))) {
            return 24;
        }
        if ((chatMessage == null || chatMessage.getUserExt() == null) ? false : "22".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()))) {
            return 25;
        }
        if (ChatMessageHelper.isCallInviteMessage(chatMessage)) {
            return 26;
        }
        if (ChatMessageHelper.isBoomLightMessage(chatMessage)) {
            return isSendByMe(chatMessage) ? 28 : 27;
        }
        if (!(chatMessage == null || chatMessage.getCommType() != 2)) {
            return isSendByMe(chatMessage) ? 30 : 29;
        }
        if (ChatMessageHelper.isBodyMsgInfoMessage(chatMessage)) {
            return isSendByMe(chatMessage) ? 38 : 37;
        }
        if (ChatMessageHelper.isMsgInfoType6Message(chatMessage)) {
            return isSendByMe(chatMessage) ? 40 : 39;
        }
        if (ChatMessageHelper.isMsgInfoType7Message(chatMessage)) {
            return isSendByMe(chatMessage) ? 42 : 41;
        }
        if (!((chatMessage == null || chatMessage.getUserExt() != null && AppUtils.isUserExtType(chatMessage, "")) || chatMessage.getCommType() != 6)) {
            return isSendByMe(chatMessage) ? 32 : 31;
        }
        if (ChatMessageHelper.isNoticeMessage(chatMessage)) {
            return (this.userInfo == null || !chatMessage.getFromUserid().equals(this.userInfo.getUserid())) ? 34 : 33;
        }
        if (AccostManager.getInstance().isAccostMessage(chatMessage)) {
            return isSendByMe(chatMessage) ? 44 : 43;
        }
        if (ChatMessageHelper.isShareBlogMessage(chatMessage)) {
            return isSendByMe(chatMessage) ? 46 : 45;
        }
        if ((chatMessage.getUserExt() != null && CommonUtils.isNotBlank(chatMessage.getUserExt().getType()) || chatMessage.getCommType() != 7) && !ChatMessageHelper.isLongTextReplyMessage(chatMessage)) {
            return ChatMessageHelper.isReceivedTipMessage(chatMessage) ? 3 : 0;
        }
        return isSendByMe(chatMessage) ? 36 : 35;
    }
}
