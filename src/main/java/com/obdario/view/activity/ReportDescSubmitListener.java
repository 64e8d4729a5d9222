/*
 * Submit handler for the report description screen that shows a loading dialog and then calls
 * submitReport.
 */
package com.obdario.view.activity;

import android.view.View;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.util.StringUtil2;

class ReportDescSubmitListener implements View.OnClickListener {
    final ReportPhotosDescAcivity activity;

    ReportDescSubmitListener(ReportPhotosDescAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Blank text is rejected with a toast only when reportType is 0, so other report types may
        // submit with no text.
        if (StringUtil2.isEmpty(StringUtils2.emptyToDefault(this.activity.contentEdit.getText().toString()).trim()) && this.activity.reportType == 0) {
            ToastUtils.showToast("请输入内容");
        } else {
            this.activity.showLoadingDialog(true, true);
            this.activity.submitReport();
        }

    }
}
