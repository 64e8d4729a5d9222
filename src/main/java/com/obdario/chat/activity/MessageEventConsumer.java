/*
 * Dispatches EventMsg events to NewChatActivity by type. Type 1 reloads the message list through
 * ChatMessageLoadSource on the io scheduler and ChatMessageLoadConsumer on the main thread; 2
 * swaps an updated message into the adapter by message id; 3 shows a tip; 4 refreshes chat state;
 * 5 either warns about the required call time or starts invite verification; 6 starts a follow
 * task; 7 and 8 copy intimacy and friendly values into userInfo. Other types are ignored.
 */
package com.obdario.chat.activity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FriendlyBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.util.ToastHelper;
import com.obdario.nearby.asynctask.FollowUserTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

class MessageEventConsumer implements Consumer {
	final NewChatActivity activity;

	MessageEventConsumer(NewChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(@NonNull Object o) throws Exception {
		// The cast throws if the source delivers anything other than an EventMsg.
		EventMsg eventMessage = (EventMsg) o;
		switch (eventMessage.getType()) {
			case 1:
				Object msg1 = eventMessage.getMsg();
				// a non-blank user id only refreshes the chat it belongs to
				if (!(msg1 instanceof String) || !CommonUtils.isNotBlank((String) msg1)
						|| ((String) msg1).equals(activity.getTargetUserId())) {
					activity.loadTimestamp = System.currentTimeMillis();
					// Setting -1 makes ChatMessageLoadSource take the initial-load path unless
					// locateMsgId is set.
					activity.reloadCount = -1;
					Observable.create(new ChatMessageLoadSource(activity))
							.subscribeOn(io.reactivex.schedulers.Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new ChatMessageLoadConsumer(activity));
				}
				break;
			case 2://更新消息状态
				if (eventMessage.getMsg() instanceof ChatMessage) {
					ChatMessage messageUpdate = (ChatMessage) eventMessage.getMsg();
					if (messageUpdate != null && activity.messageAdapter != null && activity.messageAdapter.getMessages() != null) {
						for (int i = 0; i < activity.messageAdapter.getMessages().size(); i++) {
							ChatMessage message = activity.messageAdapter.getMessages().get(i);
							// Messages with an empty id never match; each match is replaced at the
							// same index, so order is kept, and notifyDataSetChanged runs once per
							// match.
							if (!TextUtils.isEmpty(message.getMsgID()) && message.getMsgID().equals(messageUpdate.getMsgID())) {
								activity.messageAdapter.getMessages().remove(i);
								activity.messageAdapter.getMessages().add(i, messageUpdate);
								activity.messageAdapter.notifyDataSetChanged();
							}
						}
					}
				}
				break;
			case 3:
				activity.showTip("消息已撤回");
				break;
			case 4:
				activity.refreshChatState();
				break;
			case 5:
				// The toast appears only when the invite needs call time, chat mode is on, the
				// time is not reached and the invite is not unlocked; with callTimeReached true,
				// verification always starts.
				if (activity.inviteNeedsCallTime && UserConstants.getchatMode() && !activity.callTimeReached && !activity.inviteUnlocked) {
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append("通话超过").append(activity.getInviteCallMinutes()).append("分钟").append("才能邀请认证");
					ToastHelper.getInstance().showToast(activity, stringBuilder.toString());
				} else {
					activity.inviteVerify(NewChatActivity.chatUserId);
				}
				break;
			case 6:
				String action;
				// A missing or blank follow flag passes an empty action to FollowUserTask.
				if (activity.userInfo != null && !CommonUtils.isBlank(activity.userInfo.getIsfollowed())) {
					action = activity.userInfo.getIsfollowed();
				} else {
					action = "";
				}
				new FollowUserTask(activity, action).start(NewChatActivity.chatUserId, "");
				break;
			case 7:
				if (eventMessage.getMsg() instanceof String && activity.userInfo != null && activity.userInfo.getIntimacy_conf() != null) {
					String is_intimacy = (String) eventMessage.getMsg();
					// The payload goes through emptyToDefault before storing; the event is dropped
					// when userInfo or its intimacy config is null.
					activity.userInfo.getIntimacy_conf().setIs_intimacy(StringUtils2.emptyToDefault(is_intimacy));
				}
				break;
			case 8:
				if (eventMessage.getMsg() instanceof FriendlyBean) {
					FriendlyBean friendlyevent = (FriendlyBean) eventMessage.getMsg();
					if (friendlyevent != null && activity.userInfo != null) {
						activity.userInfo.setFriendly(StringUtils2.emptyToDefault(friendlyevent.getFriendly()));
					}
				}
				break;
			default:
				break;
		}
	}
}
