/*
 * Runnable that stops the AnimationDrawable handed in at construction, not whatever the view holds
 * when run() executes, then strips the right bubble's background.
 */
package com.obdario.chatroom.adapter;

import android.graphics.drawable.AnimationDrawable;

/** Stops the right voice bubble's playing animation and clears it from the view. */
class StopRightSoundAnimation implements Runnable {
    final ChatMessageAdapter adapter;
    final AnimationDrawable animation;
    final ChatMessageAdapter.ViewHolder holder;

    StopRightSoundAnimation(ChatMessageAdapter adapter, AnimationDrawable animation, ChatMessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.animation = animation;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Each step checks for null, so the task can run with no animation captured.
        if (animation != null) {
            animation.stop();
        }
        if (holder.rightSoundProgress != null) {
            // With the background gone, a later StartRightSoundAnimation does nothing until a new
            // AnimationDrawable is set.
            holder.rightSoundProgress.setBackgroundDrawable(null);
        }
    }
}
