/*
 * Reports a long press on a message body to the adapter's actionCallback as action 8, with a map
 * holding the row position and the pressed view.
 */
package com.obdario.chat.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class BodyLongClickListener  implements android.view.View.OnLongClickListener {
   
	final ChatMessageAdapter2 adapter;
	final int position;

	BodyLongClickListener(ChatMessageAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public boolean onLongClick(View v) {
		Map<String, Object> dataObj = new HashMap();
		dataObj.put("position", Integer.valueOf(position));
		dataObj.put("view", v);
		adapter.actionCallback.onAction(8, dataObj);
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
