/*
 * Fetches one user's profile by id in the background and returns it parsed as a UserInfo. It
 * returns null when the request fails, the code is not 200 or the body is empty.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.CallbackTask;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.google.gson.Gson;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;

import app.log.AppUtils;

import org.json.JSONException;

public class UserInfoQueryTask extends CallbackTask {

	public UserInfoQueryTask(AsyncTaskCallback callback) {
		super(callback);
		new Gson();
	}

	@Override
	protected Object doInBackground(Object[] objects) throws JSONException {
		// The caller passes the user id as the first execute argument; an empty argument array
		// throws ArrayIndexOutOfBoundsException.
		String userId = ((String[]) objects)[0];

		HttpNet.HttpResult apiresult = ApiRequests.getUserInfo(userId);
		String usrdatjson = null;
		if (apiresult.success) {
			if (apiresult.code == 200) {
				usrdatjson = apiresult.body;
			}
		}
		UserInfo userInfo = null;
		if (!StringUtils2.isEmpty(usrdatjson)) {
			userInfo = AppUtils.parseJsonObject(usrdatjson,
					UserInfo.class);
		}
		return userInfo;
	}

	@Override
	protected void onCancelled() {
	}

}
