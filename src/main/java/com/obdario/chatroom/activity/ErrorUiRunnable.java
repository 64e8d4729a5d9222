/*
 * Refreshes message states on the callback's activity; OssUploadCallback posts it through
 * runOnUiThread after a failed send.
 */
package com.obdario.chatroom.activity;

class ErrorUiRunnable implements Runnable {

    final OssUploadCallback callback;

    ErrorUiRunnable(OssUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ChatRoomChatActivity.refreshMessageState(callback.activity);
    }
}
