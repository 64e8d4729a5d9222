/*
 * Opens the gift detail screen when a gift-request message is tapped, rebuilding the Gift object
 * from the JSON stored in the message's user extension and passing the adapter user's ID as the
 * receiver.
 */
package com.obdario.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;

class GiftMessageClickListener implements View.OnClickListener {

    final ChatMessage message;

    final ChatMessageAdapter2 adapter;

    GiftMessageClickListener(ChatMessageAdapter2 chatMessageAdapter2, ChatMessage chatMessage) {
        this.adapter = chatMessageAdapter2;
        this.message = chatMessage;
    }

    @Override
    public void onClick(View view) {
        // Gson parses the gift JSON anew on each tap, so changes to the stored JSON show up on the
        // next tap.
        Gift gift = new Gson().fromJson(this.message.getUserExt().getGift(), Gift.class);
        Intent intent = new Intent(this.adapter.context, GiftDetailActivity.class);
        intent.putExtra("gift", gift);
        intent.putExtra("type", 2);
        intent.putExtra("fromAskForGiftMessage", true);
        intent.putExtra("receiver_id", this.adapter.userInfo.getUserid());
        // The gift total travels in the message's file length field and is narrowed from long to
        // int here.
        intent.putExtra("gift_total", (int) this.message.getFileLength());
        this.adapter.context.startActivity(intent);
    }

}
