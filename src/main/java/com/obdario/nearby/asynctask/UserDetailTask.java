/*
 * Loads one user's profile as seen by another user. It runs ApiRequests.getUserInfoWithCheck in
 * the background and parses the JSON body into a UserInfo for the callback given at construction.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.CallbackTask;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;

import org.json.JSONException;

public class UserDetailTask extends CallbackTask {

	private String userId; //用户 ID
	private String otherUserId; //查看的目标用户 ID

	public UserDetailTask(String userId, String otherUserId, AsyncTaskCallback<UserInfo> callback) {
		super(callback);
		this.userId = userId;
		this.otherUserId = otherUserId;
	}

	@Override
	protected Object doInBackground(Object[] objects) throws JSONException {
		String[] params = (String[]) objects;

		// A body is taken only from a successful result with HTTP code 200. Any other outcome
		// leaves the JSON null, and the task returns null.
		HttpNet.HttpResult apiresult = ApiRequests.getUserInfoWithCheck(this.userId, otherUserId);
		String usrdatjson = null;
		if (apiresult.success) {
			if (apiresult.code == 200) {
				usrdatjson = apiresult.body;
			}
		}
		UserInfo userInfo = null;
		if (!StringUtils2.isEmpty(usrdatjson)) {
			userInfo = jsonParser.parse(usrdatjson,UserInfo.class);
		}
		return userInfo;
	}

	@Override
	protected void onCancelled() {
	}

}
