/*
 * Runnable that, when run, starts the frame animation behind the holder's right voice progress
 * view.
 */
package com.obdario.chatroom.adapter;

import android.graphics.drawable.AnimationDrawable;

/** Starts the playing animation set as the right voice bubble's background. */
class StartRightSoundAnimation implements Runnable {
    final ChatMessageAdapter adapter;
    final ChatMessageAdapter.ViewHolder holder;

    StartRightSoundAnimation(ChatMessageAdapter adapter, ChatMessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The background is read only when run() executes, so nothing happens if the view is gone
        // or its background is not an animation, such as after StopRightSoundAnimation cleared it.
        if (holder.rightSoundProgress != null && holder.rightSoundProgress.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) holder.rightSoundProgress.getBackground()).start();
        }
    }
}
