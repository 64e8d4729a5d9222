package com.obdario.room.view;

import com.obdario.chat.entity.ChatMessage;

/**
 * A view of a live room: it is handed the room's chat messages.
 */
public interface RoomView {
    void handleMessage2(ChatMessage message);
}
