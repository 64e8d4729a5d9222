/*
 * Opens the image pager activity when a chat image is tapped. The adapter's userId goes in as
 * "friendId" and the tapped message's ID as "msgID", both read at click time.
 */
package com.obdario.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.obdario.chat.activity.ChatImagePagerActivity;
import com.obdario.chat.entity.ChatMessage;

class ChatImageClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final ChatMessage message;

    ChatImageClickListener(ChatMessageAdapter chatMessageAdapter, ChatMessage chatMessage) {
        this.adapter = chatMessageAdapter;
        this.message = chatMessage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The adapter's activity is both the Intent's context and the caller of startActivity, so
        // this listener needs the adapter to still hold that activity when tapped.
        Intent intent = new Intent(this.adapter.activity, ChatImagePagerActivity.class);
        intent.putExtra("friendId", this.adapter.userId);
        intent.putExtra("msgID", this.message.getMsgID());
        this.adapter.activity.startActivity(intent);
    }
}
