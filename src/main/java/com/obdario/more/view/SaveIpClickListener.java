/*
 * Saves a server address typed into SetIpActivity. It requires both the IP and port fields to be
 * non-empty, stores them in preferences, applies them through the activity's saveIp, asks
 * SipManager for the server list, and then closes the screen.
 */
package com.obdario.more.view;

import android.view.View;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.common.util.StringUtils2;
import com.calmevik.sip.SipManager;

class SaveIpClickListener implements View.OnClickListener {
    final SetIpActivity activity;

    SaveIpClickListener(SetIpActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // If either field is empty, a toast is shown and nothing is saved; the screen stays open.
        if (StringUtils2.isNullOrEmpty(activity.ipEdit.getText().toString()) || StringUtils2.isNullOrEmpty(activity.portEdit.getText().toString())) {
            ToastUtils.show("ip端口不能为空");
            return;
        }
        String ip = activity.ipEdit.getText().toString();
        String port = activity.portEdit.getText().toString();
        // The keys "setIp" and "setIpPort" hold the raw text; the port is not parsed into a number
        // here.
        activity.preferenceHelper.setStringValue("setIp", ip);
        activity.preferenceHelper.setStringValue("setIpPort", port);
        activity.saveIp(ip, port);
        ToastUtils.show("设置成功");
        // This call follows the saves, so the server list request comes after the new address is
        // stored.
        SipManager.getInstance().getServerIpList(1);
        activity.finish();
    }
}
