/*
 * Starts the background frame animation of a held ImageView when run. It does nothing if the view
 * is null or its background is not an AnimationDrawable, and the adapter given to the constructor
 * is not stored.
 */
package com.obdario.chat.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

class AnimationStartRunnable implements Runnable {
    final ImageView imageView;

    AnimationStartRunnable(ChatMessageAdapter chatMessageAdapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override // java.lang.Runnable
    public void run() {
        ImageView imageView = this.imageView;
        // The instanceof test also rejects a null background, so the cast on the next lines cannot
        // fail.
        if (imageView != null && (imageView.getBackground() instanceof AnimationDrawable)) {
            this.imageView.setFocusable(true);
            ((AnimationDrawable) this.imageView.getBackground()).start();
        }
    }
}
