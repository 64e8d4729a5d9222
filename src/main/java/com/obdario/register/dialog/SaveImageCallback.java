/*
 * Receives the outcome of the QR image download started by GetInvitationDialog. Every callback
 * except onStatus shows a toast and closes the dialog's progress spinner when present; a non-blank
 * path also adds the file to the gallery.
 */
package com.obdario.register.dialog;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.callback.ResultCallback;
import com.obdario.control.init.ApplicationBase;

class SaveImageCallback extends ResultCallback {
    final GetInvitationDialog dialog;

    SaveImageCallback(GetInvitationDialog getInvitationDialog) {
        this.dialog = getInvitationDialog;
    }

    @Override
    public void onStatus(int i) {
    }

    @Override
    public void onProgress(int i) {
        // Shows the same toast as a blank path in onResult and closes the spinner on any progress
        // report.
        ToastUtils.showToast("保存失败");
        if (this.dialog.progressDialog != null) {
            this.dialog.progressDialog.dismiss();
        }
    }

    @Override
    public void onResult(String path) {
        if (CommonUtils.isNotBlank(path)) {
            ToastUtils.showToast("保存成功");
            if (this.dialog.progressDialog != null) {
                this.dialog.progressDialog.dismiss();
            }
            BitmapUtil.saveToGallery(ApplicationBase.instance, path);
            return;
        }
        ToastUtils.showToast("保存失败");
        if (this.dialog.progressDialog != null) {
            this.dialog.progressDialog.dismiss();
        }
    }
}
