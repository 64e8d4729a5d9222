/*
 * Handles the reply of the upload task started by OssUploadListener, reaching the message and the
 * activity through that listener's fields. On errno 0 the server id becomes the message body, the
 * message is marked done and it is sent on the activity's channel. A non-zero errno or a task
 * error marks it failed with state 4, saving that when a dao exists.
 */
package com.obdario.chatroom.activity;

import com.rensavio.android.sdk.helper.NetworkUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.chat.asynctask.UploadOssFileAsynacTask;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.weihua.interfaces.WeihuaInterface;

class UploadResultCallback implements AsyncTaskCallback {

    final OssUploadListener listener;

    UploadResultCallback(OssUploadListener listener) {
        this.listener = listener;
    }

    /**
     * A task error (no reply, or an errno other than 0) marks the message failed: pace "0", state 4,
     * in the database too when a dao exists, and the list refreshed.
     */
    @Override
    public void doAfterAscTaskError(NetError netError) {
        // Pace "0" resets progress, and state 4 is the failed state also used by
        // OssUploadListener.
        listener.message.setPace("0");
        listener.message.setState(4);
        if (listener.activity.chatDao != null) {
            listener.activity.chatDao.updateState(listener.message.getMsgID(), 4);
        }
        ChatRoomChatActivity.refreshMessageState(listener.activity);
    }

    @Override
    public void doAfterAscTaskSuccess(Object result) {
        UploadOssFileAsynacTask.UploadFileBean uploadFileBean = (UploadOssFileAsynacTask.UploadFileBean) result;
        if (uploadFileBean.getErrno() == 0) {
            // The returned mid becomes the body, so the sent message carries the server's
            // reference and not a local path.
            String mid = StringUtils2.emptyToDefault(uploadFileBean.getMid());
            listener.message.setBody(mid);
            // Pace "100" and state 1 mark the upload as complete before the message is sent.
            listener.message.setPace("100");
            listener.message.setState(1);
            String type = "";
            if (listener.message.getCommType() == 1) {
                // The send type here is "Image" for commType 1 and empty for any other type.
                type = "Image";
            }
            // The JSON carries the sender role from the activity's sendBean and goes out on the
            // activity's channelName.
            WeihuaInterface.sendMessageByType(type, ChatMessageUtil.toClientMsgJson(listener.message, type, listener.activity.sendBean.init.role, null), listener.activity.channelName);
        } else {
            listener.message.setPace("0");
            listener.message.setState(4);
            if (listener.activity.chatDao != null) {
                listener.activity.chatDao.updateState(listener.message.getMsgID(), 4);
            }
            // The toast appears only when there is no network, so a server-side error with a
            // working connection fails silently.
            if (!NetworkUtils.isNetworkConnected(ApplicationBase.instance)) {
                ToastUtils.showToast("网络异常，请检查网络");
            }
        }
    }
}
