/*
 * Handles the phone-number pre-fetch result. Status 200 fills and shows the quick-bind panel and
 * hides manual entry. Any other status, or a null result, falls back to the manual bind view.
 */
package com.obdario.view.activity;

import android.view.View;

import androidx.annotation.Nullable;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.tencent.bugly.crashreport.BuglyLog;

import org.json.JSONObject;

class BindMobileOneLoginListener extends AbstractOneLoginListener {
    final BindMobileActivity activity;

    BindMobileOneLoginListener(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(@Nullable JSONObject result) {
        // The waiting dialog is dismissed first, whatever the outcome.
        activity.dismissCustomizeDialog();
        if (result != null) {
            int jcStatus = result.optInt("status");
            if (jcStatus == 200) {
                activity.showQuickPhoneInfo(result);
                activity.quickPhoneLayout.setVisibility(View.VISIBLE);
                activity.editPhoneLayout.setVisibility(View.GONE);
                // Returning here skips the manual-view fallback at the end of the method.
                return;
            } else {
                // On failure the errorCode is both written to the crash log, with the result JSON,
                // and reported as a hint.
                String errorCode = result.optString("errorCode");
                BuglyLog.e(AppUtils.concatTwo("\u6781\u9a8c\u9884\u53d6\u53f7", errorCode), AppUtils.newStringBuilder("\u7ed1\u5b9a \uff1a").append(result.toString()).toString());
                CommonUtils.reportHint("\u6781\u9a8c\u9884\u53d6\u53f7" + errorCode);
            }
        }
        // Reached for a null result or for any status other than 200.
        activity.showManualBindView();
    }
}
