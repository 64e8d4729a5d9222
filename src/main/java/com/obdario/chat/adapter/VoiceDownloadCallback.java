/*
 * Updates a voice message as its download reports back. onProgress and onResult set the message
 * state and clear its flag in ChatMessageTipsManager. onStatus passes status codes on to the
 * MediaDownloadTask.
 */
package com.obdario.chat.adapter;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageTipsManager;
import com.obdario.common.util.callback.ResultCallback;

class VoiceDownloadCallback  extends ResultCallback {
   
	final ChatMessageAdapter2.MediaDownloadTask task;
	final ChatMessage message;

	VoiceDownloadCallback(ChatMessageAdapter2.MediaDownloadTask mediaDownloadTask, ChatMessage message) {
		this.task = mediaDownloadTask;
		this.message = message;
	}

	public void onProgress(int progress) {
		//设置语音文件状态为：下载失败
		if (message != null) {
			message.setState(4);
			ChatMessageTipsManager.getInstance().setFlag(message.getMsgID(), false);
		}
	}

	public void onStatus(int status) {
		// The status is wrapped as a one-element Integer array for postProgress.
		this.task.postProgress(new Integer[]{Integer.valueOf(status)});
	}

	public void onResult(String filePath) {
		//设置语音文件状态为：下载成功
		if (message != null) {
			message.setState(5);
			message.setLocalFileName(filePath);
			ChatMessageTipsManager.getInstance().setFlag(message.getMsgID(), false);
		}
	}
}
