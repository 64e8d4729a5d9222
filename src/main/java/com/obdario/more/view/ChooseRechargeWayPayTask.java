/*
 * Runs one payment for a prepared order string and reports the outcome to
 * ChooseRechargeWayActivity. run() calls PayTask.pay, which returns only after the payment flow
 * ends, wraps the returned string in a PayResult, and posts the handling to the UI thread with
 * runOnUiThread.
 */
package com.obdario.more.view;

import android.text.TextUtils;

import app.log.AppUtils;

import com.alipay.sdk.app.PayTask;
import com.seldalia.jinzuan.R;
import com.obdario.util.base64.PayResult;

class ChooseRechargeWayPayTask implements Runnable {
    final ChooseRechargeWayActivity activity;
    final String orderInfo;

    ChooseRechargeWayPayTask(ChooseRechargeWayActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayResult result = new PayResult(new PayTask(activity).pay(this.orderInfo, false));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.logAppendStringInt(AppUtils.newStringBuilder("resultObj.resultStatus=="), result.resultStatus, 5, "Dana");
                // Only resultStatus "9000" leads to onPaySuccess; any other value, null included,
                // takes the failure branch.
                if (TextUtils.equals(result.resultStatus, "9000")) {
                    ChooseRechargeWayPayTask.this.activity.onPaySuccess();
                } else {
                    ChooseRechargeWayActivity chooseActivity = ChooseRechargeWayPayTask.this.activity;
                    // formIndex 1 selects the first failure text and every other value the second,
                    // both shown with the failure icon.
                    chooseActivity.showToast2(chooseActivity.formIndex == 1
                            ? "\u8d2d\u4e70\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"
                            : "\u5145\u503c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5",
                            R.drawable.ms_failure_icon);
                }
            }
        });
    }
}
