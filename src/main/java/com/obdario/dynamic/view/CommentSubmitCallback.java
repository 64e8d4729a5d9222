/*
 * Handles the server response after a comment is submitted from the input screen. A zero errno
 * passes the new count, link text and comment list back to the activity, may send a guide message,
 * shows the server's content text and closes the screen. Any other errno only shows that text, and
 * a network error shows a fixed toast saying the send failed.
 */
package com.obdario.dynamic.view;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.google.android.gms.internal.AppHelper;
import com.obdario.common.JsonResponseCallback;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.HttpNet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

class CommentSubmitCallback extends JsonResponseCallback<String> {
    final InputCommentActivity activity;

    CommentSubmitCallback(InputCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess2(String result) {
        if (StringUtils2.isNotNullOrEmpty(result)) {
            JSONObject jsonObject = CommonUtils.parseJsonObject(result, false);
            // errno falls back to -1 when it is missing, so a response without it is handled as a
            // failure.
            int errno = CommonUtils.optInt(jsonObject, "errno", -1);
            String error = CommonUtils.optString(jsonObject, "content");
            if (errno == 0) {
                // An exception while reading or applying these fields is only printed; the guide
                // message, toast and finish below still run.
                try {
                    int commentCount = CommonUtils.optInt(jsonObject, "count", -1);
                    String lookCommentText = CommonUtils.optString(jsonObject, "look_comment_text");
                    // comment_list stays an empty string when the array is absent; otherwise the
                    // activity receives the array as JSON text.
                    String comment_list = "";
                    JSONArray comment_listArray = CommonUtils.optJsonArray(jsonObject, "comment_list");
                    if (comment_listArray != null) {
                        comment_list = comment_listArray.toString();
                    }
                    activity.setCommentResult(commentCount, lookCommentText, comment_list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommonUtils2.maybeSendGuideMessage(activity, jsonObject, activity.blogEntity, "2");
                // Even on success the content field is shown, through the same error-style toast.
                ToastUtils.showError(error);
                activity.finish();
            } else {
                ToastUtils.showError(error);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        HttpNet.getXutilsErrorCode(ex);
        AppHelper.showToast("发送失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
