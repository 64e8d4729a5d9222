/*
 * Reads the SIP server list saved under the "voip_conf" preference and turns each entry with a
 * non-empty ip into a SipServerInfo. getVoipList and getDefaultServerIp both go through
 * parseVoipList, and the latter keeps only entries whose "default" field is 1.
 */
package com.calmevik.sip;

import android.text.TextUtils;

import com.obdario.control.init.PrefsStore;
import com.weihua.entity.SipServerInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SIP 服务器列表<br>
 * 登录结果里的 voip_conf（UserLoginBiz 存入 PrefsStore）：服务器数组，每项 ip、port、transport，
 * 可带 default 标记默认服务器。列表里只有服务端给的地址，代码里不写固定地址。
 */
public class GetVoipBiz {

	/** 重新取服务器列表：登录时保存的 voip_conf */
	public List<SipServerInfo> getVoipList() {
		return parseVoipList(1);
	}

	/** 默认服务器：voip_conf 中标记 default 的项 */
	public List<SipServerInfo> getDefaultServerIp(int type) {
		List<SipServerInfo> defaults = new ArrayList<SipServerInfo>();
		for (SipServerInfo info : parseVoipList(type)) {
			if (info.isDefault()) {
				defaults.add(info);
			}
		}
		return defaults;
	}

	/** 解析保存的 voip_conf；type 为登录类型，列表对各类型相同 */
	public List<SipServerInfo> parseVoipList(int type) {
		List<SipServerInfo> list = new ArrayList<SipServerInfo>();
		String conf = PrefsStore.getString("voip_conf", "");
		if (TextUtils.isEmpty(conf)) {
			return list;
		}
		try {
			// The stored text may be a bare JSON array or an object holding the array under
			// "list"; a missing "list" gives null, and the loop then adds nothing.
			JSONArray servers = conf.trim().startsWith("[") ? new JSONArray(conf) : new JSONObject(conf).optJSONArray("list");
			for (int i = 0; servers != null && i < servers.length(); i++) {
				JSONObject server = servers.getJSONObject(i);
				if (!TextUtils.isEmpty(server.optString("ip"))) {
					list.add(new SipServerInfo(server.optString("ip"), server.optString("port"),
							server.optString("transport", "udp"), server.optInt("default") == 1));
				}
			}
		} catch (Exception e) {
			// Bad JSON ends parsing, but entries read before the failure stay in the returned
			// list.
			e.printStackTrace();
		}
		return list;
	}
}
