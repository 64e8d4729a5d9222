/*
 * Callback for an image upload to OSS. On success, the file name is registered with the server
 * through UploadOssFileAsynacTask. The returned id is then either stored as a position message's
 * map URL or becomes the message body. The message is sent through WeihuaInterface and saved
 * locally. Every failure path marks the message with state 4 in memory and in the DAO, and
 * refreshes the message list on the UI thread.
 */
package com.obdario.chat.activity;

import android.net.Uri;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.chat.asynctask.UploadOssFileAsynacTask;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.util.StringUtils2;
import com.weihua.interfaces.WeihuaInterface;
import com.yalantis.ucrop.util.FileUtils;

// 聊天图片上传回调
class ChatImageUploader implements AliOssHelper.UploadCallback {
    final NewChatActivity activity;
    final ChatMessage message;

    ChatImageUploader(NewChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onUploadSuccess(String url, Uri uri, String fileName) {
        Logger.log("NewChatActivity", "URL===" + url + " path==" + uri + " filename==" + fileName);
        // The server task expects the file name as a path with a leading slash, e.g. "abc.jpg"
        // becomes "/abc.jpg".
        String filePath = "/" + fileName;
        new UploadOssFileAsynacTask("image", filePath, "chat", false, message.getToUserid(), new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object result) {
                UploadOssFileAsynacTask.UploadFileBean resultBean = (UploadOssFileAsynacTask.UploadFileBean) result;
                // Only errno 0 counts as success; any other value takes the same state-4 route as
                // a network error.
                if (resultBean.getErrno() == 0) {
                    String remoteUrl = StringUtils2.emptyToDefault(resultBean.getMid());
                    String msgType = "LongText";
                    // A message carrying position info keeps its "LongText" type and only gets the
                    // map URL replaced; its body is untouched.
                    if (message.getUserExt() != null && message.getUserExt().getPositionInfo() != null) {
                        message.getUserExt().getPositionInfo().setMapUrl(remoteUrl);
                    } else {
                        // a picture goes out as ChatActivity.sendChatMessage sends one: the server's id as its body, under its own type
                        message.setBody(remoteUrl);
                        msgType = NewChatActivity.messageTypeName(message.getCommType());
                    }
                    // The local file name is blanked while the JSON is built, so the outgoing
                    // payload carries no local path. It is restored from the URI right after
                    // sending, so the stored copy can still find the file.
                    message.setLocalFileName("");
                    String toUserId = message.getToUserid();
                    // A blank recipient on the message falls back to the current chat partner.
                    String targetId = CommonUtils.isBlank(toUserId) ? NewChatActivity.chatUserId : toUserId;
                    WeihuaInterface.sendMessageByType(msgType, ChatMessageUtil.toClientMsgJson(message, msgType, activity.messageConfig), targetId);
                    message.setLocalFileName(FileUtils.getPath(AppContext.context, uri));
                    if (activity.chatMessageDao != null) {
                        activity.chatMessageDao.addOrUpdate(message);
                    }
                } else {
                    message.setState(4);
                    if (activity.chatMessageDao != null) {
                        activity.chatMessageDao.updateState(message.getMsgID(), 4);
                    }
                    // UI work is posted to the main thread because this callback is not guaranteed
                    // to run on it.
                    activity.runOnUiThread(new ChatRefreshRunnable(activity));
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                activity.handleErrorAction(error);
                message.setState(4);
                if (activity.chatMessageDao != null) {
                    activity.chatMessageDao.updateState(message.getMsgID(), 4);
                }
                // Refresh message list.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NewChatActivity.refreshMessageList(activity, activity.messageAdapter);
                    }
                });
            }
        }).execute(new String[0]);
    }

    @Override
    public void onUploadFailure(Uri uri, String fileName) {
        Logger.log("NewChatActivity", "onFailed_filePath===" + uri + " fileName==" + fileName);
        // Upload failures are reported through the same error handler as network errors, using a
        // NetError built here with code 404.
        activity.handleErrorAction(new NetError(404, ""));
        message.setState(4);
        if (activity.chatMessageDao != null) {
            activity.chatMessageDao.updateState(message.getMsgID(), 4);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Refresh message list.
                NewChatActivity.refreshMessageList(activity, activity.messageAdapter);
            }
        });
    }
}
