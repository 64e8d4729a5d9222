/*
 * Fills the IP and port fields from a tapped saved entry of the form host:port.
 */
package com.obdario.more.view;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.common.util.StringUtils2;

class SetIpItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SetIpActivity activity;

    SetIpItemClickListener(SetIpActivity setIpActivity) {
        this.activity = setIpActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String ipAndPort = this.activity.ipList.get(position);
        if (!StringUtils2.isNullOrEmpty(ipAndPort)) {
            // An entry with no colon leaves both fields unchanged. With more than one colon, only
            // the first two pieces are used; for example, "h:80" sets ip to h and port to 80. An
            // empty piece leaves its field as it was.
            String[] split = ipAndPort.split(":");
            if (split.length > 1) {
                String ip = split[0];
                if (!StringUtils2.isNullOrEmpty(ip)) {
                    this.activity.ipEdit.setText(ip);
                }
                String portText = split[1];
                if (!StringUtils2.isNullOrEmpty(portText)) {
                    this.activity.portEdit.setText(portText);
                }
            }
        }
    }
}
