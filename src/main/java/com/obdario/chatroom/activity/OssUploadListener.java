/*
 * Receives the result of uploading one chat message's file for one ChatRoomChatActivity. A failure
 * marks the message failed and refreshes the list on the UI thread. A success starts
 * UploadOssFileAsynacTask with the saved file path and a room-kind tag, and passes itself to
 * UploadResultCallback, which finishes the send.
 */
package com.obdario.chatroom.activity;

import android.net.Uri;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.chat.asynctask.UploadOssFileAsynacTask;
import com.obdario.chat.entity.ChatMessage;

class OssUploadListener implements AliOssHelper.UploadCallback {

    final ChatRoomChatActivity activity;
    final ChatMessage message;

    OssUploadListener(ChatRoomChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * A failed upload marks the message failed (state 4, in the database too when a dao exists) and
     * refreshes the list on the UI thread.
     */
    @Override
    public void onUploadFailure(Uri path, String bucketMethod) {
        Logger.log(ChatRoomChatActivity.class.getSimpleName(), "onFailed_filePath===" + path + " fileName==" + bucketMethod);
        message.setState(4);
        if (activity.chatDao != null) {
            activity.chatDao.updateState(message.getMsgID(), 4);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatRoomChatActivity.refreshMessageState(activity);
            }
        });
    }

    @Override
    public void onUploadSuccess(String url, Uri path, String fileNameForSave) {
        Logger.log(ChatRoomChatActivity.class.getSimpleName(), "URL===" + url + " path==" + path + " filename==" + fileNameForSave);

        // The saved name is turned into a root path, so "a.jpg" becomes "/a.jpg".
        String filePath = "/" + fileNameForSave;
        String type = "";
        // Only commType 1 is tagged "image"; for any other type both the type and the state stay
        // empty.
        if (message.getCommType() == 1) {
            type = "image";
        }
        String state = "";
        if ("image".equals(type)) {
            // roomType 0 gives "family", 2 gives "myroom", and any other value gives "roomchat".
            if (activity.roomType == 0) {
                state = "family";
            } else if (activity.roomType == 2) {
                state = "myroom";
            } else {
                state = "roomchat";
            }
        }
        // Passes the activity's roomId; the reply reaches UploadResultCallback, which reads the
        // message and activity back through this listener.
        UploadOssFileAsynacTask uploadOssFileAsynacTask = new UploadOssFileAsynacTask(type, filePath, state, true, activity.roomId, new UploadResultCallback(OssUploadListener.this));
        uploadOssFileAsynacTask.start(new String[0]);
    }
}
