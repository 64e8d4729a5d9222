/*
 * Runnable that, when run, starts the frame animation behind the holder's left voice progress
 * view.
 */
package com.obdario.chatroom.adapter;

import android.graphics.drawable.AnimationDrawable;

/** Starts the playing animation set as the left voice bubble's background. */
class StartLeftSoundAnimation implements Runnable {
    final ChatMessageAdapter adapter;
    final ChatMessageAdapter.ViewHolder holder;

    StartLeftSoundAnimation(ChatMessageAdapter adapter, ChatMessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The background is read only when run() executes, so nothing happens if the view is gone
        // or its background is not an animation, such as after StopLeftSoundAnimation cleared it.
        if (holder.leftSoundProgress != null && holder.leftSoundProgress.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) holder.leftSoundProgress.getBackground()).start();
        }
    }
}
