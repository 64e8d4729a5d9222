/*
 * Runnable that decides whether to keep looping the call animation after a play ends.
 */
package com.obdario.chat.view;

import com.obdario.common.service.FloatingAudioChatService;
import com.obdario.control.tools.AppLogs;

class ShowAnimRunnable implements Runnable {

    final ShowAnimCallback showAnimCallback;

    ShowAnimRunnable(ShowAnimCallback showAnimCallback) {
        this.showAnimCallback = showAnimCallback;
    }

    @Override
    public void run() {
        AppLogs.logWithLevel(5, "Tom", "showAnim(");
        // While FloatingAudioChatService.running is true, it replays on the chat view, passing
        // secondStream first and firstStream second.
        if ( FloatingAudioChatService.running ) {
            AnimCallback animCallback = showAnimCallback.startRunnable.animCallback;
            animCallback.chatView.playCallAnimation(animCallback.secondStream, animCallback.firstStream);
        }else {
            // Otherwise the call icon is tagged -1 and no further play is started.
            showAnimCallback.startRunnable.animCallback.chatView.callIcon.setTag(-1);
        }

    }
}
