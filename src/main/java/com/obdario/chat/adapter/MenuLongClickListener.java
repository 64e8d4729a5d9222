/*
 * Sends a long press on a menu view to the adapter's actionCallback as action 8, with the row
 * position and the view in a map, and returns false.
 */
package com.obdario.chat.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class MenuLongClickListener  implements android.view.View.OnLongClickListener {
  
	final ChatMessageAdapter2 adapter;
	final int position;

	MenuLongClickListener(ChatMessageAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public boolean onLongClick(View v) {
		Map<String, Object> dataObj = new HashMap();
		dataObj.put("position", Integer.valueOf(position));
		dataObj.put("view", v);
		adapter.actionCallback.onAction(8, dataObj);
		return false;
	}
}
