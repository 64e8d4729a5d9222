/*
 * Records a one-to-one video call as a chat message plus a recent-contact entry and updates both
 * as the call moves on. A peer is set first, then startIncomingCall or startOutgoingCall creates
 * callMessage under a callId built from the user id and the current time. The terminal methods
 * (missed, unanswered, busy, declined, cancelled, hung up, ended) share the finished flag, so only
 * the first of them writes a final state. Each final state is written to the chat message by
 * callId and mirrored into recentMessage. Room methods send join or text JSON to roomChatId, and
 * clearDataIfShort removes a short call's records.
 */
package com.obdario.chat.utils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.AVChatManager;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.floating.ChatMessageTipsManager;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

public class VideoChatMessageUtils {

	public ChatMessageDao chatDao;
	private RecentMessageDao recentDao;
	private String peerId;
	private String myUserId;
	private String peerNickname;
	private ChatMessage callMessage;
	private RecentMessage recentMessage;// 最近联系人

	/**
	 * Set by the start methods to this user's id followed by the millisecond time, so it is unique
	 * per call only to the millisecond.
	 */
	private String callId;
	private boolean isCaller;// 是否为主叫方
	/**
	 * Last state written: 6 incoming, 12 outgoing, 14 connected, then one terminal value such as
	 * 5, 13, 15, 16, 17, 18, 19 or 21.
	 */
	private int callState;

	/**
	 * True when the peer already had a recent-contact entry before this call; clearDataIfShort
	 * then keeps the call's records.
	 */
	private boolean peerRecorded = false;
	/**
	 * Set by the first terminal method; later terminal calls return without writing, so the first
	 * outcome is kept.
	 */
	private boolean finished = false;

	private String roomId;
	private String roomChatId;

	public void setPeerInfo(UserInfo info) {
		if (info != null && CommonUtils.isNotBlank(info.getUserid())) {
			this.peerId = info.getUserid();
			this.peerNickname = info.getNickname();
		}
	}

	public void setPeerId(String mPeerId) {
		this.peerId = mPeerId;
	}

	public void setRoomId(String room) {
		this.roomId = room;
		// Room "88" for user "u1" gives "roomchat_88_u1"; room messages are sent to this id, so
		// setRoomId must run before sendRoomMessage.
		this.roomChatId = new StringBuffer().append("roomchat_")
				.append(room).append("_").append(ApplicationBase.getUserLoginInfo().getUserid()).toString();
	}


	public void sendCallTime(){
		// Only the caller saves the call-time tip here, and onThePhone saves the same tip for
		// either side.
		if(isCaller) {
			//保存通话时长类型到db
			ChatMessageTipsManager.getInstance().saveTipsToDb(callId, AVChatManager.getInstance().getCurrentRoomId(), "av_call_time");
		}
	}

	public String getCallId(){
		return callId;
	}

	public VideoChatMessageUtils() {
		finished = false;
		peerRecorded = false;
		// Requires a logged-in user, since both DAOs are opened for this user's id.
		this.myUserId = ApplicationBase.getUserInfo().getUserid();
		chatDao = ChatMessageDao.getInstance(myUserId);
		recentDao = RecentMessageDao.getInstance(myUserId);
	}

	public void startIncomingCall() {
		if (CommonUtils.isBlank(peerId)) {
			return;
		}
		// A second incoming start on the same instance is ignored, so the first call's record
		// stays.
		if (callMessage != null) {
			return;
		}
		// Checked before the new call is turned into a recent entry, so this reflects only earlier
		// contact with the peer.
		if (recentDao.findFirstRecentMessage(CommonUtils.emptyIfNull(peerId)) != null) {
			peerRecorded = true;
		}
		isCaller = false;
		callId = new StringBuilder().append("").append(this.myUserId)
				.append(String.valueOf(System.currentTimeMillis())).toString();
		callState = 6;
		// The peer is passed first here, while startOutgoingCall passes this user first, so the
		// two sides swap positions in the record.
		callMessage = ChatMessageUtil.buildMessage(peerId, this.myUserId, CommonUtils.emptyIfNull(peerNickname),
				callId, "一对一视频", 16, "", 0L, callState, "receiver");
		// Only the incoming path also saves the "av_call" tip.
		chatDao.addOrUpdate(callMessage);
		//保存视频聊天类型到db
		ChatMessageTipsManager.getInstance().saveTipsToDb(callId, AVChatManager.getInstance().getCurrentRoomId(), "av_call");

		recentMessage = CommonUtils2.convertToRecentMessage(callMessage, false);
		ChatMessageTipsManager.getInstance().putMsgIdForRoom(callId,AVChatManager.getInstance().getCurrentRoomId());
	}

