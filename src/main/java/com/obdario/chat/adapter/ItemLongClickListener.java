/*
 * Forwards a long press on a chat row to the adapter's action callback as action 8, with a map
 * carrying the row position captured at bind time and the pressed view.
 */
package com.obdario.chat.adapter;

import android.view.View;

import java.util.HashMap;

class ItemLongClickListener implements View.OnLongClickListener {

    final int position;

    final ChatMessageAdapter2 adapter;

    ItemLongClickListener(ChatMessageAdapter2 chatMessageAdapter2, int i) {
        this.adapter = chatMessageAdapter2;
        this.position = i;
    }

    @Override
    public boolean onLongClick(View view) {
        HashMap hashMap = new HashMap();
        hashMap.put("position", Integer.valueOf(this.position));
        hashMap.put("view", view);
        this.adapter.actionCallback.onAction(8, hashMap);
        // Returning false reports the long press as not consumed, so the view's own handling of
        // the gesture still runs.
        return false;
    }
}
