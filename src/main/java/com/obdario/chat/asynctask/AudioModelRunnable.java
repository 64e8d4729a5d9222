/*
 * Runs on the main thread after VoipCheckTask posts it, and hands the audio_model text to
 * AVChatManager as an integer.
 */
package com.obdario.chat.asynctask;

import com.rensavio.im.avchat.AVChatManager;

class AudioModelRunnable implements Runnable{

    final String userIdText;

    AudioModelRunnable(VoipCheckTask aThis, String userIdText) {

        this.userIdText = userIdText;
    }

    @Override
    public void run() {
        AVChatManager.getInstance().setAudioCacheModel(Integer.parseInt(userIdText));
    }
}
