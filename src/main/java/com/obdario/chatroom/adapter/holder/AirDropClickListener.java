/*
 * Handles a tap on an air drop row by passing the message's air drop to the adapter's
 * ChatActionListener2 as the "data" entry of a parameter map. It sends action 16 for statuses "3",
 * "4" and "5" and action 15 for any other status.
 */
package com.obdario.chatroom.adapter.holder;

import android.view.View;

import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;

import java.util.HashMap;
import java.util.Map;

class AirDropClickListener implements View.OnClickListener{

    final AirDropAdapter adapter;
    final ChatMessage message;
    final AirDropEntity airDrop;


    AirDropClickListener(AirDropAdapter adapter, ChatMessage message, AirDropEntity airDrop) {
        this.adapter = adapter;
        this.message = message;
        this.airDrop = airDrop;
    }

    @Override
    public void onClick(View view) {
        // The listener and the air drop are read at click time, so a null listener, or a message
        // that no longer has an air drop, makes the tap do nothing.
        if (adapter.listener == null || message.getUserExt() == null || message.getUserExt().getAirDrop() == null) {
            return;
        }

        // The map carries the air drop read from the message now, while the status check below
        // uses the one captured at bind time.
        Map<String, Object> params = new HashMap<>();
        params.put("data", message.getUserExt().getAirDrop());

        // finished air drops (received, timed out, none left) open the detail, others are received
        if ("3".equals(airDrop.getStatus()) ||
                "4".equals(airDrop.getStatus()) ||
                "5".equals(airDrop.getStatus())) {

            adapter.listener.onAction(16, params);
        } else {
            adapter.listener.onAction(15, params);
        }

    }
}