	public void startOutgoingCall() {
		if (CommonUtils.isBlank(peerId)) {
			return;
		}
		// Unlike startIncomingCall, there is no guard on an existing callMessage, so calling this
		// again replaces callId and callMessage.
		if (recentDao.findFirstRecentMessage(CommonUtils.emptyIfNull(peerId)) != null) {
			peerRecorded = true;
		}
		Logger.log("callout___");
		isCaller = true;
		callId = new StringBuilder().append("").append(this.myUserId)
				.append(String.valueOf(System.currentTimeMillis())).toString();
		callState = 12;
		callMessage = ChatMessageUtil.buildMessage(this.myUserId, peerId, CommonUtils.emptyIfNull(peerNickname),
				callId, "一对一视频", 16, "", 0L, callState, "receiver");
		chatDao.addOrUpdate(callMessage);
		recentMessage = CommonUtils2.convertToRecentMessage(callMessage, false);

		ChatMessageTipsManager.getInstance().putMsgIdForRoom(callId,AVChatManager.getInstance().getCurrentRoomId());
	}

	public void sendRoomMessage(String chatBody, int msgType, String msgId, long duration) {
		String name = ApplicationBase.getUserInfo().getNickname();
		String userId = ApplicationBase.getUserInfo().getUserid();
		final String msgID = userId + String.valueOf(System.currentTimeMillis());
		// Only types 13 and 0 are sent; any other type is dropped without a message.
		if (msgType == 13) {
			ChatMessage message = ChatMessageUtil.buildMessage(userId, roomId, name,
					msgID, chatBody, msgType, msgId, duration, 0, "send");
			sendMessageToRoom(message);
		} else if (msgType == 0) {
			ChatMessage message = ChatMessageUtil.buildMessage(userId, roomId, name,
					msgID, chatBody, msgType, msgId, duration, 0, "send");
			sendMessageToRoom(message);
		}
	}

	private void sendMessageToRoom(ChatMessage message) {
		if (message.getCommType() == 13) {
			String cmd = "1";
			// Type 13 goes out as "join_room" with command "1", while type 0 goes out as "Text".
			String jsonTxt = ChatMessageUtil.toJoinRoomJson(message, cmd, "", "", "", null, null, null);
			WeihuaInterface.sendMessageByType("join_room", (jsonTxt), roomChatId);
		} else if (message.getCommType() == 0) {
			String jsonTxt = ChatMessageUtil.toRoomClientMsgJson(message, "Text", "", "", null, null, null, null);
			WeihuaInterface.sendMessageByType("Text", (jsonTxt), roomChatId);
		}
	}

	public void refreshMsg() {
		Logger.trace("VideoChatMessageUtils", "refreshMsg");
		if (chatDao != null) {
			chatDao.markMessageRead(callId);
		}
		if (recentMessage != null && recentDao != null) {
			// State 6 is stored in the recent entry as 5, the same mapping updateRecentState
			// applies.
			if (recentMessage.getState() == 6) {
				recentMessage.setState(5);
			}

			recentMessage.setCreateTime(System.currentTimeMillis());
			recentDao.saveRecentMessage(recentMessage);
		}
	}

	public void onThePhone() {
		Logger.trace("VideoChatMessageUtils", "onThePhone");
		if (chatDao != null) {
			//保存通话时长类型到db
			ChatMessageTipsManager.getInstance().saveTipsToDb(callId, AVChatManager.getInstance().getCurrentRoomId(), "av_call_time");
			// Does not set finished, so a terminal method can still record how the connected call
			// ended.
			callState = 14;
			chatDao.updateState(callId, callState);
			if (CommonUtils.isNotBlank(peerId)) {
				updateRecentState(callState);
			}
		}
	}

	public boolean isPeerRecorded() {
		return peerRecorded;
	}

	public void sendMissedCall() {
		if (finished) {
			return;
		}
		finished = true;
		callState = 18;
		chatDao.updateState(callId, callState);
		if (CommonUtils.isNotBlank(peerId)) {
			updateRecentState(callState);
		}
	}

