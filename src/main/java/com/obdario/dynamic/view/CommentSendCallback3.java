/*
 * Handles the server reply to sending a comment from Dynamic_Details_Activity. It clears the
 * activity's sending flag on cancel, finish and success, and shows a toast on error. A successful
 * reply may insert the new comment and send a guide message, and it always resets the express
 * checkbox.
 */
package com.obdario.dynamic.view;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.common.JsonResponseCallback;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.network.api.HttpNet;

import org.json.JSONObject;
import org.xutils.common.Callback;

class CommentSendCallback3 extends JsonResponseCallback<String> {
    final Dynamic_Details_Activity activity;

    CommentSendCallback3(Dynamic_Details_Activity dynamic_Details_Activity) {
        this.activity = dynamic_Details_Activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
        // Clearing sending lets the activity accept another send; onFinished clears it as well.
        this.activity.sending = false;
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        HttpNet.getXutilsErrorCode(throwable);
        com.google.android.gms.internal.AppHelper.showToast("发送失败");
    }

    @Override
    public void onFinished() {
        this.activity.sending = false;
    }

    @Override
    public void onSuccess2(String response) {
        this.activity.sending = false;
        if (StringUtils2.isNotNullOrEmpty(response)) {
            JSONObject parseJsonObject = CommonUtils.parseJsonObject(response, false);
            // A missing errno reads as -1, so only an explicit 0 counts as success; content is
            // shown as the toast either way.
            int optInt = CommonUtils.optInt(parseJsonObject, "errno", -1);
            String optString = CommonUtils.optString(parseJsonObject, "content");
            if (optInt == 0) {
                // The comment is inserted only when blog_common_data is present and is an object;
                // the toast and checkbox reset still happen without it.
                if (parseJsonObject.has("blog_common_data")) {
                    JSONObject optJsonObject = CommonUtils.optJsonObject(parseJsonObject, "blog_common_data");
                    if (optJsonObject != null) {
                        this.activity.insertComment(new GsonParser().parse(optJsonObject.toString(), CommentsInfo.class));
                    }
                }
                CommonUtils2.maybeSendGuideMessage(this.activity, parseJsonObject, this.activity.blogEntity, "2");
                this.activity.expressWasChecked = true;
                this.activity.expressCheckBox.setChecked(false);
                ToastUtils.showToast(optString);
                return;
            }
            // An empty response shows nothing.
            ToastUtils.showToast(optString);
        }
    }
}
