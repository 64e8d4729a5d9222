/*
 * Tracks one one-to-one voice call as a stored chat message plus a recent-conversation entry for
 * the peer. setIntentBean must come first; startCall or startIncomingCall then creates a fresh
 * callId and saves the message, with state 12 for outgoing or 6 for incoming, and builds
 * recentMessage. The ending methods write a final state code to the message, and through
 * updateRecentState to the recent entry. The finished flag lets only the first ending method that
 * checks it take effect. clearCallData runs at most once per call: it refreshes the unread count,
 * notifies listeners, and deletes short matched calls.
 */
package com.obdario.chat.utils;

import android.content.Intent;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.user.UserInfoManager;
import com.google.android.gms.internal.AppHelper;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.floating.ChatMessageTipsManager;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.broadcast.action.BroadcastActions;

/**
 * 用作管理单聊语音通话相关的逻辑方法
 */
public class AudioChatCallHelper {

    //消息ID（本地消息ID，一旦产生不会改变）
    private String callId;
    //当前为呼出状态
    private boolean outgoing;
    //消息数据状态
    private int state;
    /**
     * Set by the first ending method to run. Later ending methods return early, so only the first
     * outcome is stored. Starting a new call resets it.
     */
    private boolean finished = false;
    //意图数据类，包含电话通话中显示的用户昵称，头像，UserId,请求flag等数据
    private AudioChatActivity.IntentBean intentBean;
    /**
     * The message saved by the start methods. endCallWithMessage needs it non-null and uses its
     * creation time to compute the call length.
     */
    private ChatMessage message;
    /**
     * Built from message at start but not saved then. It is first written when a state update or
     * saveRecentMessage runs.
     */
    private RecentMessage recentMessage;
    public ChatMessageDao messageDao;
    private RecentMessageDao recentDao;
    private String currentUserId;
    /**
     * Set at call start by checkExistingRecord. clearCallData deletes the call's data only when no
     * recent record for the peer existed before the call, so an existing conversation is never
     * removed.
     */
    private boolean recordExists = false; // 标记记录是否已存在
    /**
     * Reset by each start method and set at the end of clearCallData, so repeated cleanup calls
     * for one call do nothing.
     */
    private boolean dataCleared = false; // 标记数据是否已清理，防止重复清理

    /**
     * 构造方法
     */
    public AudioChatCallHelper(){
        // Needs a logged-in user; both DAOs are scoped to this user id.
        currentUserId = ApplicationBase.getUserInfo().getUserid();//初始化当前用户Id
        messageDao = ChatMessageDao.getInstance(currentUserId);
        recentDao = RecentMessageDao.getInstance(currentUserId);
    }

    /**
     * 检查是否已存在recentData记录
     */
    private void checkExistingRecord(){
        // intentBean must be set; both callers return early when it is null. A null peer id is
        // looked up as an empty string.
        RecentMessage existingRecord = recentDao.findFirstRecentMessage(CommonUtils.emptyIfNull(intentBean.getUserid()));
        recordExists = existingRecord != null;
    }

    //正常结束电话
    public void finishCall(boolean result) {
        // Ends with state 17 when result is true and 13 otherwise.
        if (finished) {
            return;
        }
        finished = true;
        if (messageDao != null) {
            if(result) {
                state = 17;
            }else {
                state = 13;
            }
            messageDao.updateState(callId, state);
            if (intentBean != null && recentMessage != null) {
                updateRecentState(state);
            }
        }
    }

    // 设置意图数据
    public void setIntentBean(AudioChatActivity.IntentBean intentBean){
        this.intentBean = intentBean;
    }

    // 开始通话呼出电话
    public void startCall() {
        // Without intent data there is no peer, so no call record is created and callId stays as
        // before.
        if (intentBean == null) {
            return;
        }
        checkExistingRecord();
        outgoing = true;
        dataCleared = false; // 重置数据清理标记
        finished = false;
        // The id is the current user id followed by the epoch millis: user "42" at 1000 ms gives
        // "421000". Two calls started in the same millisecond would share an id.
        callId = currentUserId + String.valueOf(System.currentTimeMillis());
        state = 12;
        // Outgoing, so the current user is the sender and the peer the receiver, with type 3 and
        // state 12.
        message = ChatMessageUtil.buildMessage(currentUserId, intentBean.getUserid(), intentBean.getNickname(), callId, "一对一语音", 3, "", 0, state, "receiver");
        messageDao.saveMessage(message);
        recentMessage = CommonUtils2.convertToRecentMessage(message, false);
        // Links the call id to the current AV room so that tips for that room can be saved against
        // this message.
        ChatMessageTipsManager.getInstance().putMsgIdForRoom(callId, AVChatManager.getInstance().getCurrentRoomId());
    }