	public void sendCallCancel() {
		ChatMessageTipsManager.getInstance().putMsgIdForRoom(callId,AVChatManager.getInstance().getCurrentRoomId());
	}

	/**
	 * 未应答时更新通话状态
	 */
	public void sendUnansweredCall(boolean isMyAction) {
		if (finished) {
			return;
		}
		finished = true;
		// A call this user left unanswered stores 5 and replaces the body with "未应答", while one
		// the peer left unanswered stores 15 and keeps the body.
		if (isMyAction) {
			callState = 5;
			chatDao.updateBody(callId, "未应答");
			chatDao.updateState(callId, callState);
		} else {
			callState = 15;
			chatDao.updateState(callId, callState);
		}
		if (CommonUtils.isNotBlank(peerId)) {
			updateRecentState(callState);
		}
	}

	/**
	 * The peer did not answer (the call timed out or could not reach them): recorded as not
	 * answered by the peer.
	 */
	public void onNoAnswer() {
		sendUnansweredCall(false);
	}

	public void sendBusyCall() {
		if (finished) {
			return;
		}
		finished = true;
		callState = 21;
		chatDao.updateState(callId, callState);
		if (CommonUtils.isNotBlank(peerId)) {
			updateRecentState(callState);
		}
	}

	public void sendDeclineCall() {
		if (finished) {
			return;
		}
		finished = true;
		callState = 19;
		chatDao.updateState(callId, callState);
		if (CommonUtils.isNotBlank(peerId)) {
			updateRecentState(callState);
		}
	}

	public void sendCancelCall() {
		if (finished) {
			return;
		}
		finished = true;
		callState = 17;

		chatDao.updateState(callId, callState);
		if (CommonUtils.isNotBlank(peerId)) {
			updateRecentState(callState);
		}
	}

	public void sendHangUpState(boolean isMyAction) {
		if (finished) {
			return;
		}
		finished = true;
		if (isMyAction) {
			// Hanging up oneself stores 17, the same value as sendCancelCall, and a peer hang-up
			// stores 13.
			callState = 17;
		} else {
			callState = 13;
		}
		chatDao.updateState(callId, callState);
		if (CommonUtils.isNotBlank(peerId)) {
			updateRecentState(callState);
		}
	}

	/**
	 * 通话结束
	 *
	 * @param anchor 通话消息尚未有内容时写入的消息内容
	 */
	public void endCall(String anchor) {
		if (finished) {
			return;
		}
		finished = true;
		this.callState = 16;
		// Read once before any update, so each later check sees the original body and all three
		// stores make the same choice.
		ChatMessage bean = chatDao.getMessage(callId);
		if (isCaller) {
			// The anchor replaces the body only while it is still the "一对一视频" placeholder or
			// blank, and both caller branches apply the same test.
			if (bean != null && ("一对一视频".equals(bean.getBody()) || CommonUtils.isBlank(bean.getBody()))) {
				chatDao.updateBody(callId, anchor);
			}
		} else if (bean != null && ("一对一视频".equals(bean.getBody()) || CommonUtils.isBlank(bean.getBody()))) {
			chatDao.updateBody(callId, anchor);
		}
		// Requires callMessage from a start method; for example, a message created 95400 ms
		// earlier stores 95 seconds, because integer division drops the remainder.
		chatDao.updateStateAndLength(callId, callState, (System.currentTimeMillis() - callMessage.getCreateTime()) / 1000L);
		if (CommonUtils.isNotBlank(peerId)) {
			recentDao.updateFlagByUserId(peerId, callState);

			if (isCaller) {
				if (bean != null && ("一对一视频".equals(bean.getBody()) || CommonUtils.isBlank(bean.getBody()))) {
					recentDao.updateStringFieldByUserId(peerId, anchor);
				}
			} else if (bean != null && ("一对一视频".equals(bean.getBody()) || CommonUtils.isBlank(bean.getBody()))) {
				recentDao.updateStringFieldByUserId(peerId, anchor);
			}
			if (recentMessage != null) {
				if (callState == 6) {
					recentMessage.setState(5);
				} else {
					recentMessage.setState(callState);
				}
				if (isCaller) {
					if (bean != null && ("一对一视频".equals(bean.getBody()) || CommonUtils.isBlank(bean.getBody()))) {
						recentMessage.setMessage(anchor);
					}
				} else if (bean != null && ("一对一视频".equals(bean.getBody()) || CommonUtils.isBlank(bean.getBody()))) {
					recentMessage.setMessage(anchor);
				}
				recentMessage.setCreateTime(System.currentTimeMillis());
				recentDao.saveRecentMessage(recentMessage);
			}
		}
	}

