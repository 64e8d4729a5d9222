/*
 * Handles the server reply to a comment posted from DynamicNoticeListActivity. Cancel, finish and
 * success each clear the activity's sending flag, and network errors are logged and shown as a
 * failure toast. A non-empty reply is parsed as JSON, and on errno 0 the input is cleared and
 * hidden along with the keyboard. Any other errno shows the reply's content as an error.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.google.android.gms.internal.AppHelper;
import com.obdario.common.JsonResponseCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.service.log.ErrorLogger;

import org.json.JSONObject;
import org.xutils.common.Callback;

class NoticeCommentCallback extends JsonResponseCallback<String> {
    final DynamicNoticeListActivity activity;

    NoticeCommentCallback(DynamicNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
        this.activity.sending = false;
    }

    @Override
    public void onError(Throwable th, boolean isOnCallback) {
        ErrorLogger.log(th);
        this.activity.GetToast(true).setError(true);
        this.activity.GetToast(true).setText("发送失败(1)").show(3);
    }

    @Override
    public void onFinished() {
        this.activity.sending = false;
    }

    @Override
    public void onSuccess2(String result) {
        this.activity.sending = false;
        // A null or empty reply changes nothing besides clearing the flag.
        if (StringUtils2.isNotNullOrEmpty(result)) {
            JSONObject json = CommonUtils.parseJsonObject(result, false);
            // A missing errno gives -1, which counts as a failure.
            int errno = CommonUtils.optInt(json, "errno", -1);
            String err = CommonUtils.optString(json, "content");
            if (errno == 0) {
                CommonUtils.optString(json, "comment_id");
                CommonUtils.optString(json, "dateline");
                // On errno 0 the input is emptied and the input layout hidden.
                // ToastUtils.showError below is reached only when errno is not 0.
                this.activity.inputEditText.setText("");
                AppHelper.hideKeyboard(this.activity, this.activity.inputEditText);
                this.activity.inputLayout.setVisibility(View.GONE);
            } else {
                ToastUtils.showError(err);
            }
        }
    }
}
