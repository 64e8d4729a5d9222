/*
 * Fetches the user info for the id in params[0] and parses it with GoldCoinJsonParser into the
 * shared ApplicationBase.userInfo. If the result has a non-empty userid, it is also saved under
 * "userid". Returns the raw body, or "" when there was no usable response.
 */
package com.obdario.common.asynctask;

import app.log.AppUtils;

import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.data.parser.GoldCoinJsonParser;

import org.json.JSONException;

public class InsertUserInfoAsyncTask extends AsyncTask {

	@Override
	protected Object doInBackground(Object[] objects) throws JSONException {
		String[] strarr = (String[])objects;
		// The caller must pass at least one String to execute.
		String userid = strarr[0];
		HttpNet.HttpResult result = ApiRequests.getUserInfo(userid);
		String jsonData = null;
		if (result.success && result.code == 200) {
			jsonData = result.body;
		}
		if (!StringUtils2.isNullOrEmpty(jsonData)) {
			// Assigned whenever the body is non-empty, so a parser result of null clears the
			// shared value.
			ApplicationBase.userInfo = new GoldCoinJsonParser().parseUserInfo(jsonData);
			if (null != ApplicationBase.userInfo && StringUtils2.isNotNullOrEmpty(ApplicationBase.userInfo.getUserid())) {
				AppUtils.logPrefValue(ApplicationBase.instance,"userid",AppUtils.newStringBuilder("=insertUserInfo="), 5,"Avery");
				AppUtils.saveUserInfo(ApplicationBase.instance, "userid", ApplicationBase.userInfo);
			}
		} else {
			// Failure is reported as "" rather than null.
			jsonData = "";
		}
		return jsonData;
	}
	
}
