/*
 * Tracks a five-minute retract window for chat messages. sendRetractableMessage records a retract
 * flag (1 or 2) in retractStates before the message is sent. scheduleRetract stores the creation
 * time and posts a RetractTask on the Handler that fires 300000 ms after createTime. When it
 * fires, a stored message still flagged 1 is set to 2, saved and announced. cancelPendingTasks
 * drops any tasks still queued, and all tracking lives only in this instance's in-memory maps.
 */
package com.obdario.chat.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.UserExt;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.LinkedList;

public class MessageRetractManager {

	/*撤回时间点*/
	private HashMap<String, TimeBean> timeBeans = new HashMap();

	/*保存撤回状态，1：待撤回状态，2：撤回状态*/
	private HashMap<String, Integer> retractStates = new HashMap();

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so RetractTask runs
	 * there; build this manager on a Looper thread such as the main thread.
	 */
	private Handler handler = new Handler();

	private String chatUserId;

	private String chatName;

	/**
	 * Tasks are added when posted and are not removed when they run, so the list holds every task
	 * scheduled since the last cancelPendingTasks.
	 */
	private LinkedList<RetractTask> pendingTasks;

	public MessageRetractManager() {
		new Gson();
		chatUserId         = "";
		chatName           = "";
		pendingTasks = new LinkedList();
		ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
	}

	/**
	 * 设置聊天信息
	 */
	public void setChatInfo(String chatUserId, String chatName) {
		this.chatUserId = chatUserId;
		this.chatName = chatName;
	}

	/**
	 * 获取撤回消息状态
	 */
	public int getRetractState(String msgId) {
		return retractStates.get(msgId) != null ? retractStates.get(msgId) : 0;
	}

	public String getChatUserId() {
		return chatUserId;
	}

	public String getChatName() {
		return chatName;
	}

	/**
	 * 是否可以在撤回时间点内
	 */
	public boolean isWithinRetractWindow(String msgId) {
		// A scheduled id counts as inside the window until 300000 ms have passed since its createTime.
		TimeBean timeBean = timeBeans.get(msgId);
		return timeBean != null && timeBean.getTime() > 0L
				&& System.currentTimeMillis() - timeBean.getTime() < 300000L;
	}

	/**
	 * 对消息撤回设置时间点
	 */
	public void scheduleRetract(String msgId, long createTime) {
		// An empty id or a non-positive createTime is not recorded, but the delay below is still
		// computed and acted on.
		if (!TextUtils.isEmpty(msgId) && createTime > 0L) {
			timeBeans.put(msgId, new TimeBean(createTime));
		}

		// Remaining window: a message created 60000 ms ago gives 240000 ms of delay, while one
		// created 400000 ms ago gives -100000 and is retracted at once.
		long reEditCDTime = (300000L - (System.currentTimeMillis() - createTime));

		AppLogs.logWithLevel(5, "Morgan", "retract_reEditCD_time==" + reEditCDTime);
		if (reEditCDTime > 0L) {
			RetractTask retractTask = new RetractTask(msgId);
			pendingTasks.add(retractTask);
			handler.postDelayed(retractTask, reEditCDTime);
			return;
		}
		this.retractMessage(msgId);
	}

	/**
	 * 删除撤回状态的消息
	 */
	public void removeRetractState(String msgId) {
		retractStates.remove(msgId);
	}

	/**
	 * 消息任务撤回
	 */
	private void retractMessage(String msgId) {

		if (!TextUtils.isEmpty(msgId)) {
			ChatMessageDao instance = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
			ChatMessage message      = instance.getMessage(msgId);
			// Only a stored message whose flag is still 1 moves to 2; flags of 0 or 2 are left
			// alone, so a repeated task changes nothing.
			if (message != null && message.getUserExt() != null && message.getUserExt().retract == 1) {
				message.getUserExt().retract = 2;
				instance.addOrUpdate(message);
				EventBus.getDefault().post(NewChatActivity.class.getName(), new EventMsg(2, message));
			}
		}
	}

	/**
	 * 取消之前任务
	 */
	public void cancelPendingTasks() {
		for (int i = 0; i < pendingTasks.size(); ++i) {
			handler.removeCallbacks(pendingTasks.get(i));
		}
		pendingTasks.clear();
	}

	/**
	 * 撤回任务
	 */
	public class RetractTask implements Runnable {

		private String messageId;

		/**
		 * 消息任务
		 */
		public RetractTask(String messageId) {
			this.messageId = messageId;
		}

		@Override
		public void run() {
			MessageRetractManager.this.retractMessage(this.messageId);
		}
	}

	/**
	 * 发送可撤回功能的消息
	 */
	public ChatMessage sendRetractableMessage(ChatMessage chatMsg, String toUserId, String sendJson) {
		String commType = "";
		// Types other than 0, 1, 2, 7, 9 and 10 leave commType empty, and the message is still
		// sent with it.
		switch (chatMsg.getCommType()) {
			case 0:
				commType = "Text";
				break;
			case 1:
				commType = "Image";
				break;
			case 2:
				commType = "Sound";
				break;
			case 7:
				commType = "LongText";
				break;
			case 9:
				commType = "PrivateImage";
				break;
			case 10:
				commType = "Video";
				break;
		}

		if (chatMsg.getUserExt() == null) {
			chatMsg.setUserExt(new UserExt());
		}

		// Only commType 7 that is not a position message gets 1 and awaits retraction; every other
		// type is recorded as 2.
		if (chatMsg.getCommType() != 7 || ChatMessageHelper.isPositionMessage(chatMsg)) {
			chatMsg.getUserExt().retract = 2;
		} else {
			chatMsg.getUserExt().retract = 1;
		}
		retractStates.put(chatMsg.getMsgID(), chatMsg.getUserExt().retract);
		WeihuaInterface.sendMessageByType(commType, (ChatMessageUtil.toClientMsgJson(chatMsg, commType, sendJson)), toUserId);
		// The flag is on the object only while the JSON is built, so retractStates keeps the
		// chosen value.
		chatMsg.getUserExt().retract = 0;

		return chatMsg;
	}

	/**
	 * 只存撤回时间点到数据
	 */
	public static class TimeBean {

		private long time;

		public TimeBean(long time) {
			this.time = time;
		}

		public long getTime() {
			return time;
		}

		@Override
		public String toString() {
			return "TimeBean{" +
					"time=" + time +
					'}';
		}
	}
}
