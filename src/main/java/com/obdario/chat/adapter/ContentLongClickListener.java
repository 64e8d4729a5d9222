package com.obdario.chat.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class ContentLongClickListener implements android.view.View.OnLongClickListener {
   
	final ChatMessageAdapter2 adapter;
	final int position;

	ContentLongClickListener(ChatMessageAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * This sends event 8 with the position and the view, the same event the other
	 * ChatMessageAdapter2 long-click listeners send.
	 */
	public boolean onLongClick(View v) {
		Map<String, Object> dataObj = new HashMap();
		dataObj.put("position", Integer.valueOf(position));
		dataObj.put("view", v);
		adapter.actionCallback.onAction(8, dataObj);
		return false;
	}
}
