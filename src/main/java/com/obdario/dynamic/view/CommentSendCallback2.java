/*
 * Handles the server reply to sending a comment from Dynamic_CommentsList. Cancel, finish and
 * success each clear the list's isSending flag so another send can start, while errors are logged
 * and shown as a failure toast. A non-empty reply is parsed as JSON. When its errno is 0, the new
 * comment id and dateline go to onCommentPublished, the keyboard is hidden and ACTION_COMMENT_SENT
 * is broadcast. Any other errno shows the reply's content as an error.
 */
package com.obdario.dynamic.view;

import android.content.Intent;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.google.android.gms.internal.AppHelper;
import com.obdario.common.JsonResponseCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.service.log.ErrorLogger;

import org.json.JSONObject;
import org.xutils.common.Callback;

class CommentSendCallback2 extends JsonResponseCallback<String> {
    final Dynamic_CommentsList commentsList;

    CommentSendCallback2(Dynamic_CommentsList commentsList) {
        this.commentsList = commentsList;
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
        this.commentsList.isSending = false;
    }

    @Override
    public void onError(Throwable th, boolean isOnCallback) {
        ErrorLogger.log(th);
        this.commentsList.GetToast(true).setError(true);
        this.commentsList.GetToast(true).setText("发送失败(1)").show(3);
    }

    @Override
    public void onFinished() {
        this.commentsList.isSending = false;
    }

    @Override
    public void onSuccess2(String result) {
        this.commentsList.isSending = false;
        // A null or empty reply changes nothing beyond clearing the flag.
        if (StringUtils2.isNotNullOrEmpty(result)) {
            JSONObject json = CommonUtils.parseJsonObject(result, false);
            // A missing errno yields -1, so it is handled as a failure.
            int errno = CommonUtils.optInt(json, "errno", -1);
            String err = CommonUtils.optString(json, "content");
            if (errno == 0) {
                String strId = CommonUtils.optString(json, "comment_id");
                String strDateline = CommonUtils.optString(json, "dateline");
                this.commentsList.onCommentPublished(strId, strDateline);
                AppHelper.hideKeyboard(this.commentsList, this.commentsList.inputEdit);
                // The return skips the error toast below, which is reached only for a non-zero
                // errno.
                this.commentsList.sendBroadcast(new Intent(BroadcastActions.ACTION_COMMENT_SENT));
                return;
            }
            ToastUtils.showError(err);
        }
    }
}
