package com.obdario.chat.activity;

import androidx.annotation.NonNull;

import com.obdario.common.model.bean.EventMsg;

import io.reactivex.functions.Consumer;

/**
 * Hands the call events posted to the voice call screen to its handleCallEvent.
 */
class AudioChatEventConsumer implements Consumer<EventMsg> {
    final AudioChatActivity activity;

    AudioChatEventConsumer(AudioChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull EventMsg event) throws Exception {
        activity.handleCallEvent(event);
    }
}
