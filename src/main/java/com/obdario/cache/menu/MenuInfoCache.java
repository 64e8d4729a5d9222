/*
 * Refreshes the bottom menu configuration. It first fetches the startup config synchronously and
 * copies its button_tabs value into PrefsStore. Only after that request has finished does it ask
 * UserLoginBiz to fetch and save the server config.
 */
package com.obdario.cache.menu;

import com.obdario.control.init.PrefsStore;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.userlogin.UserLoginBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面底部菜单（button_tabs）的本地配置
 */
public class MenuInfoCache {

	/** 从启动配置取回 button_tabs 存入配置表；取不到时保留原有的。服务端配置（含版本升级）随后取回保存 */
	public static void refreshMenuInfos() {
		refreshButtonTabs();
		// Runs even when the button_tabs refresh returned early or failed to parse.
		UserLoginBiz.fetchAndSaveConfig();
	}

	private static void refreshButtonTabs() {
		HttpNet.HttpResult result = ApiRequests.getDistributerCde();
		if (!result.success || result.code != 200 || result.body == null) {
			return;
		}
		try {
			JSONObject object = new JSONObject(result.body);
			// When the key is present, optString stores its value as text, including non-string
			// values. When the key is absent, the previously saved value is kept.
			if (object.has("button_tabs")) {
				PrefsStore.saveString("button_tabs", object.optString("button_tabs"));
			}
		} catch (JSONException e) {
			// A malformed body is only logged, and the stored button_tabs stays unchanged.
			e.printStackTrace();
		}
	}
}
