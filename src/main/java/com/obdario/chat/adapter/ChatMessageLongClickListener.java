/*
 * Forwards a long press on a chat message to the adapter's listener as action 15, along with the
 * item position fixed when this listener was created.
 */
package com.obdario.chat.adapter;

import android.view.View;

class ChatMessageLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final int position;

    ChatMessageLongClickListener(ChatMessageAdapter chatMessageAdapter, int i) {
        this.adapter = chatMessageAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        this.adapter.listener.onAction(15, Integer.valueOf(this.position));
        // Returning false reports the long press as not consumed.
        return false;
    }
}
