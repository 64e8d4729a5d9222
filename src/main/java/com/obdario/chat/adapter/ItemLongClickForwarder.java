/*
 * Forwards a long press on a row to the adapter's listener as action 15 with the row position. It
 * returns false, so the press is not consumed.
 */
package com.obdario.chat.adapter;

import android.view.View;

class ItemLongClickForwarder  implements android.view.View.OnLongClickListener {
  
	final ChatMessageAdapter adapter;
	final int position;

	ItemLongClickForwarder(ChatMessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public boolean onLongClick(View v) {
		adapter.listener.onAction(15, Integer.valueOf(position));
		return false;
	}
}
