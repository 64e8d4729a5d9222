/*
 * Handles the Geetest phone-number pre-fetch for binding and always closes the waiting dialog
 * first. On status 200 it shows the fetched phone info in the quick-bind layout and hides the
 * manual entry layout. Any other status logs and reports its error code. That case and a null
 * result both fall back to the manual bind view.
 */
package com.obdario.view.activity;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.tencent.bugly.crashreport.BuglyLog;

import org.json.JSONObject;

class BindMobileOneLoginListener2 extends AbstractOneLoginListener {
    final BindMobileActivityNew activity;

    BindMobileOneLoginListener2(BindMobileActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        // The dialog is dismissed before any check, so it closes on every outcome.
        activity.dismissCustomizeDialog();
        if (jsonObject != null) {
            int resultCode = jsonObject.optInt("status");
            if (resultCode == 200) {
                activity.showQuickPhoneInfo(jsonObject);
                activity.quickPhoneLayout.setVisibility(View.VISIBLE);
                activity.editPhoneLayout.setVisibility(View.GONE);
                // This return keeps the success case from reaching showManualBindView below.
                return;
            } else {
                String errorCode = jsonObject.optString("errorCode");
                BuglyLog.e("极验预取号" + errorCode, new StringBuilder("绑定 ：").append(jsonObject.toString()).toString());
                CommonUtils.reportHint("极验预取号" + errorCode);
            }
        }
        activity.showManualBindView();
    }
}
