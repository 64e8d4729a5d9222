/*
 * Sends a light request for the user, target and session given at construction, and parses the
 * reply into a BoomLightBean. A reply with a nonzero errno is still returned. It is also stored as
 * data on the inherited taskError, so the error path can read it.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.model.bean.BoomLightBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class BoomLightAsyncTask extends BaseAsyncTask {

	private String userId;
	private String targetId;
	private String sessionId;

	public BoomLightAsyncTask(AsyncTaskCallback<BoomLightBean> listener, String userId, String targetId, String sessionId) {
		super(listener);
		this.userId = userId;
		this.targetId = targetId;
		this.sessionId = sessionId;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {

		HttpNet.HttpResult result = ApiRequests.postLight(userId, targetId, sessionId);

		String responseString = null;
		// Only a 200 reply that has a body is parsed. Every other outcome makes doInBackground
		// return null.
		if (result.success && result.code == HttpURLConnection.HTTP_OK && result.body != null) {
			responseString = result.body;
		}
		if (!StringUtils2.isNullOrEmpty(responseString)) {
			BoomLightBean boomLightBean = jsonParser.parse(responseString, BoomLightBean.class);
			if (boomLightBean != null) {
				if (boomLightBean.getErrno() != 0) {
					taskError.setData(boomLightBean);
				}
			}
			return boomLightBean;
		}
		return null;
	}
}
