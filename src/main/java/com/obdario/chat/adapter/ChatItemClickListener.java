/*
 * Decides what a tap on a chat row does to playback. It reads and updates the adapter's
 * activity.isPlaying, playingPosition, messages and listener, and sends action 16 or 17 with the
 * row position.
 */
package com.obdario.chat.adapter;

import android.view.View;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.player.ProximityWakeLockManager;

class ChatItemClickListener  implements View.OnClickListener {
    
	final ChatMessageAdapter adapter;
	final ChatMessage message;
	final int position;

	ChatItemClickListener(ChatMessageAdapter adapter, ChatMessage message, int position) {
		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}

	public void onClick(View v) {
		// While something plays, tapping another row sends 16 and makes that row the playing one.
		// Tapping the playing row clears its play flag, sends 17 and releases the proximity wake
		// lock.
		if (adapter.activity.isPlaying) {
			if (adapter.playingPosition != position) {
				if (adapter.listener != null) {
					adapter.listener.onAction(16, Integer.valueOf(position));
				}
				adapter.playingPosition = position;
			} else {
				if (!(adapter.messages == null || adapter.messages.get(adapter.playingPosition) == null)) {
					adapter.messages.get(adapter.playingPosition).setPlayFlag(false);
				}
				if (adapter.listener != null) {
					adapter.listener.onAction(17, Integer.valueOf(position));
				}
				ProximityWakeLockManager.getInstance().release();
			}
		} else if (message.getState() != 4 && message.getState() != 0 || "send".equals(message.getMsgSendType())) {
			if (adapter.listener != null) {
				adapter.listener.onAction(16, Integer.valueOf(position));
			}
			adapter.playingPosition = position;
		}
	}
}
