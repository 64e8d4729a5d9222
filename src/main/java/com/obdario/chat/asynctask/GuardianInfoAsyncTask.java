/*
 * Loads guardian info for a user, optionally relative to a target, and parses the reply into a
 * GuardianInfoResult. It returns null when the request fails, the status is not 200, or the body
 * is blank.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.data.bean.GuardianInfoResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class GuardianInfoAsyncTask extends BaseAsyncTask {

	private String userId;
	/**
	 * Defaults to the empty string, so the single-user constructor still passes a non-null target
	 * to the request.
	 */
	private String targetId = "";

	public GuardianInfoAsyncTask(AsyncTaskCallback<GuardianInfoResult> listener, String userId) {
		super(listener);
		this.userId = userId;
	}

	public GuardianInfoAsyncTask(AsyncTaskCallback<GuardianInfoResult> listener, String userId, String targetId) {
		super(listener);
		this.userId = userId;
		this.targetId = targetId;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpNet.HttpResult result = ApiRequests.getUserGuardInfo(userId, targetId);
		String responseString = null;
		if (result.success && result.code == HttpURLConnection.HTTP_OK) {
			responseString = result.body;
		}
		if (!CommonUtils.isBlank(responseString)) {
			return jsonParser.parse(responseString, GuardianInfoResult.class);
		}
		return null;
	}
}