    //返回计算后的消息ID
    public String getCallId(){ return callId; }

    //拒绝电话
    public void rejectCall() {
        // Rejection is recorded as state 21.
        if (finished) {
            return;
        }
        finished = true;
        if (messageDao != null) {
            state = 21;
            messageDao.updateState(callId, state);
            if (intentBean != null) {
                updateRecentState(state);
            }
        }
    }

    /**
     * Cancelling is recorded as state 19. Like the other ending methods it writes only when the
     * DAO exists, but finished is set either way.
     */
    public void cancelCall() {
        if (finished) {
            return;
        }
        finished = true;
        if (messageDao != null) {
            state = 19;
            messageDao.updateState(callId, state);
            if (intentBean != null) {
                updateRecentState(state);
            }
        }
    }

    //正常结束电话
    public void finishConnectedCall() {
        // Not guarded by finished, so it can run after another ending method and overwrite that
        // state with 14. The call-time tip is saved before the state change.
        if (messageDao != null) {
            ChatMessageTipsManager.getInstance().saveTipsToDb(callId, AVChatManager.getInstance().getCurrentRoomId(), "av_call_time");
            state = 14;
            messageDao.updateState(callId, state);
            if (intentBean != null) {
                updateRecentState(state);
            }
        }
    }

    /**
     * 保存最近消息
     */
    public void saveRecentMessage() {
        // Also not guarded by finished. It marks the call message read and saves the recent entry,
        // mapping state 6 to 5 in the same way updateRecentState does.
        if (messageDao != null) {
            messageDao.markMessageRead(callId);
        }
        if (recentMessage != null && recentDao != null) {
            if (recentMessage.getState() == 6) {
                recentMessage.setState(5);
            }
            recentMessage.setCreateTime(System.currentTimeMillis());
            recentDao.saveRecentMessage(recentMessage);
        }
    }

    /**
     * Declining uses state 17, the same code finishCall(true) writes.
     */
    public void declineCall() {
        if (finished) {
            return;
        }
        finished = true;
        if (messageDao != null) {
            state = 17;
            messageDao.updateState(callId, state);
            if (intentBean != null) {
                updateRecentState(state);
            }
        }
    }

    /**
     * Re-links callId to the current room, for example after the room id changes. It repeats the
     * last step of the start methods.
     */
    public void sendCallSignal(){
        ChatMessageTipsManager.getInstance().putMsgIdForRoom(callId, AVChatManager.getInstance().getCurrentRoomId());
    }
    /**
     * Incoming, so the peer is the sender. The message starts in state 6, and an "av_call" tip is
     * saved for the room before recentMessage is built.
     */
    public void startIncomingCall() {
        if (intentBean == null) {
            return;
        }
        checkExistingRecord();
        outgoing = false;
        dataCleared = false; // 重置数据清理标记
        finished = false;
        callId = currentUserId + String.valueOf(System.currentTimeMillis());
        state = 6;
        message = ChatMessageUtil.buildMessage(intentBean.getUserid(), currentUserId, intentBean.getNickname(), callId, "一对一语音", 3, "", 0, state, "receiver");
        messageDao.saveMessage(message);
        ChatMessageTipsManager.getInstance().saveTipsToDb(callId, AVChatManager.getInstance().getCurrentRoomId(), "av_call");
        recentMessage = CommonUtils2.convertToRecentMessage(message, false);
        ChatMessageTipsManager.getInstance().putMsgIdForRoom(callId, AVChatManager.getInstance().getCurrentRoomId());
    }


    /**
     * The recent list never shows 6, which becomes 5; any other code, such as 18, is copied as is.
     * Every update also moves the entry's time to now.
     */
    private void updateRecentState(int state) {
        if (recentMessage != null) {
            recentMessage.setState(state == 6 ? 5 : state);
            recentMessage.setCreateTime(System.currentTimeMillis());
            recentDao.saveRecentMessage(recentMessage);
        }
    }

    // 被叫方未接电话
    public void missCall() {
        if (finished) {
            return;
        }
        finished = true;
        if (messageDao != null) {
            state = 18;
            messageDao.updateState(callId, state);
            if (intentBean != null) {
                updateRecentState(state);
            }
        }
    }

    //结束电话
    public void endCall(boolean isReceiver) {
        // State 17 when this side is the receiver, otherwise 15. Both branches on outgoing perform
        // the same writes.
        if (finished) {
            return;
        }
        finished = true;
        if (messageDao != null) {
            if(isReceiver) {
                state = 17;
            }else {
                state = 15;
            }
            if (outgoing) {
                messageDao.updateState(callId, state);
                if (intentBean != null) {
                    updateRecentState(state);
                }
            } else {
                messageDao.updateState(callId, state);
                if (intentBean != null) {
                    updateRecentState(state);
                }
            }
        }
    }

