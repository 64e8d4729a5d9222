/*
 * Reports a long press as action 15 with the row position to the adapter's listener. The call is
 * skipped when no listener is set, and false is returned.
 */
package com.obdario.chat.adapter;

import android.view.View;

class ItemLongClickNotifier  implements View.OnLongClickListener {
   
	final ChatMessageAdapter adapter;
	final int position;

	ItemLongClickNotifier(ChatMessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public boolean onLongClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onAction(15, Integer.valueOf(position));
		}
		return false;
	}
}
