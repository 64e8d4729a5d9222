/*
 * A minimal RecyclerView view holder that only passes the item view to the base class and adds no
 * fields or binding of its own.
 */
package com.obdario.chatroom.model.binder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChatRoomFunctionBinder$ViewHolder extends RecyclerView.ViewHolder {
    protected ChatRoomFunctionBinder$ViewHolder(View itemView) {
        super(itemView);
    }
}