    //结束电话并处理消息体
    public void endCallWithMessage(String timeCost){
        // Needs message as well as the DAO because the call length is taken from the message's
        // creation time.
        if (finished) {
            return;
        }
        finished = true;
        if (messageDao != null && message != null) {
            state = 16;
            ChatMessage chatMessage = messageDao.getMessage(callId);
            // The recent entry shows the stored body, or timeCost when the message is no longer
            // stored.
            String bodyText = chatMessage != null ? chatMessage.getBody() : timeCost;
            if (outgoing) {
                // The body is replaced with timeCost only while it is still the placeholder text
                // or blank, so a body already holding a duration is kept.
                if(chatMessage != null && ("一对一语音".equals(chatMessage.getBody()) || CommonUtils.isBlank(chatMessage.getBody()))){
                    messageDao.updateBody(callId, timeCost);
                    bodyText = timeCost;
                }
            } else {
                if(chatMessage != null && ("一对一语音".equals(chatMessage.getBody()) || CommonUtils.isBlank(chatMessage.getBody()))) {
                   messageDao.updateBody(callId, timeCost);
                   bodyText = timeCost;
                }
            }
            // The length is in whole seconds. A message created 65,400 ms earlier gives 65, since
            // the long division truncates.
            messageDao.updateStateAndLength(callId, state, (System.currentTimeMillis() - message.getCreateTime()) / 1000);
            if (intentBean != null && recentMessage != null) {
                recentMessage.setState(state == 6 ? 5 : state);
                recentMessage.setMessage(bodyText);
                recentMessage.setCreateTime(System.currentTimeMillis());
                recentDao.saveRecentMessage(recentMessage);
            }
        }
    }

    // 清理数据
    public void clearCallData(AudioChatActivity.IntentBean intentBean) {
        // Runs once per call; a new start method clears the flag.
        if (dataCleared) {
            return;
        }
        // 更新未读数
        if (recentMessage != null) {
            // The unread count for the peer comes from the cached config and is written both to
            // the in-memory entry and to the DAO.
            int newCount = AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").getNewCountByUserid(recentMessage.getUserid());
            recentMessage.setNewNum(newCount);
            recentDao.updateNewNum(recentMessage.getUserid(), newCount);
        }
        if (recentMessage != null) {
            AppHelper.updateRecentConversation(recentMessage);
            // The change broadcast is sent only when the intent data reports no ongoing call.
            if (intentBean != null && !intentBean.isCalling()) {
                Intent intent = new Intent(BroadcastActions.RECENT_MESSAGE_CHANGED);
                ApplicationBase.instance.sendBroadcast(intent);
            }
        }
        // The deletion path applies only to calls from a match with a known peer id whose
        // conversation did not exist before the call.
        if (intentBean != null && !CommonUtils.isBlank(intentBean.getUserid()) && intentBean.isFromMatch() && !recordExists) {
            int timeSecond = intentBean.getTime();
            // 通话时间小于 match_duration 时候清楚数据
            if (messageDao != null && recentDao != null) {
                boolean cleared = false;
                if (!recordExists) {
                    int matchDuration = StringUtils2.parseIntSafe(ApplicationBase.getAfterBean().getMatch_duration());
                    // The duration setting is in seconds. With a setting of 30, a 12-second call
                    // deletes the call message and the peer's recent entry, while a 30-second call
                    // keeps them.
                    if (timeSecond < matchDuration) {
                        if (!CommonUtils.isBlank(callId)) {
                            messageDao.deleteByMsgId(callId);
                        }
                        if (this.intentBean != null) {
                            // The peer id is read from the field set by setIntentBean, not from
                            // the parameter.
                            recentDao.deleteRecentMessage(CommonUtils.emptyIfNull(this.intentBean.getUserid()));
                        }
                        Logger.debug("AudioChatMessageUtils", "clearData_match_duration==" + matchDuration + " timeSecond==" + timeSecond + " true");
                        cleared = true;
                    }
                }
                if (!cleared) {
                    Logger.debug("AudioChatMessageUtils", "clearData_timeSecond==" + timeSecond + " false");
                }
            }
            // 没有该用户的最近消息记录时发送事件
            if (RecentMessageDao.getInstance(UserInfoManager.getInstance().getUserId()).findFirstRecentMessage(intentBean.getUserid())== null) {
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0059", intentBean.getUserid()));
            }
        }
        dataCleared = true;
    }
}
