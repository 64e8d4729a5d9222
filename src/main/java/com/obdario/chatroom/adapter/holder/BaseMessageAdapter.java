/*
 * Contract for message-type renderers: createViewHolder builds a holder once for a left or right
 * row, and bindViewHolder fills it for each message.
 */
package com.obdario.chatroom.adapter.holder;

import android.view.View;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.ChatActionListener2;

public abstract class BaseMessageAdapter<VH extends BaseViewHolder2> {

    /**
     * Public so AirDropClickListener can reach it; it may be null, which callers check.
     */
    public ChatActionListener2 listener;

    protected BaseMessageAdapter(ChatActionListener2 listener) {
        this.listener = listener;
    }

    public abstract VH createViewHolder(View itemView, boolean isRight);

    public abstract void bindViewHolder(VH holder, ChatMessage item, int position);
}
