package com.obdario.chat.view;

import java.io.InputStream;

/**
 * Runs when the call icon's opening animation has played: the loop animation (firstStream here)
 * starts next, on the icon's thread.
 */
class AnimCallback implements Runnable {
    final FloatingAudioChatView chatView;
    final InputStream firstStream;
    final InputStream secondStream;

    AnimCallback(FloatingAudioChatView chatView, InputStream firstStream, InputStream secondStream) {
        this.chatView = chatView;
        this.firstStream = firstStream;
        this.secondStream = secondStream;
    }

    @Override
    public void run() {
        chatView.callIcon.post(new AnimStartRunnable(this));
    }
}
