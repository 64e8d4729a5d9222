/*
 * On a click, unchecks agreeCheckBox and shows a toast saying that the feature is paused for
 * system maintenance.
 */
package com.obdario.live.streaming.Fragment;

import android.view.View;

import com.rensavio.android.sdk.helper.toast.ToastUtils;

class MaintenanceClickListener implements View.OnClickListener {
    final ContentFragment fragment;

    MaintenanceClickListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.agreeCheckBox.setChecked(false);
        ToastUtils.showToast("系统维护中，暂停使用该功能");
    }
}
