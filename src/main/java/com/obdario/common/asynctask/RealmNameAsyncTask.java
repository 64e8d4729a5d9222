/*
 * Fetches the server domain configuration. When errno is 0, it decrypts "data" and stores it as
 * both baseUrl and reserve_baseUrl in PrefsStore. It also decrypts "help_data" and passes it to
 * ApiRequests.saveSdkHelpInfo when it is not blank. Each path returns "", so callers learn nothing
 * from the result and must read the stored preferences.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.weihua.http.MyCrpty;

import org.json.JSONException;
import org.json.JSONObject;

public class RealmNameAsyncTask extends AsyncTask {
	@Override
	protected Object doInBackground(Object[] objects) throws JSONException {
		String[] strarr = (String[])objects;
		HttpNet.HttpResult result =ApiRequests.getRealmNameInterface();
		String jsonData = null;
		if (result.success && result.code == 200) {
			jsonData = result.body;
		}
		if (!StringUtils2.isNullOrEmpty(jsonData)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonData);
				// A missing errno counts as -1, so nothing is stored.
				int errno = jsonObject.has("errno") ? jsonObject.getInt("errno"): -1;
				if (errno == 0) {
					if (jsonObject.has("data")) {
						// jsonData is reused to hold the decrypted domain in place of the raw
						// body.
						jsonData = MyCrpty.serverCrptyDecryp(jsonObject.getString("data"), "SERVER_KEY_PLACEHOLDER");
						Logger.logWithCategory(0, "GetRealmNameAsyncTask", "域名", "data:" + jsonData);
						final String realmName = jsonData;
						// Both keys get the same decrypted value.
						PrefsStore.saveString("baseUrl", realmName);
						PrefsStore.saveString("reserve_baseUrl", realmName);
						Logger.logWithCategory(0, "GetRealmNameAsyncTask", "域名", "baseUrl:" + realmName);
						Logger.logWithCategory(0, "GetRealmNameAsyncTask", "域名", "reserve_baseUrl:" + realmName);
					}
					// Checked independently of "data", so a response carrying only help_data still
					// updates the help info.
					if (jsonObject.has("help_data")) {
						String helpInf = jsonObject.getString("help_data");
						helpInf = MyCrpty.serverCrptyDecryp(helpInf, "SERVER_KEY_PLACEHOLDER");
						if (CommonUtils.isNotBlank(helpInf)) {
							Logger.logWithCategory(0, "GetRealmNameAsyncTask", "域名", "helpInf:" + helpInf);
							ApiRequests.saveSdkHelpInfo(helpInf);
						}
					}
				}
			} catch (JSONException e) {
				// 解析失败时忽略
			}
		}
		return "";
	}

	/**
	 * Left empty, so nothing runs on the UI thread before the request.
	 */
	@Override
	protected void onPreExecute() {
	}
}