	/**
	 * 通话时长小于匹配时长时，删除本次通话消息及最近联系人记录
	 */
	public boolean clearDataIfShort(int t) {
		if (chatDao != null && recentDao != null) {
			if (!peerRecorded) {
				// Cut-off comes from the match_duration setting, parsed by parseIntSafe.
				int cut_off_duration = StringUtils2.parseIntSafe(ApplicationBase.getAfterBean().getMatch_duration());
				// With a cut-off of 30, t = 12 deletes the call message and the peer's recent
				// entry and returns true, while t = 45 keeps them and returns false.
				if (t < cut_off_duration) {
					if (!CommonUtils.isBlank(callId)) {
						chatDao.deleteByMsgId(callId);
					}
					if (CommonUtils.isNotBlank(peerId)){
						recentDao.deleteRecentMessage(CommonUtils.emptyIfNull(peerId));
					}
					Logger.logTagged("VideoChatMessageUtils", "clearData_match_duration==" + cut_off_duration + " timeSecond==" + t + " true");
					return true;
				}
			}

			Logger.logTagged("VideoChatMessageUtils", "clearData_timeSecond==" + t + " false");
		}
		return false;
	}

	public RecentMessage getRecentMessage() {
		if (recentMessage != null) {
			// Refreshes the unread count from the chat DAO, stores it on both the object and the
			// recent DAO, and then returns it; this returns null before any start method.
			int newNumByUserid = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))
					.getNewCountByUserid(recentMessage.getUserid());
			recentMessage.setNewNum(newNumByUserid);
			recentDao.updateNewNum(recentMessage.getUserid(), newNumByUserid);
		}
		return recentMessage;
	}

	private void updateRecentState(int state) {
		// Nothing is saved before a start method has built recentMessage.
		if (recentMessage != null) {
			if (state == 6) {
				recentMessage.setState(5);
			} else {
				recentMessage.setState(state);
			}
			recentMessage.setCreateTime(System.currentTimeMillis());
			recentDao.saveRecentMessage(recentMessage);
		}
	}

	// ── the call states under the names the call service (VideoChatService, CallVideoManager)
	// uses; each is the member of the same calling state in the video call screens ──────────────

	/** Ringing (calling state 1): same as {@link #sendCallCancel()}. */
	public void onCallStarted() {
		sendCallCancel();
	}

	/** The peer is offline (calling state 3): same as {@link #sendCancelCall()}. */
	public void onCallFinished() {
		sendCancelCall();
	}

	/** The peer is busy (calling states 4 and 5): same as {@link #sendBusyCall()}. */
	public void onCallCancelled() {
		sendBusyCall();
	}

	/** Refused (calling states 6 and 607): same as {@link #sendUnansweredCall(boolean)}. */
	public void onCallFailed(boolean isMyAction) {
		sendUnansweredCall(isMyAction);
	}

	/** Do not disturb (calling state 622): same as {@link #sendDeclineCall()}. */
	public void onCallInterrupted() {
		sendDeclineCall();
	}

	/** An incoming call that ended unanswered: same as {@link #sendMissedCall()}. */
	public void onCallRejected() {
		sendMissedCall();
	}

	/** Closed (calling states 11 and 619): same as {@link #sendHangUpState(boolean)}. */
	public void onCallClosed(boolean isMyAction) {
		sendHangUpState(isMyAction);
	}

	/** A connected call ended after timeCost: same as {@link #endCall(String)}. */
	public void onCallEnded(String timeCost) {
		endCall(timeCost);
	}

	/** Same as {@link #getCallId()}. */
	public String getSessionId() {
		return getCallId();
	}

	/** Same as {@link #isPeerRecorded()}. */
	public boolean isMatchReported() {
		return isPeerRecorded();
	}

	/** A matched call's length in seconds: same as {@link #clearDataIfShort(int)}. */
	public boolean reportMatchTime(int seconds) {
		return clearDataIfShort(seconds);
	}
}
