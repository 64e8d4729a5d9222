/*
 * Handles the result of uploading a chat message's local file to OSS. On success it starts a
 * second upload task, named with the file name and a room-type label. When that task answers with
 * errno 0, it stores the returned mid as the map URL and sends the message as LongText on the
 * activity's channel. Every failure path sets the message state to 4 and refreshes message states
 * on the UI thread.
 */
package com.obdario.chatroom.activity;

import android.net.Uri;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.chat.asynctask.UploadOssFileAsynacTask;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.util.StringUtils2;
import com.weihua.interfaces.WeihuaInterface;

class OssUploadCallback implements AliOssHelper.UploadCallback {

    final String ossKey;
    final ChatMessage message;
    final ChatRoomChatActivity activity;
    /**
     * Kept so the message's local file name can be put back after it is blanked for sending.
     */
    final String localFileName;

    OssUploadCallback(ChatRoomChatActivity activity, ChatMessage message, String ossKey, String localFileName) {
        this.activity = activity;
        this.message = message;
        this.ossKey = ossKey;
        this.localFileName = localFileName;
    }

    @Override
    public void onUploadSuccess(String path, Uri filePath, String fileName) {
        Logger.debug("ChatRoomChatActivity", "URL===" + path + " path==" + filePath + " filename==" + fileName);
        String urlFileName = "/" + fileName;
        int roomType = activity.roomType;
        // Room type 0 gives family, 2 gives myroom, and any other value, such as 1, gives
        // roomchat.
        String miduploadtype = roomType == 0 ? "family" : roomType == 2 ? "myroom" : "roomchat";
        // 上传mid图片
        UploadOssFileAsynacTask asynacTask = new UploadOssFileAsynacTask("image", urlFileName, miduploadtype, true, activity.roomId,
                new AsyncTaskCallback() {
                    @Override
                    public void doAfterAscTaskError(NetError netError) {
                        // Only this error path reports through handleErrorAction; a non-zero errno
                        // below just marks the message failed.
                        activity.handleErrorAction(netError);
                        message.setState(4);
                        activity.runOnUiThread(new ErrorUiRunnable(OssUploadCallback.this));
                    }

                    @Override
                    public void doAfterAscTaskSuccess(Object result) {
                        UploadOssFileAsynacTask.UploadFileBean uploadFileBean = (UploadOssFileAsynacTask.UploadFileBean) result;
                        if (uploadFileBean.getErrno() == 0) {
                            String mapUrl = StringUtils2.emptyToDefault(uploadFileBean.getMid());
                            // The map URL is set only when the message carries both user ext and
                            // position info.
                            if (message.getUserExt() != null && message.getUserExt().getPositionInfo() != null) {
                                message.getUserExt().getPositionInfo().setMapUrl(mapUrl);
                            }
                            // The name is blank only while the client JSON is built, so the sent
                            // payload carries an empty local file name; it is restored right after
                            // so the message object keeps it.
                            message.setLocalFileName("");
                            WeihuaInterface.sendMessageByType("LongText", ChatMessageUtil.toClientMsgJson(message, "LongText", activity.sendBean.init.role, ossKey, null, false), activity.channelName);
                            message.setLocalFileName(localFileName);
                        } else {
                            message.setState(4);
                            activity.runOnUiThread(new ErrorUiRunnable(OssUploadCallback.this));
                        }
                    }
                });
        asynacTask.executeTask(new String[0]);
    }

    @Override
    public void onUploadFailure(Uri filePath, String fileName) {
        Logger.debug("ChatRoomChatActivity", "onFailed_filePath===" + filePath + " fileName==" + fileName);
        // A failed OSS upload is reported as a 404 NetError carrying a network-error message.
        activity.handleErrorAction(new NetError(404, "网络异常，请检查网络"));
        message.setState(4);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatRoomChatActivity.refreshMessageState(activity);
            }
        });
    }
}
