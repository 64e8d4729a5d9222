/*
 * Pulls call-invite info for a user and a target in the background. It returns that info parsed as
 * a CallInviteServerBean, or null when the request fails, the status is not 200, or the body is
 * missing or blank.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.entity.CallInviteServerBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * 拉取通话邀请的AsyncTask。
 */
public class CallInviteAsyncTask extends BaseAsyncTask {
	private String userId;
	private String targetId;
	/**
	 * Because the field is static, one value is shared by every instance. Because it is volatile,
	 * a write on one thread is visible to others. This class itself never reads or writes it.
	 */
	public static volatile boolean sending;

	public CallInviteAsyncTask(AsyncTaskCallback<CallInviteServerBean> listener, String userId, String targetId) {
		super(listener);
		this.userId = userId;
		this.targetId = targetId;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpNet.HttpResult result = ApiRequests.callInviteInfo(userId,targetId);
		String responseString = null;
		if (result.success && result.code == HttpURLConnection.HTTP_OK && result.body != null) {
			responseString = result.body;
		}
		if (!CommonUtils.isBlank(responseString)) {
			return jsonParser.parse(responseString, CallInviteServerBean.class);
		}
		return null;
	}
}
