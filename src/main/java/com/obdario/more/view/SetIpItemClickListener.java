package com.obdario.more.view;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.common.util.StringUtils2;

/**
 * Fills the host and port fields from a saved "host:port" entry in the list.
 */
class SetIpItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SetIpActivity activity;

    SetIpItemClickListener(SetIpActivity setIpActivity) {
        this.activity = setIpActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String str = this.activity.ipList.get(i);
        if (!StringUtils2.isNullOrEmpty(str)) {
            String[] split = str.split(":");
            if (split.length > 1) {
                String str2 = split[0];
                // Empty parts leave the matching field unchanged.
                if (!StringUtils2.isNullOrEmpty(str2)) {
                    this.activity.ipEdit.setText(str2);
                }
                String str3 = split[1];
                if (!StringUtils2.isNullOrEmpty(str3)) {
                    this.activity.portEdit.setText(str3);
                }
            }
        }
    }
}
