/*
 * Click listener that asks the square screen's presenter to load family rooms; nothing happens
 * while the presenter is null.
 */
package com.obdario.chat.activity;

import android.view.View;

import com.obdario.chat.gift.ChatSquarePresenter;

class ChatSquareClickListener implements View.OnClickListener {
    final ChatSquareActivity activity;

    ChatSquareClickListener(ChatSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.presenter != null) ((ChatSquarePresenter) activity.presenter).loadFamilyRooms();
    }
}
