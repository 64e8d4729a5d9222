/*
 * Classifies chat messages and conversation-list entries for display and notification, and also
 * sends share messages and opens chat screens. Most predicates follow one pattern: they reject
 * null, require a fixed commType, require a non-null UserExt, usually require a specific payload
 * object inside it, and finally match the UserExt type string. A message whose type matches but
 * whose payload is missing is therefore not classified. Many checks exist once for ChatMessage and
 * once for RecentMessage, and the two copies are not always identical. Feature switches come from
 * the AfterBean held by ApplicationBase, and sending reads the current user id from
 * SharePreferenceHelp under the key userid before writing to both ChatMessageDao and
 * RecentMessageDao.
 */
package com.obdario.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.google.android.gms.internal.AppHelper;
import com.obdario.accost.AccostManager;
import com.obdario.accost.AccostResultCallback;
import com.obdario.accost.AccostSender;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewsActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.KitsInfoEntity;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.cache.db.UserDao;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.asynctask.AddFriendAsyncTask;
import com.obdario.user.model.UserInfo;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

/**
 * 聊天消息业务逻辑辅助类
 * 集中处理消息类型判断、构建等逻辑
 */
public class ChatMessageHelper {

    /**
     * 判断是否为送戒指消息
     */
    public static boolean isSendRingMessage(ChatMessage chatMessage) {
        // Checks run cheapest first and stop at the first failure. Both the sendRing payload and
        // type "20" must be present, so a message carrying type "20" without the payload returns
        // false.
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getSendRing() == null) {
            return false;
        }
        return "20".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()));
    }

    /**
     * 判断是否为分享动态消息
     */
    public static boolean isShareBlogMessage(ChatMessage chatMessage) {
        // Requires commType 7, a non-null share_blog payload and type "103". sendShareBlogMessage
        // below sets exactly this type and payload on the share card it sends.
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getShare_blog() == null) {
            return false;
        }
        return "103".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()));
    }

    /**
     * 判断是否为真心话消息
     */
    public static boolean isSincerewordsMessage(ChatMessage chatMessage) {
        // Same shape as isSendRingMessage, but with the sincerewords payload and type "18".
        // hasAccostText(RecentMessage) applies the identical test to conversation entries.
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getSincerewords() == null) {
            return false;
        }
        return "18".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()));
    }

    /**
     * 判断是否为Emoji消息
     */
    public static boolean isEmojiMessage(ChatMessage chatMessage) {
        // The body is treated as an emoji only when nothing else claims the message. Any non-blank
        // UserExt type, a reply, or a webp_name paired with image_type 1 or 2 rules it out before
        // the emoji manager is asked. For example, image_type 2 with webp_name set returns false
        // even if the body is an emoji tag, while image_type 3 falls through to isEmojiTag. A null
        // UserExt skips all three ext checks.
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        if (chatMessage.getUserExt() != null && CommonUtils.isNotBlank(chatMessage.getUserExt().getType())) {
            return false;
        }

        // A blank body is rejected here, before RensaVioEmojiManager is consulted.
        if (CommonUtils.isBlank(chatMessage.getBody())) {
            return false;
        }

        if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getReply() != null) {
            return false;
        }

        if (chatMessage.getUserExt() != null && CommonUtils.isNotBlank(chatMessage.getUserExt().getWebp_name()) && ((chatMessage.getUserExt().getImage_type() == 2) || (chatMessage.getUserExt().getImage_type() == 1))) {
            return false;
        }
        return RensaVioEmojiManager.getInstance().isEmojiTag(chatMessage.getBody());
    }

    /**
     * 判断是否为特殊骰子消息
     */
    public static boolean isSpecialDiceMessage(ChatMessage chatMessage) {
        // Needs both the specialDice payload and type "10". isSpecialDiceRecent mirrors this rule
        // for RecentMessage.
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getSpecialDice() == null) {
            return false;
        }
        return "10".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()));
    }

    /**
     * 判断是否为收到的小提示消息
     */
    public static boolean isReceivedTipMessage(ChatMessage chatMessage) {
        // Received means msgSendType is anything other than "send", including null; together with
        // commType 8 that makes a received tip. Sent messages of commType 8 return false.
        if (chatMessage == null) {
            return false;
        }
        return !isSentMessage(chatMessage) && chatMessage.getCommType() == 8;
    }

    /**
     * 判断是否为通话提示消息
     */
    public static boolean isCallTipMessage(ChatMessage chatMessage) {
        // Only commType 8 can be a call tip. The body is matched by substring, so any body
        // containing call_tips anywhere qualifies.
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 8) {
            return false;
        }
        if (CommonUtils.isBlank(chatMessage.getBody()) || !(chatMessage.getBody().contains("call_tips"))) {
            return false;
        }
        return true;
    }

    /**
     * 按kits类型（12、13、14、15）取展示文案
     */
    public static String getKitsDisplayText(String type, String content, boolean isContent) {
        // Returns an empty string for blank input, for content that does not parse and for any
        // type outside 12 to 15. isContent picks the field: for 12 and 14 it chooses title or
        // question, for 13 title or content, and 15 always yields content. Example: type "13" with
        // isContent false returns the parsed content field, while the same call with type "16"
        // returns "". In-range results come back as the getter returns them.
        if (CommonUtils.isBlank(type) || CommonUtils.isBlank(content)) {
            return "";
        }
        // Parsing happens before the type branch, so even a valid type yields "" when the JSON
        // does not produce an entity.
        KitsInfoEntity kitsInfoEntity = AppUtils.parseJsonObject(content, KitsInfoEntity.class);
        if (kitsInfoEntity == null) {
            return "";
        }
        String returnText = "";
        if ("12".equals(type) || "14".equals(type)) {
            if (isContent) {
                returnText = kitsInfoEntity.getTitle();
            } else {
                returnText = kitsInfoEntity.getQuestion();
            }
        } else if ("13".equals(type)) {
            if (isContent) {
                returnText = kitsInfoEntity.getTitle();
            } else {
                returnText = kitsInfoEntity.getContent();
            }

        } else if ("15".equals(type)) {
            returnText = kitsInfoEntity.getContent();

        }

        return returnText;
    }

    /**
     * True only when gift_type is exactly "1". A null gift or a null gift_type gives false.
     */
    public static boolean isGiftTypeOne(Gift gift) {
        if (gift == null) {
            return false;
        }
        return "1".equals(CommonUtils.emptyIfNull(gift.getGift_type()));
    }
    /**
     * Reads the lucky_box section of the AfterBean held by ApplicationBase. A missing AfterBean or
     * section counts as hidden, and only a room_show_price of "1" returns true.
     */
    public static boolean isLuckyBoxRoomPriceShown() {
        if (ApplicationBase.getAfterBean() == null) {
            return false;
        }
        AfterBean.LuckyBox luckyBox = ApplicationBase.getAfterBean().getLucky_box();
        if (luckyBox == null) {
            return false;
        }
        return "1".equals(CommonUtils.emptyIfNull(luckyBox.getRoom_show_price()));
    }

    /**
     * Same rule as isLuckyBoxRoomPriceShown but for user_show_price; the two flags are read
     * independently.
     */
    public static boolean isLuckyBoxUserPriceShown() {
        if (ApplicationBase.getAfterBean() == null) {
            return false;
        }
        AfterBean.LuckyBox luckyBox = ApplicationBase.getAfterBean().getLucky_box();
        if (luckyBox == null) {
            return false;
        }
        return "1".equals(CommonUtils.emptyIfNull(luckyBox.getUser_show_price()));
    }
    /**
     * Matches commType 3 or 16 without looking at UserExt.
     */
    public static boolean isNoticeMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        return chatMessage.getCommType() == 3 || chatMessage.getCommType() == 16;
    }

    /**
     * Decides in this order. Messages from the current user and messages in state 4 never notify.
     * Plain text notifies. A commType 7 message with any non-zero image_type notifies. Otherwise
     * only commTypes 1, 2, 9 and 10 notify. For example, a commType 7 message with type "19" and
     * image_type 0 fails isPlainTextMessage and the image check, then misses the final list and
     * returns false.
     */
    public static boolean shouldNotifyMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (UserManager.getInstance().getUserId().equals(chatMessage.getFromUserid())) {
            return false;
        }
        if (chatMessage.getState() == 4) {
            return false;
        }
        // The null guard above is what lets isPlainTextMessage run here, since that method
        // dereferences its argument without checking it.
        if (ChatMessageHelper.isPlainTextMessage(chatMessage)) {
            return true;
        }
        if (chatMessage.getCommType() == 7 &&
                chatMessage.getUserExt() != null &&
                chatMessage.getUserExt().getImage_type() != 0) {
            return true;
        }
        return chatMessage.getCommType() == 1
                || chatMessage.getCommType() == 2
                || chatMessage.getCommType() == 9
                || chatMessage.getCommType() == 10;
    }

    /**
     * Requires the chatBox payload, its box_info and type "9". isChatBoxRecent checks only the
     * type, while isOneTypeGift(RecentMessage) checks all three.
     */
    public static boolean isChatBoxMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }

        if (chatMessage.getUserExt().getChatBox() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getChatBox().getBox_info() == null) {
            return false;
        }
        return "9".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()));
    }

    /**
     * 判断是否为新样式提示消息（文字加按钮）
     */
    public static boolean isNewTipsMessage(ChatMessage chatMessage) {
        // Unlike most predicates here, it ignores commType and needs no payload. Only the UserExt
        // type compared with UserExt.Type.TYPE_NEW_TIPS_TEXT decides the result.
        if (chatMessage == null || chatMessage.getUserExt() == null) {
            return false;
        }
        return UserExt.Type.TYPE_NEW_TIPS_TEXT.equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()));
    }

    /**
     * Although it shares a name with hasAccostText(ChatMessage), this overload does not consult
     * AccostManager. It tests a conversation entry for commType 7, a sincerewords payload and type
     * "18", which is the same rule as isSincerewordsMessage.
     */
    public static boolean hasAccostText(RecentMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getSincerewords() == null) {
            return false;
        }
        return "18".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()));
    }

    /**
     * RecentMessage counterpart of isRedPacketMessage: commType 7, a redPacket payload and type
     * "19".
     */
    public static boolean isRedPacketRecent(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }
        if (recentMessage.getUserExt() == null) {
            return false;
        }
        if (recentMessage.getUserExt().getRedPacket() == null) {
            return false;
        }
        return "19".equals(CommonUtils.emptyIfNull(recentMessage.getUserExt().getType()));
    }

    /**
     * 检查是否是h5游戏消息
     *
     * @return true - 是，false - 不是
     */
    public static boolean isH5GameMessage(ChatMessage chatMessage) {
        // Matches any h5Game message of type "5", whether it is a match or not. isGameMatchMessage
        // narrows this to games flagged as matches.
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getH5Game() == null) {
            return false;
        }
        return "5".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()));
    }

    /**
     * 检查是否是h5游戏匹配消息
     *
     * @return true - 是，false - 不是
     */
    public static boolean isGameMatchMessage(ChatMessage chatMessage) {
        // Performs the same checks as isH5GameMessage, then also requires is_game_match to be "1".
        // A null flag or any other value returns false.
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }
        GameEntity.Game game = chatMessage.getUserExt().getH5Game();
        if (game == null) {
            return false;
        }
        if (!"5".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()))) {
            return false;
        }

        if ("1".equals(game.getIs_game_match())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否为类型11的小提示消息
     */
    public static boolean isType11TipMessage(ChatMessage chatMessage) {
        // Requires commType 8 with type "11". No payload object is needed, only a non-null
        // UserExt.
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 8) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        return "11".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()));
    }


    /**
     * 判断是否为特殊骰子消息
     */
    public static boolean isSpecialDiceRecent(RecentMessage recentMessage) {
        // RecentMessage counterpart of isSpecialDiceMessage, with the same specialDice payload and
        // type "10" requirement.
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }

        if (recentMessage.getUserExt() == null) {
            return false;
        }
        if (recentMessage.getUserExt().getSpecialDice() == null) {
            return false;
        }
        return "10".equals(CommonUtils.emptyIfNull(recentMessage.getUserExt().getType()));
    }

    /**
     * 判断是否为类型6的消息
     */
    public static boolean isType6Message(RecentMessage recentMessage) {
        // Checks only type "6" on a commType 7 entry; no payload object is required.
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }
        if (recentMessage.getUserExt() == null) {
            return false;
        }
        return "6".equals(CommonUtils.emptyIfNull(recentMessage.getUserExt().getType()));
    }

    /**
     * Delegates the UserExt part to isKitsSpecialExt, so message and conversation entries share
     * one definition of the kits types.
     */
    public static boolean isKitsSpecialMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        return isKitsSpecialExt(chatMessage.getUserExt());
    }

    /**
     * Conversation-list form of isKitsSpecialMessage, using the same isKitsSpecialExt rule after
     * the commType 7 check.
     */
    public static boolean isKitsSpecialRecent(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }
        return isKitsSpecialExt(recentMessage.getUserExt());
    }

    /**
     * Like tips are commType 8 entries whose is_like_tip_message is "1". The type string is not
     * consulted.
     */
    public static boolean isLikeTipRecent(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 8) {
            return false;
        }

        if (recentMessage.getUserExt() == null) {
            return false;
        }
        return "1".equals(recentMessage.getUserExt().getIs_like_tip_message());
    }

    /**
     * Each kits-type predicate requires commType 7 and non-blank kits_content before comparing the
     * type. A type "13" message with empty kits_content is therefore not kits type 13.
     */
    public static boolean isKitsType13Message(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        UserExt userExt = chatMessage.getUserExt();
        if (CommonUtils.isBlank(userExt.getKits_content())) {
            return false;
        }
        return "13".equals(CommonUtils.emptyIfNull(userExt.getType()));
    }

    /**
     * Same checks as isKitsType13Message, with type "12".
     */
    public static boolean isKitsType12Message(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }
        UserExt userExt = chatMessage.getUserExt();
        if (CommonUtils.isBlank(userExt.getKits_content())) {
            return false;
        }
        return "12".equals(CommonUtils.emptyIfNull(userExt.getType()));
    }

    /**
     * ChatMessage form of isLikeTipRecent: commType 8 and an is_like_tip_message of "1".
     */
    public static boolean isLikeTipMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 8) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }
        return "1".equals(chatMessage.getUserExt().getIs_like_tip_message());
    }

    /**
     * 判断是否为纯文本消息
     */
    public static boolean isPlainTextMessage(ChatMessage chatMessage) {
        // The argument must be non-null, because getCommType is called without a guard. A commType
        // 7 message with no UserExt counts as plain text. With a UserExt, any of the following
        // excludes it: a non-blank type, a non-zero image_type, a game, love tree, invite, blog or
        // family-invite payload, or a boom light match.
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        UserExt userExt = chatMessage.getUserExt();
        if (userExt != null) {
            if (CommonUtils.isNotBlank(userExt.getType())) {//类型也一定为空
                return false;
            }
            if (userExt.getImage_type() != 0) {//文字//不能为图片等类型
                return false;
            }
            if (userExt.getGame() != null) {
                return false;
            }
            if (userExt.getLoveTreeEntity() != null) {
                return false;
            }
            if (userExt.getInvitedEntity() != null) {
                return false;
            }
            if (userExt.getBlog() != null) {
                return false;
            }
            if (userExt.getFamilyInvite() != null) {
                return false;
            }
            if (isBoomLightMessage(chatMessage)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requires the positionInfo payload and type "8" on a commType 7 message.
     */
    public static boolean isPositionMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getPositionInfo() == null) {
            return false;
        }
        return "8".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()));
    }

    /**
     * Requires the redPacket payload and type "19". isRedPacketRecent applies the same rule to
     * conversation entries.
     */
    public static boolean isRedPacketMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getRedPacket() == null) {
            return false;
        }
        return "19".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()));
    }

    /**
     * There is no null guard on the message and no commType check, so the argument must be
     * non-null. It is true only for a reply whose quoted message has beReplyType "LongText" and a
     * beReplyExt with subType 0. A missing reply or beReplyExt gives false.
     */
    public static boolean isLongTextReplyMessage(ChatMessage chatMessage) {
        UserExt userExt = chatMessage.getUserExt();
        if (userExt == null) {
            return false;
        }

        if (chatMessage.getUserExt().getReply() == null) {
            return false;
        }

        if (chatMessage.getUserExt().getReply().getBeReplyExt() == null) {
            return false;
        }

        UserExt.Reply reply = chatMessage.getUserExt().getReply();

        return "LongText".equals(CommonUtils.emptyIfNull(reply.getBeReplyType())) && reply.getBeReplyExt().getSubType() == 0;
    }

    /**
     * Requires commType 6 with a non-blank body and a msgInfo payload. The final step is decided
     * by AppUtils.isUserExtType.
     */
    public static boolean isBodyMsgInfoMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 6) {
            return false;
        }
        if (CommonUtils.isBlank(chatMessage.getBody())) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }

        if (chatMessage.getUserExt().getMsgInfo() == null) {
            return false;
        }
        return AppUtils.isUserExtType(chatMessage, "");
    }

    /**
     * Same as isBodyMsgInfoMessage, except that the body may be blank.
     */
    public static boolean isMsgInfoType6Message(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 6) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }

        if (chatMessage.getUserExt().getMsgInfo() == null) {
            return false;
        }
        return AppUtils.isUserExtType(chatMessage, "");
    }

    /**
     * Same as isMsgInfoType6Message, but for commType 7.
     */
    public static boolean isMsgInfoType7Message(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }

        if (chatMessage.getUserExt().getMsgInfo() == null) {
            return false;
        }
        return AppUtils.isUserExtType(chatMessage, "");
    }

    /**
     * Direction comes only from msgSendType. Any value other than "send", null included, is
     * treated as received by isReceivedTipMessage and isCallInviteMessage.
     */
    public static boolean isSentMessage(ChatMessage chatMessage) {
        if(chatMessage == null) {
            return false;
        }
        return "send".equals(chatMessage.getMsgSendType());
    }


    /**
     * Requires the airDrop payload and type "7" on a commType 7 message.
     */
    public static boolean isAirDropMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }
        if (chatMessage.getUserExt().getAirDrop() == null) {
            return false;
        }
        return "7".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()));
    }

    /**
     * Unlike isChatBoxMessage, only type "9" is checked here, so chatBox and box_info may be null.
     */
    public static boolean isChatBoxRecent(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }

        if (recentMessage.getUserExt() == null) {
            return false;
        }

        return "9".equals(CommonUtils.emptyIfNull(recentMessage.getUserExt().getType()));
    }


    /**
     * Requires the boom_light payload and type "26". isPlainTextMessage calls this method to
     * exclude such messages.
     */
    public static boolean isBoomLightMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        UserExt userExt = chatMessage.getUserExt();
        if (userExt.getBoom_light() == null) {
            return false;
        }
        return "26".equals(CommonUtils.emptyIfNull(userExt.getType()));
    }
    
    /**
     * The commType check here repeats the one inside isShareBlogTypeRecent, so both methods return
     * the same result for every input.
     */
    public static boolean isShareBlogRecent(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }
        return isShareBlogTypeRecent(recentMessage);
    }

    /**
     * 判断是否为分享动态消息
     */
    public static boolean isShareBlogTypeRecent(RecentMessage recentMessage) {
        // RecentMessage counterpart of isShareBlogMessage: commType 7, a share_blog payload and
        // type "103".
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }
        if (recentMessage.getUserExt() == null) {
            return false;
        }
        if (recentMessage.getUserExt().getShare_blog() == null) {
            return false;
        }
        return "103".equals(CommonUtils.emptyIfNull(recentMessage.getUserExt().getType()));
    }

    /**
     * Same checks as isKitsType13Message, with type "15".
     */
    public static boolean isKitsType15Message(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }
        if (chatMessage.getUserExt() == null) {
            return false;
        }
        UserExt userExt = chatMessage.getUserExt();
        if (CommonUtils.isBlank(userExt.getKits_content())) {
            return false;
        }
        return "15".equals(CommonUtils.emptyIfNull(userExt.getType()));
    }

    /**
     * 判断是否为收到的通话邀请消息
     */
    public static boolean isCallInviteMessage(ChatMessage chatMessage) {
        // Only received invites count. A message whose msgSendType is "send" returns false before
        // the callInvite payload and type "25" are checked.
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }

        if (isSentMessage(chatMessage)) {
            return false;
        }
        UserExt userExt = chatMessage.getUserExt();
        if (userExt.getCallInvite() == null) {
            return false;
        }
        return "25".equals(CommonUtils.emptyIfNull(userExt.getType()));
    }

    /**
     * This overload ignores commType and UserExt. It passes the message's accost text to
     * AccostManager.isDailyRecommend, which decides the result.
     */
    public static boolean hasAccostText(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        return AccostManager.isDailyRecommend(chatMessage.getAccostText());
    }

    /**
     * Requires the familyInvite payload and type "16" on a commType 7 message.
     */
    public static boolean isFamilyInviteMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }

        UserExt userExt = chatMessage.getUserExt();
        if (userExt.getFamilyInvite() == null) {
            return false;
        }
        return "16".equals(CommonUtils.emptyIfNull(userExt.getType()));
    }

    /**
     * Matches a commType 6 entry with non-blank message text, a msgInfo payload and type "101".
     * getType is compared directly, and a null type still yields false.
     */
    public static boolean isMsgInfoType101Message(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 6) {
            return false;
        }

        if (CommonUtils.isBlank(recentMessage.getMessage())) {
            return false;
        }
        if (recentMessage.getUserExt() == null) {
            return false;
        }

        if (recentMessage.getUserExt().getMsgInfo() == null) {
            return false;
        }


        return "101".equals(recentMessage.getUserExt().getType());
    }


    /**
     * Same checks as isKitsType13Message, with type "14".
     */
    public static boolean isKitsType14Message(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 7) {
            return false;
        }

        if (chatMessage.getUserExt() == null) {
            return false;
        }
        UserExt userExt = chatMessage.getUserExt();
        if (CommonUtils.isBlank(userExt.getKits_content())) {
            return false;
        }
        return "14".equals(CommonUtils.emptyIfNull(userExt.getType()));
    }

    /**
     * This RecentMessage overload tests the chat box shape: commType 7, chatBox with box_info, and
     * type "9". The Gift overload with the same name checks for a blind box instead.
     */
    public static boolean isOneTypeGift(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }

        if (recentMessage.getUserExt() == null) {
            return false;
        }

        if (recentMessage.getUserExt().getChatBox() == null) {
            return false;
        }
        if (recentMessage.getUserExt().getChatBox().getBox_info() == null) {
            return false;
        }
        return "9".equals(CommonUtils.emptyIfNull(recentMessage.getUserExt().getType()));
    }


    /**
     * RecentMessage counterpart of isSendRingMessage: commType 7, a sendRing payload and type
     * "20".
     */
    public static boolean isSendRingRecent(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }

        if (recentMessage.getUserExt() == null) {
            return false;
        }
        UserExt userExt = recentMessage.getUserExt();
        if (userExt.getSendRing() == null) {
            return false;
        }
        return "20".equals(CommonUtils.emptyIfNull(userExt.getType()));
    }


    /**
     * Like isMsgInfoType101Message, but with type "100" and no requirement on the message text.
     */
    public static boolean isMsgInfoType100Message(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 6) {
            return false;
        }
        if (recentMessage.getUserExt() == null) {
            return false;
        }
        if (recentMessage.getUserExt().getMsgInfo() == null) {
            return false;
        }
        return "100".equals(recentMessage.getUserExt().getType());
    }

    /**
     * RecentMessage counterpart of isFamilyInviteMessage: commType 7, a familyInvite payload and
     * type "16".
     */
    public static boolean isFamilyInviteRecent(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }

        if (recentMessage.getUserExt() == null) {
            return false;
        }

        UserExt userExt = recentMessage.getUserExt();
        if (userExt.getFamilyInvite() == null) {
            return false;
        }
        return "16".equals(CommonUtils.emptyIfNull(userExt.getType()));
    }

    /**
     * RecentMessage form of hasAccostText(ChatMessage), delegating to
     * AccostManager.isDailyRecommend.
     */
    public static boolean hasAccostTextRecent(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        return AccostManager.isDailyRecommend(recentMessage.getAccostText());
    }

    /**
     * 发送分享的动态
     */
    public static void sendShareBlogMessage(String toid, String blog_id, String message) {
        // The two blocks are independent. A non-blank blog_id sends a share card, and a non-blank
        // message sends a separate text message, so one call can produce zero, one or two
        // messages. A blank userid or toid returns at once, which also skips the second block.
        if (!CommonUtils.isBlank(blog_id)) {
            String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            if (CommonUtils.isBlank(userid)) {
                return;
            }
            if (CommonUtils.isBlank(toid)) {
                return;
            }
            // Each block runs the same pipeline: build the message, send it through
            // WeihuaInterface as LongText, persist it in the per-user ChatMessageDao, broadcast
            // it, then derive and store the RecentMessage and update the conversation.
            final ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(userid);
            int messageType = 7;
            String type = "LongText";
            String modName = "";
            // The id is the join of modName and userid, followed by the current time in
            // milliseconds. For a time t the id ends with String.valueOf(t).
            String messageid = AppUtils.newBuilderJoin(modName, userid).append(String.valueOf(System.currentTimeMillis())).toString();
            String shareText = "分享了一个动态";

            ChatMessage chatMessage = ChatMessageUtil.buildMessage(userid, toid, "", messageid, shareText, messageType, "", 0L, 0, "send");

            // The UserExt is attached before toClientMsgJson runs, so the sent JSON carries type
            // "103" and the share_blog id, which is the shape isShareBlogMessage recognises.
            UserExt userExt = new UserExt();
            userExt.setType("103");
            UserExt.ShareBlog share_blog = new UserExt.ShareBlog();
            share_blog.setBlog_id(blog_id);
            userExt.setShare_blog(share_blog);
            chatMessage.setUserExt(userExt);
            // The send, the saveMessage and the broadcast all use this same ChatMessage instance.
            WeihuaInterface.sendMessageByType(type, ChatMessageUtil.toClientMsgJson(chatMessage, type, "1"), toid);
            chatMessageDao.saveMessage(chatMessage);
            CommonUtils.sendChatMessageBroadcast(chatMessage);

            RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(userid);
            // The conversation entry is derived from the same ChatMessage after it is saved, then
            // stored and pushed to AppHelper.updateRecentConversation.
            RecentMessage recentMessage = CommonUtils2.convertToRecentMessage(chatMessage, false);
            recentMessageDao.saveRecentMessage(recentMessage);
            AppHelper.updateRecentConversation(recentMessage);
        }

        // This text block runs the same pipeline as the share block but attaches no UserExt, so
        // the caller's text goes out with no type.
        if (!CommonUtils.isBlank(message)) {
            String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            if (CommonUtils.isBlank(userid)) {
                return;
            }
            if (CommonUtils.isBlank(toid)) {
                return;
            }
            final ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(userid);
            int messageType = 7;
            String type = "LongText";
            String modName = "";
            String messageid = AppUtils.newBuilderJoin(modName, userid).append(String.valueOf(System.currentTimeMillis())).toString();

            ChatMessage chatMessage = ChatMessageUtil.buildMessage(userid, toid, "", messageid, message, messageType, "", 0L, 0, "send");

            WeihuaInterface.sendMessageByType(type, ChatMessageUtil.toClientMsgJson(chatMessage, type, "1"), toid);
            chatMessageDao.saveMessage(chatMessage);
            CommonUtils.sendChatMessageBroadcast(chatMessage);

            RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(userid);
            RecentMessage recentMessage = CommonUtils2.convertToRecentMessage(chatMessage, false);
            recentMessageDao.saveRecentMessage(recentMessage);
            AppHelper.updateRecentConversation(recentMessage);
        }
    }

    /**
     * Kits messages are types 12 to 15 with non-blank kits_content, and blank content rejects even
     * a matching type. Example: type "14" with content "{}" passes, while type "14" with content
     * "" does not.
     */
    public static boolean isKitsSpecialExt(UserExt userExt) {
        if (userExt == null) {
            return false;
        }
        if (CommonUtils.isBlank(userExt.getKits_content())) {
            return false;
        }
        return "12".equals(CommonUtils.emptyIfNull(userExt.getType())) || "13".equals(CommonUtils.emptyIfNull(userExt.getType())) || "14".equals(CommonUtils.emptyIfNull(userExt.getType())) || "15".equals(CommonUtils.emptyIfNull(userExt.getType()));
    }

    /**
     * Returns true only when the AfterBean exists and its message_read is "1".
     */
    public static boolean isMessageReadEnabled() {
        return ApplicationBase.getAfterBean() != null && 
            "1".equals(ApplicationBase.getAfterBean().getMessage_read());
    }

    
    /**
     * A gift has a blind box when blind_box_id is neither blank nor "0". For example, "0" and ""
     * give false, while "12" gives true.
     */
    public static boolean hasBlindBox(Gift gift) {
        if(gift == null) {
            return false;
        }
        if (CommonUtils.isBlank(gift.getBlind_box_id())) {
            return false;
        }
        return !"0".equals(gift.getBlind_box_id());
    }

    /** A gift that is sent one at a time: a blind box gift. */
    public static boolean isOneTypeGift(Gift gift) {
        return hasBlindBox(gift);
    }
    /**
     * Returns null for anything isKitsSpecialMessage rejects, including null. Otherwise it returns
     * whatever AppUtils.parseJsonObject produces for the kits_content JSON.
     */
    public static KitsInfoEntity parseKitsInfo(ChatMessage chatMessage) {
        if (!isKitsSpecialMessage(chatMessage)) {
            return null;
        }
        
        String kitsContent = chatMessage.getUserExt().getKits_content();
        if (CommonUtils.isNotBlank(kitsContent)) {
            return AppUtils.parseJsonObject(kitsContent, KitsInfoEntity.class);
        }
        return null;
    }
    
    /**
     * Returns "" for a non-kits ext. getKitsDisplayText also returns "" for blank content, so the
     * two can be chained without extra checks.
     */
    public static String getKitsContent(UserExt userExt) {
        if(!isKitsSpecialExt(userExt)) {
            return "";
        }
        return CommonUtils.emptyIfNull(userExt.getKits_content());
    }

    /**
     * Mirrors isCallInviteMessage, but compares msgSendType with "send" directly, because
     * isSentMessage accepts only a ChatMessage.
     */
    public static boolean isCallInviteRecent(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (recentMessage.getCommType() != 7) {
            return false;
        }

        if (recentMessage.getUserExt() == null) {
            return false;
        }

        if ("send".equals(recentMessage.getMsgSendType())) {
            return false;
        }

        UserExt userExt = recentMessage.getUserExt();
        if (userExt.getCallInvite() == null) {
            return false;
        }
        return "25".equals(CommonUtils.emptyIfNull(userExt.getType()));
    }

    /**
     * 打开对方聊天，需要进行前置操作检查，是否需要进行打招呼、增加好友等操作的
     *
     * @param context
     * @param toUserId
     * @param subType  "1"时直接打开聊天
     */
    public static void openChatWithCheck(Context context, String toUserId, String subType) {
        // Taps that ClickUtils judges too fast are ignored before any lookup or navigation.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // 发送消息前先检查
        if (AccostManager.isCheckAccostInHttp()) {
            // 查询与对方相关的记录时间
            long time = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getAccostTimestamp(toUserId);
            // time is the stored accost timestamp for toUserId in the current user's UserDao, and
            // cha is the milliseconds elapsed since then. For example, with an expiry of 600000 ms
            // and a timestamp 900000 ms old, cha exceeds the expiry and a new accost request is
            // sent instead of opening chat.
            long cha = System.currentTimeMillis() - time;
            if (cha > AccostManager.getInstance().getAccostExpireMillis()) {
                // 超过间隔时间，重新打招呼
                new AccostSender(context, toUserId, "svideo").sendAccostRequest(new AccostResultCallback() {
                    // Success does nothing here, so this method never opens the chat after a fresh
                    // accost. Only errors are surfaced, as a toast when the error text is
                    // non-empty.
                    @Override
                    public void onSuccess(Object obj) {
                    }

                    @Override
                    public void onError(int errorId, String errorString) {
                        if (!TextUtils.isEmpty(errorString)) {
                            ToastUtils.show(errorString);
                        }
                    }
                });
                // Both branches return, so subType and the add-friend path are never reached while
                // accost checking is on.
                return;
            } else {
                // 未超过间隔时间，直接打开聊天
                startChatActivity(context, toUserId);
                return;
            }
        }
        // This point is reached only when accost checking is off. Here subType "1" opens chat
        // directly, and any other value goes to the add-friend request.
        if ("1".equals(subType)) {
            // 直接打开聊天
            startChatActivity(context, toUserId);
            return;
        }
        // The add-friend request needs a FragmentActivity for FriendAddCallback. Other contexts,
        // or a blank toUserId, do nothing.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!CommonUtils.isNotBlank(toUserId) || activity == null) {
                return;
            }
            // AddFriendAsyncTask receives the target id and "0" and runs with an empty argument
            // array. Its outcome is handled by FriendAddCallback.
            new AddFriendAsyncTask(new FriendAddCallback(activity, toUserId), toUserId, "0").executeTask(new Void[0]);
        }
    }

    /**
     * 实际打开和好友聊天的方法
     *
     * @param context
     * @param toUserId
     */
    private static void startChatActivity(Context context, String toUserId) {
        // Navigation only happens from an Activity, because the calling activity is finished after
        // the chat starts. Other contexts, or a blank id, do nothing.
        if (context instanceof Activity) {
            Activity clickLoginBase = (Activity) context;
            if (CommonUtils.isNotBlank(toUserId)) {
                // Ids contained in UserConstants.secretaryID open ChatActivity. All other ids open
                // NewChatActivity with KEY_USERINFO_BASE set to 1.
                if (UserConstants.secretaryID.contains(toUserId)) {
                    Intent chatIntent = new Intent(clickLoginBase, ChatActivity.class);
                    chatIntent.putExtra("userid", toUserId);
                    clickLoginBase.startActivity(chatIntent);
                    clickLoginBase.finish();
                    return;
                }
                Intent chatIntent = new Intent(clickLoginBase, NewChatActivity.class);
                chatIntent.putExtra("userid", toUserId);
                chatIntent.putExtra("KEY_USERINFO_BASE", 1);
                clickLoginBase.startActivity(chatIntent);
                clickLoginBase.finish();
            }
        }
    }

    /**
     * Returns true only when the AfterBean exists and its accost_msg_read is "1".
     */
    public static boolean isAccostMsgReadEnabled() {
        return ApplicationBase.getAfterBean() != null &&
                "1".equals(ApplicationBase.getAfterBean().getAccost_msg_read());
    }

    /**
     * 打开与用户的聊天窗口
     *
     * @param context
     * @param userInfo
     */
    public static void openChatWithUser(final Context context, final UserInfo userInfo) {
        // Unlike startChatActivity, this method accepts any Context, does not finish the caller,
        // and forwards the user's distance to the opened screen.
        if (context == null || userInfo == null) {
            return;
        }

        // The secretary check comes first, so an id contained in secretaryID goes to ChatActivity
        // before the "9005" comparison is reached.
        if (UserConstants.secretaryID.contains(userInfo.getUserid())) {
            Intent chatIntent = new Intent(context, ChatActivity.class);
            chatIntent.putExtra("userid", userInfo.getUserid());
            chatIntent.putExtra("distance", userInfo.getDistance());
            context.startActivity(chatIntent);
        } else if ("9005".equals(userInfo.getUserid())) {
            // The user id "9005" is routed to NewsActivity, which receives a display name: the
            // nickname, or the username when the nickname is blank.
            String name = userInfo.getNickname();
            if (CommonUtils.isBlank(name)) {
                name = userInfo.getUsername();
            }
            Intent intent = new Intent();
            intent.setClass(context, NewsActivity.class);
            intent.putExtra("userid", userInfo.getUserid());
            intent.putExtra("friendShowName", name);
            intent.putExtra("distance", userInfo.getDistance());
            context.startActivity(intent);
        } else {
            // Every other id opens NewChatActivity with the same KEY_USERINFO_BASE value that
            // startChatActivity uses.
            Intent chatIntent = new Intent(context, NewChatActivity.class);
            chatIntent.putExtra("userid", userInfo.getUserid());
            chatIntent.putExtra("distance", userInfo.getDistance());
            chatIntent.putExtra("KEY_USERINFO_BASE", 1);
            context.startActivity(chatIntent);
        }
    }
}
