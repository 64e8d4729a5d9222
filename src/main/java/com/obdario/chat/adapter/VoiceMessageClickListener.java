/*
 * Handles a tap on a chat message row. For voice messages (commType 2), it plays the file, first
 * downloading it when a received clip is missing. For every type it accepts, it then reports
 * action 1 to the adapter's actionCallback. Download state lives in three places: the message's
 * state, its flag in ChatMessageTipsManager, and the stored state written through
 * loadCachedConfig. The adapter's waveView and progressBar are pointed at the row that plays.
 */
package com.obdario.chat.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.log.AppUtils;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageTipsManager;
import com.obdario.chat.view.FoldingView;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.callback.ResultCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.network.api.ApiRequests;

import java.util.HashMap;
import java.util.Map;

class VoiceMessageClickListener implements View.OnClickListener {
	final ChatMessageAdapter2 adapter;
	final ChatMessageAdapter2.MessageViewHolder holder;
	final ChatMessage message;
	final int position;

	VoiceMessageClickListener(ChatMessageAdapter2 adapter, ChatMessage message, ChatMessageAdapter2.MessageViewHolder holder, int position) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
		this.position = position;
	}

	public void onClick(View v) {
		// Messages with commType 1, 7, 8, 9, 10, 17, 18 or 19 are ignored entirely. So are accost
		// messages and a null message.
		if (message != null && message.getCommType() != 1 && message.getCommType() != 10 && message.getCommType() != 9 && !adapter.isAccostMessage(message) && message.getCommType() != 7 && message.getCommType() != 17 && message.getCommType() != 18 && message.getCommType() != 19 && message.getCommType() != 8) {
			if (message.getCommType() == 2) {
				// A locked voice message only shows the tip. The return also skips the action 1
				// report below.
				if (adapter.lockedMessageIds.contains(message.getMsgID())) {
					NewChatBaseActivity.instance.showTip(NewChatActivity.voiceLockedTip);
					return;
				} else if (!message.getMsgSendType().equals("receiver") || message.getState() != 11 || !ChatMessageTipsManager.getInstance().isFlagged(message.getMsgID())) {
					// State 4 is the value the download callbacks set when the file is not
					// obtained. State 11 without the flag is treated the same way, so both start a
					// new download.
					if (message.getMsgSendType().equals("receiver") && (message.getState() == 4 || (message.getState() == 11 && !ChatMessageTipsManager.getInstance().isFlagged(message.getMsgID())))) {
						String messageUrl = ApiRequests.getMessageUrl(message.getBody(), "1");
						// State 11 and the flag are set before the download starts, so a second
						// tap in the meantime hits the guard above.
						message.setState(11);
						ChatMessageTipsManager.getInstance().setFlag(message.getMsgID(), true);
						AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateState(message.getMsgID(), 11);
						FileDownloader fileDownloader = new FileDownloader(messageUrl, new ResultCallback() {

							// Any progress call clears the flag and saves state 4, just as
							// VoiceDownloadCallback.onProgress does, then redraws the list.
							public void onProgress(int progress) {
								ChatMessageTipsManager.getInstance().setFlag(message.getMsgID(), false);
								message.setState(4);
								AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateState(message.getMsgID(), 4);
								adapter.notifyDataSetChanged();
							}

							public void onStatus(int status) {
							}

							public void onResult(String filePath) {
								ChatMessageTipsManager.getInstance().setFlag(message.getMsgID(), false);
								message.setState(5);
								message.setLocalFileName(filePath);
								AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateStateAndFile(message.getMsgID(), 5, filePath);
								adapter.notifyDataSetChanged();
								// After a successful download, playback starts at once through
								// clickListener3, using the same steps as tapping an already
								// downloaded clip.
								if (VoiceMessageClickListener.this.adapter.clickListener3 != null) {
									VoiceMessageClickListener.this.holder.waveView.setVisibility(View.VISIBLE);
									VoiceMessageClickListener.this.adapter.waveView = VoiceMessageClickListener.this.holder.waveView;
									VoiceMessageClickListener.this.adapter.progressBar = VoiceMessageClickListener.this.holder.sendProgressBar;
									AppLogs.logWithLevel(5, "devuser", AppUtils.newStringBuilder("路径:").append(message.getLocalFileName()).toString());
									VoiceMessageClickListener.this.adapter.clickListener3.onMessageAction(message, VoiceMessageClickListener.this.position, VoiceMessageClickListener.this.adapter);
								}
							}
						}, true);
						// The file is saved as <msgID>.amr in the audio directory, so message 1001
						// goes to audioDir/1001.amr.
						fileDownloader.setFilePath(StorageManager.audioDir + "/" + message.getMsgID() + ".amr");
						fileDownloader.startDownloadAsync();
						adapter.notifyDataSetChanged();
					} else if (adapter.clickListener3 != null) {
						holder.waveView.setVisibility(View.VISIBLE);
						adapter.waveView = holder.waveView;
						adapter.progressBar = holder.sendProgressBar;
						AppLogs.logWithLevel(5, "devuser", AppUtils.newStringBuilder("路径:").append(message.getLocalFileName()).toString());
						adapter.clickListener3.onMessageAction(message, position, adapter);
					}
				}
			}
			if (!StringUtils2.isNullOrEmpty(message.getMsgID())) {
				Map<String, Object> dataObj = new HashMap();
				dataObj.put("item", message);
				// The casts require v's parent to be a RelativeLayout inside a FoldingView, inside
				// a RelativeLayout, inside a LinearLayout. Any other hierarchy throws
				// ClassCastException.
				dataObj.put("linearlayout", (LinearLayout) ((RelativeLayout) ((FoldingView) ((RelativeLayout) v.getParent()).getParent()).getParent()).getParent());
				adapter.actionCallback.onAction(1, dataObj);
			}
		}
	}
}
