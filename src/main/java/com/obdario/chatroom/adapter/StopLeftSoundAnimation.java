/*
 * Runnable that stops the AnimationDrawable handed in at construction, not whatever the view holds
 * when run() executes, then strips the left bubble's background.
 */
package com.obdario.chatroom.adapter;

import android.graphics.drawable.AnimationDrawable;

/** Stops the left voice bubble's playing animation and clears it from the view. */
class StopLeftSoundAnimation implements Runnable {
    final ChatMessageAdapter adapter;
    final AnimationDrawable animation;
    final ChatMessageAdapter.ViewHolder holder;

    StopLeftSoundAnimation(ChatMessageAdapter adapter, AnimationDrawable animation, ChatMessageAdapter.ViewHolder holder) {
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
        if (holder.leftSoundProgress != null) {
            // With the background gone, a later StartLeftSoundAnimation does nothing until a new
            // AnimationDrawable is set.
            holder.leftSoundProgress.setBackgroundDrawable(null);
        }
    }
}
