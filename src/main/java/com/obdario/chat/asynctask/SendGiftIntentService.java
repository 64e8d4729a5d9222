/*
 * Sends a gift from the current user and records the result, taking one of four paths per intent:
 * a local-only gift chat message when key_from_mw is set, one sendGift API call per entry of the
 * static recommendEntities list, an immediate success result when accost text is given, or a
 * single sendGift call whose errno and message tips go to SendGiftTipsTask. Fields filled from the
 * intent in onHandleIntent are read later by handleGiftResult, which publishes the errno, deducts
 * cached gold coins, fires broadcasts, then sends a room or private gift message and may play the
 * animation. SendGiftTipsTask and TipsDialogListener call back into handleGiftResult.
 */
package com.obdario.chat.asynctask;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.cache.db.UserDao;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.floating.ChatMessageTipsManager;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.entity.PropertysBean;
import com.obdario.common.service.BaseTaskIntentService;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.AccostRecord;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.user.model.UserInfo;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendGiftIntentService extends BaseTaskIntentService {
    private String giftNumber;
    /**
     * Package-private so SendGiftTipsTask and TipsDialogListener can rebuild the receiver entity
     * from it; it is set inside the guard of onHandleIntent.
     */
    String receiverUserId;
    private String blogId = "";
    /**
     * Both ids are passed to the sendGift API, and a non-empty roomId also switches
     * handleGiftResult to the room branch for coin deduction and messaging.
     */
    private String roomId = "";
    /**
     * Built on every intent as "roomchat_" + roomId + "_" + user id, and used only as the
     * destination of room gift messages.
     */
    private String roomChatKey;
    private Gift gift;
    /**
     * Written into the room message body as its "Type" value.
     */
    private String checkedAllType = "";
    private UserDao chatHelper;
    /**
     * Non-empty accost text selects the accost path in onHandleIntent, and in handleGiftResult it
     * turns on the second balance check and the accost record lookup.
     */
    private String accostText = "";
    /**
     * The default is replaced on every intent by the key_from_scene extra, and the value is passed
     * only to the single-receiver sendGift call.
     */
    private String fromScene = "0";
    /**
     * Tips that come from the intent, not from the server; handleGiftResult reads them as
     * this.messageTips, separately from its messageTips parameter, and modifies them in place.
     */
    private UserInfo.MessageTips messageTips;
    /**
     * Shared by all instances; nothing in this class adds to it, and onHandleIntent sends a gift
     * to each entry and then clears it.
     */
    public static List<RecommendEntity> recommendEntities = new ArrayList<>();

    public SendGiftIntentService() {
        super("SendGiftIntentService");
    }

    /**
     * The first matching path wins: key_from_mw, then a non-empty recommendEntities list, then
     * non-empty accost text, else one sendGift call for receiverUserId. Accost text therefore does
     * not pick the route whenever either of the first two conditions holds.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // The assignments inside the condition run left to right and stop at the first failure, so
        // userId, gift_number and gift must all be present or the intent is dropped with no
        // feedback. A failed check can still leave receiverUserId or giftNumber overwritten by
        // this intent.
        if (intent == null || TextUtils.isEmpty(receiverUserId = intent.getStringExtra("userId")) || TextUtils.isEmpty(giftNumber = intent.getStringExtra("gift_number")) || (gift = (Gift) intent.getSerializableExtra("gift")) == null) {
            return;
        }
        Logger.log(0, "SendGiftIntentService", "送礼物", "送礼物任务服务");
        accostText = intent.getStringExtra("accostText");
        intent.getBooleanExtra("accostShowToast", false);
        messageTips = (UserInfo.MessageTips) intent.getSerializableExtra("accostMessageTips");
        AppLogs.log(5, "SendGiftIntentService", "mReceiverUserId:" + receiverUserId);
        blogId = intent.getStringExtra("mBlog_id");
        roomId = intent.getStringExtra("room_id");
        checkedAllType = intent.getStringExtra("isCheckedAllType");
        fromScene = intent.getStringExtra("key_from_scene");
        // The key is built even without a room id, in which case string concatenation puts "null"
        // into it; it is used only when roomId is non-empty.
        roomChatKey = "roomchat_" + roomId + "_" + ApplicationBase.getUserInfo().getUserid();
        // This path makes no network call and never calls handleGiftResult: it sets the chat
        // screen flag, sends the friendliness broadcast and stores a gift message locally, with no
        // coin deduction or animation.
        if (intent.getBooleanExtra("key_from_mw", false)) {
            RecommendEntity recommendEntity = new RecommendEntity();
            recommendEntity.setUserid(receiverUserId);
            // to_userid always equals receiverUserId here; the entity only carries the id.
            String to_userid = recommendEntity.getUserid();
            if (!StringUtils2.isNullOrEmpty(accostText)) {
                NewChatActivity.saveAccostText(accostText, to_userid, accostText);
            }

            // 是否在聊天页面
            if (NewChatActivity.getCurrent() != null
                    && NewChatBaseActivity.instance.isChatVisible()
                    && NewChatBaseActivity.instance.getChatUser() != null
                    && (!NewChatBaseActivity.instance.giftSent)) {
                // Flips giftSent from false to true only while a chat screen with a chat user is
                // visible; if the flag is already true, nothing is repeated.
                NewChatBaseActivity.instance.updateGiftSent(true);
            }
            Intent friendly = new Intent(BroadcastActions.ACTION_UPDATE_FRIENDLY);
            // The friendliness gain is added only for gifts whose index source is 1 and that carry
            // a friendly value: friendly "2.5" with giftNumber "4" gives 10.0. Integer.parseInt
            // needs a numeric giftNumber, or NumberFormatException ends the handler. The broadcast
            // is sent either way, without the extra when the condition fails.
            if (gift != null && gift.getIndexFrom() == 1 && StringUtils2.isNotNullOrEmpty(gift.getFriendly())) {
                friendly.putExtra("friendly", Float.parseFloat(gift.getFriendly()) * Integer.parseInt(giftNumber));
            }
            sendBroadcast(friendly);

            Logger.log(0, "SendGiftIntentService", "送礼物", "sendGiftMessage 发送礼物消息");
            String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            if (chatHelper == null) {
                chatHelper = UserDao.getInstance(currentUserId);
            }
            ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(currentUserId);
            RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(currentUserId);
            // No local message is written when the receiver id is "8000".
            if (!"8000".equals(to_userid)) {
                ChatMessage message = new ChatMessage();
                message.setBody(ImageLoaderManager.gson.toJson(gift));
                message.setCreateTime(new Date().getTime());
                // The message id is the user id followed by the current milliseconds, so user "u1"
                // at 1000 ms gives "u11000"; two messages built in the same millisecond share an
                // id.
                message.setMsgID(currentUserId + System.currentTimeMillis());
                message.setCommType(6);
                message.setFromUserid(currentUserId);
                message.setToUserid(to_userid);
                message.setMsgSendType("send");
                // With text accost enabled the message carries a UserExt of type "21". When intent
                // tips exist and accost text is given, a non-blank content_accost replaces the
                // tips content; the keys are then remapped with processMessageTips(false) and the
                // tips are stored as JSON.
                if (AccostManager.getInstance().isTextAccostEnabled()) {
                    UserExt userExt = new UserExt();
                    userExt.setType("21");
                    if (messageTips != null) {
                        if (CommonUtils.isNotBlank(accostText) && messageTips.getContent_accost() != null
                                && CommonUtils.isNotBlank(messageTips.getContent_accost())) {
                            messageTips.setContent(messageTips.getContent_accost());
                        }
                        processMessageTips(messageTips, false);
                        userExt.setMsgTips(new GsonParser().toJson(messageTips));
                    }
                    message.setUserExt(userExt);
                }
                String nickname = ApplicationBase.getUserInfo().getNickname();
                message.setShowName(CommonUtils.nullToEmpty(nickname));
                message.setLocalFileName("played");
                message.setState(2);
                message.setFileLength(StringUtils2.parseIntSafe(giftNumber));
                message.setAccostText(accostText);
                // Gifts to oneself are not stored or broadcast locally.
                if (!to_userid.equals(currentUserId)) {
                    chatMessageDao.saveMessage(message);
                    CommonUtils.sendChatMessageBroadcast(message);
                    RecentMessage recentMessage = CommonUtils2.convertToRecentMessage(message, false);
                    recentMessageDao.save(recentMessage);
                    // The recent entry is saved directly and is also handed to
                    // RecentMessageSaveRunnable through post.
                    post(new RecentMessageSaveRunnable(this, recentMessage));
                }
            }
            AppLogs.debug("playGiftAnim===" + false);
        } else if (DisplayUtils.isNotEmpty(recommendEntities)) {
            for (RecommendEntity traverseEntity : recommendEntities) {
                HttpNet.HttpResult trhttpResult = ApiRequests.sendGift(
                        traverseEntity.getUserid(), gift.getId(), giftNumber, blogId, roomId, "0", "");
                AppLogs.log(5, "SendGiftIntentService", trhttpResult.body);
                if (trhttpResult.success
                        && trhttpResult.code == 200
                        && trhttpResult.body != null) {
                    int trerrno = -1;
                    try {
                        JSONObject jsonObject = new JSONObject(trhttpResult.body);
                        trerrno = jsonObject.optInt("errno", -1);
                    } catch (JSONException e) {
                        AppLogs.log(5, "SendGiftIntentService", "json data parse failed.");
                    }

                    // Final copies let the anonymous Runnable capture the values of this
                    // iteration.
                    final int errno = trerrno;
                    final RecommendEntity traverseEntityFinal = traverseEntity;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            handleGiftResult(errno, false, traverseEntityFinal, true, null);
                        }
                    });
                }
            }
            // Cleared after the loop, so a later intent does not resend to the same entries;
            // entries whose call failed are dropped as well.
            recommendEntities.clear();
        } else if (!StringUtils2.isNullOrEmpty(accostText)) {

            // No API call is made on this path, and handleGiftResult runs at once with errno 0.
            // The animation flag is true only if gift_anim_play is true (its default) and text
            // accost is disabled; if the extra is false, the flag stays false.
            boolean  isGiftAnimation = intent.getBooleanExtra("gift_anim_play", true);
            RecommendEntity recommendEntity = new RecommendEntity();
            recommendEntity.setUserid(receiverUserId);
            handleGiftResult(0, isGiftAnimation ? !AccostManager.getInstance().isTextAccostEnabled(): isGiftAnimation, recommendEntity, false, null);
        } else {
            // For a blind box gift, the blind box id goes in the gift id slot and the gift's own
            // id in the last argument; otherwise the gift id is sent with an empty last argument.
            HttpNet.HttpResult httpResult = ApiRequests.sendGift(
                    receiverUserId,
                    ChatMessageHelper.hasBlindBox(gift) ? gift.getBlind_box_id() : gift.getId(),
                    giftNumber, blogId, roomId,
                    fromScene,
                    ChatMessageHelper.hasBlindBox(gift) ? gift.getId() : "");
            AppLogs.log(5, "SendGiftIntentService", httpResult.body);
            // A failed call or a status other than 200 posts nothing; the response is only logged
            // above.
            if (httpResult.success && httpResult.code == 200 && httpResult.body != null) {
                int errno = -1;
                UserInfo.MessageTips messageTips = null;
                String content_reto = "";
                try {
                    JSONObject jsonObject = new JSONObject(httpResult.body);
                    // errno 105 keeps the server's "content" text for the tips dialog, and errno 0
                    // reads data.message_tips and parses it into MessageTips when both strings are
                    // non-blank. A JSONException keeps whatever errno was already read: errno 0
                    // with malformed data stays 0 with null tips, while an unreadable body stays
                    // -1.
                    errno = jsonObject.optInt("errno", -1);
                    if (errno == 105) {
                        content_reto = (new JSONObject(httpResult.body)).optString("content");
                    } else if (errno == 0) {
                        String dataStr = (new JSONObject(httpResult.body)).optString("data");
                        if (CommonUtils.isNotBlank(dataStr)) {
                            String tipsStr = (new JSONObject(dataStr)).optString("message_tips");
                            if (CommonUtils.isNotBlank(tipsStr)) {
                                messageTips = new GsonParser().parse(tipsStr, UserInfo.MessageTips.class);
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLogs.log(5, "SendGiftIntentService", "json data parse failed.");
                }

                final int finalErrno = errno;
                final String finalContent_reto = content_reto;
                final UserInfo.MessageTips finalMessageTips = messageTips;
                // SendGiftTipsTask either shows the 105 dialog or passes the result to
                // handleGiftResult with animation on.
                post(new SendGiftTipsTask(this,finalErrno,finalMessageTips,finalContent_reto));
            }
        }
    }

    /**
     * Package-private and final so the helper Runnables and the dialog listener can call it. A
     * null entity returns at once; otherwise EVENT_CODE_0080 carrying the errno is published for
     * every result, failures included, before the switch. isMqz marks entries from
     * recommendEntities, and the messageTips parameter holds server tips, kept apart from the
     * messageTips field.
     */
    final void handleGiftResult(int errno, boolean isGiftAnimation, RecommendEntity recommendEntity, boolean isMqz, UserInfo.MessageTips messageTips) {
        if (recommendEntity == null) {
            return;
        }
        String to_userid = recommendEntity.getUserid();

        EventMessage<Integer> eventMessage = new EventMessage<>("EVENT_CODE_0080", Integer.valueOf(errno));
        EventPublisher.getInstance().sendEvent(eventMessage);
        switch (errno) {
            case 0:
                // Without a room, the cached "goldcoin" preference drops by price times count:
                // "100" with price "10" and giftNumber "3" becomes "70". commit writes
                // synchronously, and a non-numeric giftNumber throws from Integer.parseInt.
                if (StringUtils2.isNullOrEmpty(roomId)) {
                    SharedPreferences.Editor editor = ApplicationBase.preferences.edit();
                    int goldCoins = StringUtils2.parseIntSafe(ApplicationBase.preferences.getString("goldcoin", "0"));
                    int num = Integer.parseInt(giftNumber);
                    int currentGoldCoin = goldCoins - StringUtils2.parseIntSafe(gift.getPrice()) * num;
                    editor.putString("goldcoin", new StringBuilder("").append(currentGoldCoin).toString()).commit();
                } else {
                    try {
                        // In a room, the receiver id is wrapped in brackets and parsed as a JSON
                        // array whose length counts the receivers: "42" gives [42], one receiver,
                        // and "1,2" gives two, which multiplies the deduction. A parse failure is
                        // swallowed and skips the deduction.
                        JSONArray array = new JSONArray("[" + to_userid + "]");
                        if (array.length() > 0) {
                            ApplicationBase.preferences.edit().putString("goldcoin", "" + (StringUtils2.parseIntSafe(ApplicationBase.preferences.getString("goldcoin", "0")) - array.length() * (Integer.parseInt(giftNumber)) * StringUtils2.parseIntSafe(gift.getPrice()))).commit();
                        }
                    } catch (JSONException ignored) {
                    }
                }


                String accostContent = "";
                AccostRecord tagAccostRecord = null;
                // With accost text, a second balance held by AppHelper is checked in floats:
                // balance "5", price "2" and count 3 give -1. A negative result with
                // send_gift_insuff "0" opens the common dialog and breaks out of the switch,
                // skipping every broadcast, message and animation below. Otherwise a non-negative
                // result is saved, and a negative one continues without saving.
                if (!StringUtils2.isNullOrEmpty(accostText)) {
                    String giftPirce = gift.getPrice();
                    int number = StringUtils2.parseIntSafe(giftNumber);
                    float coinValue = StringUtils2.parseFloat(AppHelper.getGoldBalance());
                    float costValue = StringUtils2.parseFloat(giftPirce) * number;
                    Logger.debug("CoinHelper", "coinValue : " + coinValue + " - costValue : " + costValue);
                    float currentgoldcoin = coinValue - costValue;
                    if (currentgoldcoin < 0) {
                        if ("0".equals(ApplicationBase.getAfterBean().getSend_gift_insuff())) {
                            openCommonDialog();
                            break;
                        }
                    } else {
                        AppHelper.saveGoldBalance(String.valueOf(currentgoldcoin));
                    }
                    if (!TextUtils.isEmpty(to_userid)) {
                        // The accost record is loaded only when the receiver has an id, and it is
                        // kept in tagAccostRecord only when fail recovery is enabled.
                        if (AccostManager.isFailRecoverEnabled()) {
                            tagAccostRecord = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).loadAccostRecord(to_userid, isMqz);
                        } else {
                            UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).loadAccostRecord(to_userid, isMqz);
                        }
                    }

                }
                // Sent through LocalBroadcastManager, so ACTION_GIFT_SENT reaches only receivers
                // registered there, while the friendliness intent below goes out through the
                // service's global sendBroadcast.
                LocalBroadcastManager.getInstance(ApplicationBase.instance).sendBroadcast(new Intent(BroadcastActions.ACTION_GIFT_SENT));

                if (NewChatActivity.getCurrent() != null && NewChatBaseActivity.instance.isChatVisible() && NewChatBaseActivity.instance.getChatUser() != null && (!NewChatBaseActivity.instance.giftSent)) {
                    NewChatBaseActivity.instance.updateGiftSent(true);
                }
                Intent intent = new Intent(BroadcastActions.ACTION_UPDATE_FRIENDLY);
                if (gift != null && gift.getIndexFrom() == 1 && StringUtils2.isNotNullOrEmpty(gift.getFriendly())) {
                    intent.putExtra("friendly", Float.parseFloat(gift.getFriendly()) * Integer.parseInt(giftNumber));
                }
                AppLogs.log(5, "lihua", "z时间1：" + System.currentTimeMillis() + "");
                sendBroadcast(intent);

                // A room gift is sent as a group message to roomId with body {"gift": ...,
                // "Forward": [receiver], "Type": checkedAllType}, and then the static gift
                // animation plays. A receiver of "8000" only gets the animation. A
                // NumberFormatException or JSONException silently stops the room message.
                if (!StringUtils2.isNullOrEmpty(roomId)) {
                    try {
                        String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
                        if (!receiverUserId.equals("8000")) {
                            ChatMessage message = new ChatMessage();
                            String giftStr = ImageLoaderManager.gson.toJson(gift);
                            JSONObject json = new JSONObject();
                            JSONObject giftObject = new JSONObject(giftStr);
                            json.put("gift", giftObject);
                            JSONArray forwardArray = new JSONArray("[" + receiverUserId + "]");
                            json.put("Forward", forwardArray);
                            json.put("Type", checkedAllType);
                            message.setBody(json.toString());
                            message.setCreateTime(new Date().getTime());
                            message.setMsgID(currentUserId + System.currentTimeMillis());
                            message.setState(2);
                            message.setCommType(6);
                            message.setFromUserid(currentUserId);
                            message.setToUserid(roomId);
                            message.setMsgSendType("send");
                            message.setShowName(ApplicationBase.getUserInfo().getNickname());
                            message.setLocalFileName("played");
                            message.setFileLength(Integer.parseInt(giftNumber));
                            if (!StringUtils2.isNullOrEmpty(roomId)) {
                                // Adds the sender's avatar and level ext before the message is
                                // serialized for sending and broadcast.
                                attachSenderExt(message);
                                WeihuaInterface.sendMessageByType("gift", ChatMessageUtil.toGiftMsgJson(message, (String) null, (PropertysBean) null), roomChatKey);
                                CommonUtils.sendChatMessageBroadcast(message);
                                CommonUtils.playGiftAnimation(gift.getImage(), giftNumber,1);
                            } else {
                                Toast.makeText(ApplicationBase.instance, "送礼失败", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            CommonUtils.playGiftAnimation(gift.getImage(), giftNumber,1);
                        }
                    } catch (NumberFormatException ignored) {
                    } catch (JSONException ignored) {
                    }
                } else {
                    // A private gift goes to to_userid, and its msgID is also kept in
                    // accostContent.
                    Logger.log(0, "SendGiftIntentService", "送礼物", "sendGiftMessage 发送礼物消息");
                    String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
                    if (chatHelper == null) {
                        chatHelper = UserDao.getInstance(currentUserId);
                    }
                    ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(currentUserId);
                    RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(currentUserId);
                    if (!"8000".equals(to_userid)) {
                        ChatMessage message = new ChatMessage();
                        message.setBody(ImageLoaderManager.gson.toJson(gift));
                        message.setCreateTime(new Date().getTime());
                        accostContent = currentUserId + System.currentTimeMillis();
                        message.setMsgID(accostContent);
                        message.setCommType(6);
                        message.setFromUserid(currentUserId);
                        message.setToUserid(to_userid);
                        message.setMsgSendType("send");
                        String nickname = ApplicationBase.getUserInfo().getNickname();
                        // Entries from recommendEntities are labelled with the entity's nickname,
                        // all others with the current user's nickname.
                        message.setShowName(isMqz ? CommonUtils.nullToEmpty(recommendEntity.getNickname()) : nickname);
                        message.setLocalFileName("played");
                        message.setState(2);
                        message.setFileLength(StringUtils2.parseIntSafe(giftNumber));
                        message.setAccostText(accostText);
                        // First case: no accost text and not a recommendEntities entry, which uses
                        // the server tips parameter, always remapped with
                        // processMessageTips(true), and sets no ext type. Second case: text accost
                        // enabled, where the ext gets type "21" and the intent tips field is
                        // preferred over the entry's own tips, both remapped only when the reset
                        // preference is on. Otherwise no ext is set. accostContent is cleared in
                        // every case except accost text under text accost.
                        if (!CommonUtils.isNotBlank(accostText) && !isMqz) {
                            if (messageTips != null) {
                                UserExt userExt = new UserExt();
                                processMessageTips(messageTips, true);
                                userExt.setMsgTips(new GsonParser().toJson(messageTips));
                                message.setUserExt(userExt);
                            }
                            accostContent = "";
                        } else if (AccostManager.getInstance().isTextAccostEnabled()) {
                            UserExt userExt = new UserExt();
                            userExt.setType("21");
                            if (this.messageTips != null) {
                                if (CommonUtils.isNotBlank(accostText) && this.messageTips.getContent_accost() != null
                                        && CommonUtils.isNotBlank(this.messageTips.getContent_accost())) {
                                    this.messageTips.setContent(this.messageTips.getContent_accost());
                                }
                                processMessageTips(this.messageTips, false);
                                userExt.setMsgTips(new GsonParser().toJson(this.messageTips));
                            } else if (isMqz && recommendEntity.getMessage_tips() != null) {
                                processMessageTips(recommendEntity.getMessage_tips(), false);
                                userExt.setMsgTips(new GsonParser().toJson(recommendEntity.getMessage_tips()));
                            }
                            if (!CommonUtils.isNotBlank(accostText)) {
                                accostContent = "";
                            }
                            message.setUserExt(userExt);
                        } else {
                            accostContent = "";
                        }
                        try {
                            // Marks the first accost reply in the open chat screen's friend info.
                            // A male sender whose partner has saccost_girl_replay "1" but not
                            // saccost_boy_replay "1" gets saccost_boy_replay "1"; any other sender
                            // whose partner has system_accost_tag "1" and no girl reply gets
                            // saccost_girl_replay "1". Copying the flag into friendInfo stops it
                            // from being set twice, and any exception is swallowed so the gift is
                            // still sent.
                            if (NewChatBaseActivity.instance != null && NewChatBaseActivity.instance.friendInfo != null) {
                                if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())) {
                                    if ("1".equals(NewChatBaseActivity.instance.friendInfo.getSaccost_girl_replay())
                                            && !"1".equals(NewChatBaseActivity.instance.friendInfo.getSaccost_boy_replay())) {
                                        if (message.getUserExt() == null) {
                                            message.setUserExt(new UserExt());
                                        }
                                        if (message.getUserExt() != null) {
                                            message.getUserExt().setSaccost_boy_replay("1");
                                            NewChatBaseActivity.instance.friendInfo.setSaccost_boy_replay(message.getUserExt().getSaccost_boy_replay());
                                        }
                                    }
                                } else if ("1".equals(NewChatBaseActivity.instance.friendInfo.getSystem_accost_tag())
                                        && !"1".equals(NewChatBaseActivity.instance.friendInfo.getSaccost_girl_replay())) {
                                    if (message.getUserExt() == null) {
                                        message.setUserExt(new UserExt());
                                    }
                                    if (message.getUserExt() != null) {
                                        message.getUserExt().setSaccost_girl_replay("1");
                                        NewChatBaseActivity.instance.friendInfo.setSaccost_girl_replay(message.getUserExt().getSaccost_girl_replay());
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        // The gift is sent before the local save, even when the receiver is
                        // oneself, while the save below is skipped in that case.
                        WeihuaInterface.sendMessageByType("gift", ChatMessageUtil.toAccostGiftMsgJson(message, accostText), to_userid);
                        if (!to_userid.equals(currentUserId)) {
                            chatMessageDao.saveMessage(message);
                            CommonUtils.sendChatMessageBroadcast(message);
                            RecentMessage recentMessage = CommonUtils2.convertToRecentMessage(message, false);
                            recentMessageDao.save(recentMessage);
                            // The saved recent entry is also handed to RecentMessageStoreRunnable
                            // through post.
                            post(new RecentMessageStoreRunnable(this, recentMessage));
                        }
                    } else {
                        accostContent = "";
                    }
                    AppLogs.debug("playGiftAnim===" + isGiftAnimation);
                    // A gift with a non-empty anim_type other than "0" is broadcast as a LiveGift
                    // for the full animation; any other gift plays the static image animation with
                    // its count.
                    if (isGiftAnimation) {
                        if (!StringUtils2.isNullOrEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
                            LiveGift liveGift = new LiveGift();
                            liveGift.setId(gift.getId());
                            liveGift.setPrice(gift.getPrice());
                            liveGift.setImage(gift.getImage());
                            liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
                            liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                            liveGift.setGiftCount(String.valueOf(giftNumber));
                            liveGift.setGiftSenderId(ApplicationBase.getCurrentUser().getUserid());
                            liveGift.setName(gift.getName());
                            liveGift.setMulti(gift.getMulti());
                            liveGift.setAnim_type(gift.getAnim_type());
                            liveGift.setGiftNum(giftNumber);
                            liveGift.setGiftReceiverId(to_userid);
                            liveGift.setGiftReceiver("");
                            sendLiveGiftAnimation(liveGift);
                        } else {
                            CommonUtils.playGiftAnimation(gift.getImage(), giftNumber, 1);
                        }
                    }
                }

                if (CommonUtils.isNotBlank(accostContent) && CommonUtils.isNotBlank("")) {
                    AccostManager.getInstance().putAccostText(accostContent, "");
                    if (AccostManager.isFailRecoverEnabled() && tagAccostRecord != null) {
                        AccostManager.getInstance().putAccostRecord(accostContent, tagAccostRecord);
                    }
                }
                break;
            // 502 opens the common dialog and 503 shows the unavailable toast. Every other code,
            // including -1 from a failed parse and 105 when the tips task found no activity, shows
            // the failure toast.
            case 502:
                openCommonDialog();
                break;
            case 503:
                ToastUtils.show(getString(R.string.gift_unavailable));
                break;
            default:
                ToastUtils.show(getString(R.string.send_gift_failed));
                break;
        }

    }

    /**
     * Changes the tips in place, replacing image and tag with their keys from
     * ChatMessageTipsManager. With isText true this always happens; with false it happens only
     * when the chat_KEY_MESSAGE_TIPS_RESET preference is "1", and the default "0" leaves the tips
     * unchanged.
     */
    private void processMessageTips(UserInfo.MessageTips messageTips, boolean isText) {
        if (!isText) {
            if ("1".equals(PreferenceHelper.getInstance().getStringOr("chat_KEY_MESSAGE_TIPS_RESET", "0"))) {
                messageTips.setImage(ChatMessageTipsManager.getInstance().getTipsKey(messageTips.getImage()));
                messageTips.setTag(ChatMessageTipsManager.getInstance().getTipsKey(messageTips.getTag()));
            }
        } else {
            messageTips.setImage(ChatMessageTipsManager.getInstance().getTipsKey(messageTips.getImage()));
            messageTips.setTag(ChatMessageTipsManager.getInstance().getTipsKey(messageTips.getTag()));
        }
    }

    private void sendLiveGiftAnimation(LiveGift gift) {
        // Broadcast app-wide through the application context, carrying the LiveGift under
        // live_gift_for_animation.
        Intent intent = new Intent(BroadcastActions.ACTION_PLAY_GIFT_ANIMATION);
        intent.putExtra("live_gift_for_animation", gift);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * Builds a sender ext for room messages from the current user's avatar and one level. Gender
     * "1" uses the tuhao honor level; anyone else uses the xingguang level when it is 2 or more
     * (e.g. "3"), and otherwise the charm honor level (e.g. when xingguang is "1"). The ext
     * replaces any existing one, and a JSONException leaves the message unchanged. A non-numeric
     * xingguang level throws NumberFormatException, which is not caught here but is caught by the
     * room branch.
     */
    private void attachSenderExt(ChatMessage message) {
        try {
            JSONObject userExt = null;
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor userHonor = ApplicationBase.getUserInfo().getTuhao_honor();
                userExt = ChatMessageUtil.buildUserExt("", "", "", "", ApplicationBase.getUserInfo().getAvatar(), "", userHonor != null ? userHonor.getLevel() : "", "", "", "0", "0", null);
            } else {
                UserHonor charmHonor = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity xingguanEntity = ApplicationBase.getUserInfo().getXingguang();
                if (xingguanEntity != null && !StringUtils2.isNullOrEmpty(xingguanEntity.getLevel()) && Integer.parseInt(xingguanEntity.getLevel()) >= 2) {
                    userExt = ChatMessageUtil.buildUserExt("", "", "", "", ApplicationBase.getUserInfo().getAvatar(), "", "", "", xingguanEntity.getLevel(), "0", "0", null);
                } else {
                    userExt = ChatMessageUtil.buildUserExt("", "", "", "", ApplicationBase.getUserInfo().getAvatar(), "", "", charmHonor != null ? charmHonor.getLevel() : "", "", "0", "0", null);
                }
            }
            if (userExt != null) {
                message.setUserExt(new GsonParser().parse(userExt.toString(), UserExt.class));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 打开通用弹窗
     */
    public void openCommonDialog() {
        Intent intent = new Intent(this, CommonDialogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a service rather
        // than an activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
