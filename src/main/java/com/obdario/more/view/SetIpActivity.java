/*
 * Keeps one host and port in preferences plus a history of host:port pairs. onCreate fills the two
 * fields from the "setIp" and "setIpPort" values and rebuilds the history from a single
 * comma-joined preference string into a ListView. saveIp moves a pair to the front of that
 * history, writes the joined string back and refreshes the list. The close, save and item-tap
 * listeners are separate classes that get this activity and call back into it.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseActivity;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置固定IP (debug): the host and port the SIP login uses; the pairs saved before are listed
 * as "host:port" and fill the fields when tapped.
 */
public class SetIpActivity extends BaseActivity {

    /**
     * The whole history lives under this one key as a comma-joined string, newest pair first.
     */
    private static final String KEY_IP_LIST = "setIpList";

    EditText ipEdit;
    EditText portEdit;
    SharePreferenceHelp preferenceHelper = SharePreferenceHelp.getInstance(ApplicationBase.instance);
    /**
     * This is the adapter's own backing list, so edits made here show up after a
     * notifyDataSetChanged with no new adapter.
     */
    List<String> ipList = new ArrayList<String>();
    private ArrayAdapter<String> ipAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_ip);
        ipEdit = findViewById(R.id.et_set_ip);
        portEdit = findViewById(R.id.et_set_ip_port);
        ipEdit.setText(StringUtils2.emptyToDefault(preferenceHelper.getStringValue("setIp")));
        portEdit.setText(StringUtils2.emptyToDefault(preferenceHelper.getStringValue("setIpPort")));
        findViewById(R.id.iv_set_ip_close).setOnClickListener(new SetIpCloseListener(this));
        findViewById(R.id.tv_set_ip_save).setOnClickListener(new SaveIpClickListener(this));

        String saved = preferenceHelper.getStringValue(KEY_IP_LIST);
        if (!StringUtils2.isNullOrEmpty(saved)) {
            // Empty pieces are skipped, so a stored value like "a:1,,b:2" still gives two rows.
            for (String item : saved.split(",")) {
                if (!StringUtils2.isNullOrEmpty(item)) {
                    ipList.add(item);
                }
            }
        }
        ListView listView = findViewById(R.id.lv_set_ip);
        ipAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ipList);
        listView.setAdapter(ipAdapter);
        listView.setOnItemClickListener(new SetIpItemClickListener(this));
    }

    /**
     * Puts "ip:port" first in the saved list (once) and stores the list.
     */
    void saveIp(String ip, String port) {
        String item = ip + ":" + port;
        // Removing first keeps each pair at most once: saving "h:80" into ["x:1","h:80"] gives
        // ["h:80","x:1"].
        ipList.remove(item);
        ipList.add(0, item);
        // The pairs are rejoined with no trailing comma, the same form the split in onCreate
        // reads.
        StringBuilder sb = new StringBuilder();
        for (String s : ipList) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s);
        }
        preferenceHelper.setStringValue(KEY_IP_LIST, sb.toString());
        ipAdapter.notifyDataSetChanged();
    }
}
