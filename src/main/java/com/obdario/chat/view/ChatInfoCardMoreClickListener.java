package com.obdario.chat.view;

import android.view.View;

/**
 * Forwards clicks to ChatInfoCardView.openOwnProfile for the card it was built with.
 */
class ChatInfoCardMoreClickListener implements View.OnClickListener {
    final ChatInfoCardView cardView;

    ChatInfoCardMoreClickListener(ChatInfoCardView chatInfoCardView) {
        this.cardView = chatInfoCardView;
    }

    @Override
    public void onClick(View view) {
        ChatInfoCardView.openOwnProfile(cardView);
    }
}
