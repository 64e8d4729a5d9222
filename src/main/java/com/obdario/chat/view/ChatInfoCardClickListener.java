package com.obdario.chat.view;

import android.view.View;

/**
 * Forwards clicks to ChatInfoCardView.openFriendProfile for the card it was built with.
 */
class ChatInfoCardClickListener implements View.OnClickListener {
    final ChatInfoCardView cardView;

    ChatInfoCardClickListener(ChatInfoCardView chatInfoCardView) {
        this.cardView = chatInfoCardView;
    }

    @Override
    public void onClick(View view) {
        ChatInfoCardView.openFriendProfile(cardView);
    }
}
