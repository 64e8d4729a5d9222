package com.obdario.chat.utils;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.entity.ActivityEntity;
import com.obdario.chat.entity.ChatRoomGift;
import com.obdario.chat.entity.FamilyInvitedInfoEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chatroom.state.ChatRoomManager;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.UserExt;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.ring.entity.RingInfoBean;
import com.obdario.user.model.UserInfo;
import com.weihua.tools.SharePreferenceHelp;
import app.log.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class formTag {
    private static formTag instance = new formTag();
    private GsonParser jsonParser = new GsonParser();
    public String selfName = "";

    public static formTag getInstance() {
        return instance;
    }

    private String buildAccostTag() {
        if (!CommonUtils.isBlank(StringUtils2.emptyToDefault(ApplicationBase.getAfterBean().getAccost_text()))){
            return "["+StringUtils2.emptyToDefault(ApplicationBase.getAfterBean().getAccost_text())+"]";
        }
        //没有配置显示名称时不显示
        return "";
    }


    private class StyledText {
        private String text;
        private boolean highlighted;
        private String prefix;

        public StyledText(String text, String prefix, boolean highlighted) {
            this.text = text;
            this.prefix = prefix;
            this.highlighted = highlighted;
        }
        public String getText() {
            return text;
        }

        public StyledText applyPrefix() {
            if (!StringUtils2.isNullOrEmpty(prefix)) {
                if ("1".equals(ApplicationBase.getAfterBean().getNewslist_show_message())) {
                    this.highlighted = true;
                    this.text = AppUtils.appendTwoStrings(new StringBuilder().append(this.prefix)
                            .append(" ").append("<font color='#7d7b7f'>"), this.text, "</font>");
                } else {
                    this.text = this.prefix;
                }
            }
            return this;
        }

        public boolean isHighlighted() {
            return highlighted;
        }
    }

    /**
     *
     * @param message  消息
     * @param tvMessage  消息View
     * @param tvMessageTag  消息位置显示标签View
     */
    public void bindRecentMessage(final RensaVioEmojiTextView tvMessage, TextView tvMessageTag, final TextView accostTag, final RecentMessage message) {
        String messageContent = "";
        boolean isHighlighted = false;
        if (message.getCommType() == 0) {
            if (UserConstants.secretaryID.contains(message.getUserid()) || "9005".equals(message.getUserid())) {
                messageContent = stripTags(message.getMessage());
            } else {
                messageContent = message.getMessage();
            }
        } else if (message.getCommType() == 1) {
            StyledText styledText = null;
            String content = "[图片]";
            if (message.getUserExt() != null && !TextUtils.isEmpty(message.getUserExt().getWebp_name())) {
                if (message.getUserExt().getWebp_name().startsWith("[") && message.getUserExt().getWebp_name().endsWith("]")) {
                    content = message.getUserExt().getWebp_name();
                } else {
                    content = "[" + message.getUserExt().getWebp_name() + "]";
                }
            }
            String accoustTag = "";
            if (isSaccostReplay(message)) {//显示标签
                accoustTag = buildAccostTag();
            }
            if (message.getState() == 5 && CommonUtils.isBlank(message.getRoomID())) {
                if ("send".equals(message.getMsgSendType())) {
                    tvMessage.setTextColor(Color.parseColor("#888888"));
                } else {
                    tvMessage.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_7149ff));
                }
            }
            styledText = new StyledText(content, accoustTag, false);
            styledText = styledText.applyPrefix();
            messageContent = styledText.getText();
            isHighlighted = styledText.isHighlighted();
        } else if (message.getCommType() == 17) {
            RedPacket redPacket =
                    jsonParser.parse(StringUtils2.emptyToDefault(message.getMessage()), RedPacket.class);
            if (redPacket != null) {
                messageContent = "[车缘红包]" + StringUtils2.emptyToDefault(redPacket.getContent());
            }
            if (message.getState() == 5) {
                tvMessage.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_FF6262));
            }
        } else if (message.getCommType() == 9) {
            StyledText styledText = null;
            String content = "[阅后即焚]";
            String accoustTag = "";
            if (isSaccostReplay(message)) {//显示标签
                accoustTag = buildAccostTag();
            }
            styledText = new StyledText(content, accoustTag, false);
            styledText = styledText.applyPrefix();
            messageContent = styledText.getText();
            isHighlighted = styledText.isHighlighted();
        } else if (message.getCommType() == 2) {
            String accoustTag = "";
            if (isSaccostReplay(message)) {//显示标签
                accoustTag = buildAccostTag();
            }
            if (StringUtils2.isNullOrEmpty(accoustTag)) {
                if ((message.getState() == 0 || message.getState() == 5 || message.getState() == 11) && !message.isShowMask()
                        && CommonUtils.isBlank(message.getRoomID())) {
                    if ("send".equals(message.getMsgSendType())) {//是我自己发的消息
                        tvMessage.setTextColor(Color.parseColor("#888888"));
                    } else {
                        tvMessage.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_7149ff));
                    }
                }
                messageContent = "[语音]";
            } else {
                if ("1".equals(ApplicationBase.getAfterBean().getNewslist_show_message())) {
                    isHighlighted = true;
                    if ((message.getState() == 0 || message.getState() == 5 || message.getState() == 11) && !message.isShowMask()) {
                        messageContent = AppUtils.joinFiveStrings(accoustTag, " ", "<font color='#af56f6'>", "[语音]", "</font>");
                    } else {
                        messageContent = AppUtils.joinFiveStrings(accoustTag, " ", "<font color='#7d7b7f'>", "[语音]", "</font>");
                    }
                } else {
                    messageContent = accoustTag;
                }
            }
        } else if (message.getCommType() == 10) {
            StyledText styledText = null;
            String content = "[小视频]";
            String accoustTag = "";
            if (isSaccostReplay(message)) {//显示标签
                accoustTag = buildAccostTag();
            }
            styledText = new StyledText(content, accoustTag, false);
            styledText = styledText.applyPrefix();
            messageContent = styledText.getText();
            isHighlighted = styledText.isHighlighted();
        } else if (message.getCommType() == 3 || message.getCommType() == 16) {
            messageContent = "[语音通话]";
            if (message.getState() == 15) {
                if (3 != message.getCommType()) {
                    messageContent = "[视频通话]";
                }
            } else if (message.getState() == 16) {
                messageContent = AppUtils.concatThree("[嗨聊", message.getMessage(), "]");
            } else if (message.getState() == 12) {
                if (3 != message.getCommType()) {
                    messageContent = "[视频通话]";
                }
            } else if (message.getState() == 13) {
                if (3 != message.getCommType()) {
                    messageContent = "[视频通话]";
                }
            } else if (message.getState() == 14) {
                if (3 != message.getCommType()) {
                    messageContent = "[视频通话]";
                }
            } else if (message.getState() == 17) {
                if (3 != message.getCommType()) {
                    messageContent = "[视频通话]";
                }
            } else if (message.getState() == 18) {
                if (3 != message.getCommType()) {
                    messageContent = "[视频通话]";
                }
            } else if (message.getState() == 19) {
                if (3 != message.getCommType()) {
                    messageContent = "[视频通话]";
                }
            } else if (message.getState() == 21) {
                if (3 != message.getCommType()) {
                    messageContent = "[视频通话]";
                }
            } else if (message.getState() == 5 || message.getState() == 6) {
                if (3 == message.getCommType()) {
                    messageContent = "[未接语音来电]";
                } else {
                    messageContent = "[未接视频来电]";
                }
            } else {
                if (3 != message.getCommType()) {
                    messageContent = "[视频通话]";
                }
            }
            if (message.getMsgID().equals("18880")) {
                messageContent = AppUtils.appendThreeReturn(new StringBuilder(), (StringUtils2.isNullOrEmpty(message.getShowName()) ? "陌生人" : message.getShowName()), ":", messageContent);
            }
            if (message.getState() == 5) {
                tvMessage.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_FF6262));
            }
        } else if (message.getCommType() == 5) {
            int giftUserid = StringUtils2.parseIntSafe(message.getMessage());
            String fromUserId = message.getFromUserid();
            boolean isMeSend = false;
            if (AppUtils.isPrefEqual(ApplicationBase.instance, "userid", fromUserId)) {
                isMeSend = true;
            }
            if (isMeSend) {
                if (giftUserid < 3) {//我送出的橙花
                    messageContent = "[送出了橙花]";
                } else if (giftUserid == 3 || giftUserid == 4) {//我送出的红花
                    messageContent = "[送出了红花]";
                } else {
                    messageContent = "[送出了金花]";
                }
            } else {
                if (giftUserid < 3) {//我收到的橙花
                    messageContent = "[送了你橙花]";
                } else if (giftUserid == 3 || giftUserid == 4) {//我收到的红花
                    messageContent = "[送了你红花]";
                } else {//我收到是金花
                    messageContent = "[送了你金花]";
                }
            }
        } else if (message.getCommType() == 6) {
            String accoustTag = "";
            if (isSaccostReplay(message)) {//显示标签
                accoustTag = buildAccostTag();
            }
            if (ChatMessageHelper.isMsgInfoType101Message(message) || ChatMessageHelper.isMsgInfoType100Message(message)) {
                if (message.getUserExt() != null && message.getUserExt().getMsgInfo() != null) {
                    String desc = message.getUserExt().getMsgInfo().getContent();
                    messageContent = desc;
                } else {
                    String desc = "[对方发来礼物]";
                    messageContent = desc;
                }
            } else if (StringUtils2.isNotNullOrEmpty(message.getRoomID()) &&
                    ((message.getRoomID().equals(ApplicationBase.getFamilyRoomId()) && ApplicationBase.getUserInfo().getFamily() != null) || ChatRoomManager.getInstance().isChatRoomType(message.getChatRoomType()))) {
                try {
                    ChatRoomGift chatRoomGift = AppHelper.parseChatRoomGift(message.getMessage());
                    if (chatRoomGift != null && chatRoomGift.getGift() != null) {
                        if (DisplayUtils.isNotEmpty(chatRoomGift.getForward())) {
                            if (chatRoomGift.getForward().contains(UserManager.getInstance().getUserId())) {
                                messageContent = "送出了[" + chatRoomGift.getGift().getName() + "x" + message.getFileLength() + "]";
                            } else {
                                messageContent = "送出了[" + chatRoomGift.getGift().getName() + "x" + message.getFileLength() + "]";
                            }
                        } else {
                            messageContent = "送出了[" + chatRoomGift.getGift().getName() + "x" + message.getFileLength() + "]";
                        }
                    } else {
                        messageContent = "";
                    }
                } catch (Exception e) {
                    messageContent = "[对方发来礼物]";
                }
            } else if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(message.getFromUserid())) {
                String desc = "送出了[礼物]";
                try {
                    Gift gift = AppHelper.parseGift(message.getMessage());
                    if (AccostManager.getInstance().isAccostRecent(message)) {
                        messageContent = message.getAccostText();
                    } else {
                        messageContent = "送出了[" + gift.getName() + "]";
                    }
                } catch (Exception e) {
                    messageContent = desc;
                }
            } else if (StringUtils2.isNullOrEmpty(message.getAccostText())) {
                if (message.getGift() == null) {
                    try {
                        GsonParser gsonParser = new GsonParser();
                        Gift gift = gsonParser.parse(StringUtils2.emptyToDefault(message.getMessage()), Gift.class);
                        message.setGift(gift);
                    } catch (Exception e) {

                    }
                }
                String desc = "[对方发来礼物]";
                if (message.getGift() != null) {
                    if ("2".equals(message.getGift().getMotion_accost())) {
                        desc = "[丘比特牵线礼物]";
                    } else if (ChatMessageHelper.hasBlindBox(message.getGift())) {//是否有盲盒礼物
                        desc = "[对方发来盲盒礼物]";
                    } else {
                        desc = "[对方发来礼物]";
                    }
                }
                messageContent = desc;
            } else {
                if (message.getUserExt() != null && "1".equals(message.getUserExt().getSystem_accost())) {
                    if (CommonUtils.isNotBlank(message.getUserExt().getS_t())) {
                        messageContent = message.getUserExt().getS_t();
                    } else {
                        messageContent = buildAccostTag();
                    }
                } else if (CommonUtils.isNotBlank(ApplicationBase.getAfterBean().getMessage_list_receive_like())) {
                    messageContent = ApplicationBase.getAfterBean().getMessage_list_receive_like();
                } else {
                    messageContent = "";
                }
            }
            if (message.getMsgID().equals("18880")) {
                messageContent = AppUtils.appendThreeReturn(new StringBuilder(), (StringUtils2.isNullOrEmpty(message.getShowName()) ? "陌生人" : message.getShowName()), ":", messageContent);
            }
            if (message.getState() == 5 && CommonUtils.isBlank(message.getRoomID())) {
                isHighlighted = true;
                if (!CommonUtils.isBlank(accoustTag)) {
                    if (!CommonUtils.isBlank(StringUtils2.emptyToDefault(ApplicationBase.getAfterBean().getAccost_text()))) {
                        if ("1".equals(ApplicationBase.getAfterBean().getNewslist_show_message())) {
                            messageContent = AppUtils.joinFiveStrings(accoustTag, " ", "<font color='#ff0000'>", messageContent, "</font>");
                        } else {
                            isHighlighted = false;
                            messageContent = accoustTag;
                        }
                    } else {
                        isHighlighted = false;
                    }
                } else {
                    if (!applyAccostColor(message, tvMessage) && !ChatMessageHelper.isMsgInfoType101Message(message) && !ChatMessageHelper.isMsgInfoType100Message(message)) {
                        tvMessage.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_EBBB6C));
                    }
                    isHighlighted = false;
                }
            } else {
                StyledText styledText = null;
                styledText = new StyledText(messageContent, accoustTag, false);
                styledText = styledText.applyPrefix();
                messageContent = styledText.getText();
                isHighlighted = styledText.isHighlighted();
            }
            if (AccostManager.getInstance().isAccostRecent(message)) {
                if (CommonUtils.isNotBlank(message.getAccostText())) {
                    messageContent = message.getAccostText();
                } else {
                    messageContent = "[对方发来礼物]";
                }
                tvMessage.setTextColor(Color.parseColor("#999999"));
            }
        } else if (message.getCommType() == 7) {
            if (message.getUserExt() != null && message.getUserExt().getGame() != null) {
                if ("1".equals(message.getUserExt().getGame().getType())) {//骰子
                    messageContent = "[骰子]";
                } else if ("2".equals(message.getUserExt().getGame().getType())) {//猜拳
                    messageContent = "[猜拳]";
                }
            } else if (message.getUserExt() != null && message.getUserExt().getImage_type() == 2) {//动画表情
                messageContent = "[动画表情]";
            } else if (message.getCommType() == 7 && (message.getUserExt() != null && "5".equals(CommonUtils.emptyIfNull(message.getUserExt().getType())) && message.getUserExt().getH5Game() != null)) {
                boolean isInvite = false;
                if ("send".equals(message.getMsgSendType())) {
                    isInvite = true;
                } else {
                    if (CommonUtils.isNotBlank(message.getRoomID()) && CommonUtils.isNotBlank(message.getFromUserid())) {
                        String fromUserid = message.getFromUserid();
                        String[] arrayFromUserid = fromUserid.split("_");
                        if (DisplayUtils.isNotEmptyArray(arrayFromUserid) && arrayFromUserid.length >= 3) {
                            fromUserid = arrayFromUserid[2];
                        }
                        if (UserManager.getInstance().getUserId().equals(fromUserid)) {
                            isInvite = true;
                        }
                    }
                }
                if (isInvite) {
                    messageContent = "[游戏邀请]";
                } else {
                    String gameName = "";
                    if (message.getUserExt() != null && message.getUserExt().getH5Game() != null) {
                        gameName = CommonUtils.emptyIfNull(message.getUserExt().getH5Game().getGameName());
                    }
                    messageContent = AppUtils.concatTwo("邀请你一起玩",
                            CommonUtils.isBlank(gameName) ? "游戏" : gameName);
                }
            } else if (message.getCommType() == 7 && (message.getUserExt() != null && message.getUserExt().getAirDrop() != null
                    && "7".equals(CommonUtils.emptyIfNull(message.getUserExt().getType())))) {
                messageContent = String.format(ApplicationBase.instance.getString(R.string.recent_msg_airdrop_sender), CommonUtils.emptyIfNull(message.getShowName()), message.getUserExt().getAirDrop().getName());
            } else if (message.getCommType() == 7 && (message.getUserExt() != null && message.getUserExt().getPositionInfo() != null
                    && "8".equals(CommonUtils.emptyIfNull(message.getUserExt().getType())))) {
                messageContent = "[位置]";
            } else if (ChatMessageHelper.isChatBoxRecent(message)) {
                if ("send".equals(message.getMsgSendType())) {
                    messageContent = "[摇骰子]";
                } else {
                    messageContent = "快来和我一起摇骰子吧";
                }
            } else if (ChatMessageHelper.isKitsSpecialRecent(message)) {
                messageContent = ChatMessageHelper.getKitsDisplayText(message.getUserExt().getType(),
                        ChatMessageHelper.getKitsContent(message.getUserExt()), false);
            } else if (ChatMessageHelper.hasAccostText(message)) {
                if (message.getUserExt() == null || message.getUserExt().getSincerewords() == null) {
                    messageContent = "";
                } else {
                    QuestionMessageEntity question = message.getUserExt().getSincerewords();
                    if (!TextUtils.isEmpty(question.getAnswerContent())) {
                        messageContent = "[" + question.getAnswerContent() + "]";
                    } else {
                        if (question.getQuestion() == null) {
                            messageContent = "";
                        } else {
                            messageContent = "[" + question.getQuestion().getQcontent() + "]";
                        }
                    }
                }
            } else if (ChatMessageHelper.isRedPacketRecent(message)) {
                LiveRedPacket redPacket = message.getUserExt().getRedPacket();
                messageContent = "[车缘红包]" + StringUtils2.emptyToDefault(redPacket.getContent());
                if (message.getState() == 5) {
                    tvMessage.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_FF6262));
                }
            } else if (ChatMessageHelper.isFamilyInviteRecent(message)) {
                if (message.getUserExt() == null || message.getUserExt().getFamilyInvite() == null ||
                        TextUtils.isEmpty(message.getUserExt().getFamilyInvite().getTitle())) {
                    messageContent = "";
                } else {
                    final FamilyInvitedInfoEntity familyInvite = message.getUserExt().getFamilyInvite();
                    messageContent = familyInvite.getTitle();
                }
            } else if (ChatMessageHelper.isSendRingRecent(message)) {
                if (message.getUserExt() == null || message.getUserExt().getSendRing() == null) {
                    messageContent = "";
                } else {
                    boolean isSend = false;
                    if ("send".equals(message.getMsgSendType())) {
                        isSend = true;
                    }
                    RingInfoBean sendRing = message.getUserExt().getSendRing();
                    if (isSend) {
                        messageContent = "送出了[" + sendRing.getName() + "]";
                    } else {
                        tvMessage.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_FF6262));
                        messageContent = "[对方赠送戒指<img_ring>]";
                    }
                }
            } else if (ChatMessageHelper.isCallInviteRecent(message)) {
                if (message.getUserExt() == null || message.getUserExt().getCallInvite() == null) {
                    messageContent = "";
                } else {
                    messageContent = message.getUserExt().getCallInvite().getPush_content();
                    tvMessage.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_FF6262));
                }
            } else if (ChatMessageHelper.isShareBlogRecent(message)) {
                if ("send".equals(message.getMsgSendType())) {
                    messageContent = ApplicationBase.getAfterBean().getMsglist_share_blog_send_text();
                    if (CommonUtils.isBlankString(messageContent)) {
                        messageContent = "分享了一个动态";
                    }
                } else {
                    messageContent = ApplicationBase.getAfterBean().getMsglist_share_blog_receive_text();
                    if (CommonUtils.isBlankString(messageContent)) {
                        messageContent = "分享一个有趣的动态给你看看";
                    }
                }
            } else {
                String msg = message.getMessage();
                if (message.getUserExt() != null && "1".equals(message.getUserExt().getType())) {
                    UserExt.Blog blog = message.getUserExt().getBlog();
                    if (blog != null) {
                        msg = blog.getContent();
                    }
                }
                messageContent = stripTags(CommonUtils.emptyIfNull(msg));
            }
            String accoustTag = "";
            if (isSaccostReplay(message)) {//显示标签
                accoustTag = buildAccostTag();
            }
            StyledText styledText = null;
            styledText = new StyledText(messageContent, accoustTag, false);
            styledText = styledText.applyPrefix();
            messageContent = styledText.getText();
            isHighlighted = styledText.isHighlighted();
        } else if (message.getCommType() == 11) {
            StyledText styledText = null;
            String content = "";
            String accoustTag = "";
            if (isSaccostReplay(message)) {//显示标签
                accoustTag = buildAccostTag();
            }
            GoldCoinJsonParser jsonParser = new GoldCoinJsonParser();
            QuestionMessageEntity questionMessageEntity = jsonParser.parseQuestionMessage(message.getMessage());
            if (questionMessageEntity != null) {
                if (questionMessageEntity.getQuestion() != null) {
                    content = questionMessageEntity.getQuestion().getQcontent();
                }
            }
            styledText = new StyledText(content, accoustTag, false);
            styledText = styledText.applyPrefix();
            messageContent = styledText.getText();
            isHighlighted = styledText.isHighlighted();
        } else if (message.getCommType() == 12) {
            ActivityEntity activityEntity = !StringUtils2.isNullOrEmpty(message.getMessage()) ? AppUtils.parseJsonWithGson(message.getMessage(), ActivityEntity.class) : null;
            if (activityEntity != null) {
                messageContent = activityEntity.getTitle();
            }
        } else {
            messageContent = stripTags(message.getMessage());
        }

        String showText = "";
        String mineStateText = "";
        if (-1.0 == message.getDistance()) {
            messageContent = "";
        }
        if (messageContent == null) {
            messageContent = "";
        }
        if (message.getUserExt() != null && CommonUtils.isNotBlank(message.getUserExt().getR_b())) {
            messageContent = message.getUserExt().getR_b();
            messageContent = stripTags(messageContent);
            tvMessage.setTextColor(Color.parseColor("#888888"));
        }
        if (ChatMessageHelper.hasAccostTextRecent(message)) {//有招呼语
            tvMessageTag.setVisibility(View.GONE);
            accostTag.setVisibility(View.VISIBLE);
            accostTag.setText(CommonUtils.emptyIfNull(message.getAccostText()));
        } else {
            accostTag.setVisibility(View.GONE);
            if (message.getCommType() == 3 || message.getCommType() == 16) {//通话消息不显示已读或未读
                tvMessageTag.setVisibility(View.GONE);
                showText = messageContent;
            } else if (message.getState() == 3) {
                mineStateText = "[已读]";
                if (AccostManager.getInstance().isAccostRecent(message)) {
                    if (ChatMessageHelper.isAccostMsgReadEnabled() && CommonUtils.isBlank(message.getRoomID()) && UserManager.getInstance().getUserId().equals(message.getFromUserid())) {//不是群聊 为我发送的消息才会显示
                        tvMessageTag.setVisibility(View.VISIBLE);
                    } else {
                        tvMessageTag.setVisibility(View.GONE);
                    }
                } else if (ChatMessageHelper.isMessageReadEnabled() && com.rensavio.obdario.commonlibrary.utils.CommonUtils.isMessageRead() && CommonUtils.isBlank(message.getRoomID()) && UserManager.getInstance().getUserId().equals(message.getFromUserid())) {//不是群聊 为我发送的消息才会显示
                    tvMessageTag.setVisibility(View.VISIBLE);
                } else {
                    tvMessageTag.setVisibility(View.GONE);
                }
                if (message.getUserExt() != null && "1".equals(message.getUserExt().getDismiss_read())) {
                    tvMessageTag.setVisibility(View.GONE);
                } else {
                    tvMessageTag.setText(mineStateText);
                    tvMessageTag.setTextColor(Color.parseColor("#10CFA4"));
                }
                showText = messageContent;
            } else if (message.getState() == 2) {//消息未读
                mineStateText = "[未读]";
                if (AccostManager.getInstance().isAccostRecent(message)) {
                    if (ChatMessageHelper.isAccostMsgReadEnabled()) {//招呼消息已(未)读开关
                        tvMessageTag.setVisibility(View.VISIBLE);
                        tvMessageTag.setText(mineStateText);
                        tvMessageTag.setTextColor(Color.parseColor("#6D8BD3"));
                    } else {
                        tvMessageTag.setVisibility(View.GONE);
                    }
                } else if (ChatMessageHelper.isMessageReadEnabled()) {//已(未)读开关
                    tvMessageTag.setVisibility(View.VISIBLE);
                    tvMessageTag.setText(mineStateText);
                    tvMessageTag.setTextColor(Color.parseColor("#6D8BD3"));
                } else {
                    tvMessageTag.setVisibility(View.GONE);
                }
                showText = messageContent;
            } else if (message.getState() == 4) {//发送失败的消息
                if (message.getCommType() != 17) {
                    mineStateText = "[重发]";
                    tvMessageTag.setVisibility(View.VISIBLE);
                    tvMessageTag.setText(mineStateText);
                    tvMessageTag.setTextColor(Color.parseColor("#FD5A6D"));
                }
                showText = messageContent;
            } else if (message.getState() == 22) {//草稿
                tvMessageTag.setVisibility(View.GONE);
                showText = "<font color='#FF6262'>[草稿]</font>" + messageContent;
                isHighlighted = true;
            } else if (message.getState() == -1) {
                tvMessageTag.setVisibility(View.GONE);
                showText = messageContent;
            } else if (message.getState() == 5 && AccostManager.getInstance().isAccostRecent(message)) {
                tvMessageTag.setVisibility(View.GONE);
                showText = messageContent;
            } else {
                tvMessageTag.setVisibility(View.GONE);
                showText = messageContent;
            }
        }
        if (isHighlighted) {
            tvMessage.setText(Html.fromHtml(StringUtils2.emptyToDefault(DisplayUtils.formatText(showText))));
        } else {
            if (!(message.getUserExt() != null && !TextUtils.isEmpty(message.getUserExt().getWebp_name()))) {
                setShowDesc(message, tvMessage, showText);
            } else {//webp 不需要过滤
                tvMessage.setText(showText);
            }
        }
    }

    public void setShowDesc(RecentMessage message, RensaVioEmojiTextView tvMessage, String showText) {
        try {
            String showDesc = DisplayUtils.formatText(showText);
            if (message != null && (message.getCommType() != 8 || ChatMessageHelper.isLikeTipRecent(message)) && !CommonUtils.isBlank(message.getRoomID()) && (message.getUserExt() == null || message.getUserExt().retract == 0)) {//群聊中他人发送的消息，前置加上发送人昵称
                String userName = "";
                String fromUserId = "";
                if (!CommonUtils.isBlank(message.getFromUserid())) {
                    String formId = message.getFromUserid();
                    String[] arrayFromUserid = formId.split("_");
                    if (DisplayUtils.isNotEmptyArray(arrayFromUserid) && arrayFromUserid.length >= 3) {
                        fromUserId = arrayFromUserid[2];
                    }
                }
                if (!CommonUtils.isBlank(fromUserId) && !fromUserId.equals(UserManager.getInstance().getUserId()) && StringUtils2.parseLongSafe(fromUserId) > 10000L) {
                    if (!CommonUtils.emptyIfNull(selfName).equals(showDesc)) {
                        userName = CommonUtils.emptyIfNull(message.getShowName()) + "：";
                    }
                }
                showDesc = userName + showDesc;
            }
            tvMessage.setText(StringUtils2.emptyToDefault(showDesc));
        } catch (Exception e) {
            CommonUtils.printLog("消息列表 setShowDesc异常：" + e.getLocalizedMessage());
        }
    }

    public boolean isSaccostReplay(RecentMessage recentMessage) {
        if ("1".equals(ApplicationBase.getAfterBean().getShow_message_redbag()) &&
                recentMessage.getUserExt() != null && recentMessage.getUserInfo() != null &&
                AppUtils.isGenderOf(UserInfo.MAN) && "1".equals(recentMessage.getSaccost_girl_replay()) &&
                "1".equals(recentMessage.getUserExt().getSaccost_girl_replay())) {
            return true;
        }
        return false;
    }

    private String stripTags(String input) {
        String regex = "<tag(.*?)>(.*?)</tag>";
        Matcher m = Pattern.compile(regex).matcher(input);
        List<String> nodes = new ArrayList<String>();
        List<String> replaceTexts = new ArrayList<String>();
        while (m.find()) {// 查找符合模式的字符串
            nodes.add(m.group(0));
            replaceTexts.add(m.group(2));
        }
        for (int i = 0; i < nodes.size(); i++) {
            input = input.replace(nodes.get(i), replaceTexts.get(i));
        }
        return input;
    }

    public boolean applyAccostColor(RecentMessage message, RensaVioEmojiTextView tvMessage) {
        if (message.getUserExt() != null && "1".equals(message.getUserExt().getSystem_accost()) &&
                CommonUtils.isNotBlank(message.getUserExt().getS_c()) && message.getUserExt().getS_c().contains("#")) {
            try {
                tvMessage.setTextColor(Color.parseColor(message.getUserExt().getS_c()));
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
