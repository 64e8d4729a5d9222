/*
 * Runs on the main thread after VoipCheckTask posts it. It parses the video_model text as an
 * integer and hands the number to AVChatManager.
 */
package com.obdario.chat.asynctask;

import com.rensavio.im.avchat.AVChatManager;

class VideoModelRunnable implements Runnable{

    final String userIdText;

    VideoModelRunnable(VoipCheckTask aThis, String userIdText) {

        this.userIdText = userIdText;
    }

    @Override
    public void run() {
        AVChatManager.getInstance().setVideoCacheModel(Integer.parseInt(userIdText));
    }
}
