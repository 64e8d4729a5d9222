/*
 * Asks the server for the light state between a user and a target, both fixed at construction, and
 * parses the reply into a BoomLightCheckBean. Failed or empty replies give null. A parsed bean
 * whose errno is nonzero is also attached to taskError before it is returned.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.model.bean.BoomLightCheckBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class BoomLightCheckAsyncTask extends BaseAsyncTask {

	private String userId;
	private String targetId;

	public BoomLightCheckAsyncTask(AsyncTaskCallback<BoomLightCheckBean> listener, String userId, String targetId) {
		super(listener);
		this.userId = userId;
		this.targetId = targetId;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {

		HttpNet.HttpResult result = ApiRequests.checkLight(userId, targetId);

		String responseString = null;
		if (result.success && result.code == HttpURLConnection.HTTP_OK && result.body != null) {
			responseString = result.body;
		}
		if (!StringUtils2.isNullOrEmpty(responseString)) {
			BoomLightCheckBean checkBean = jsonParser.parse(responseString, BoomLightCheckBean.class);
			if (checkBean != null) {
				// errno is read directly as a field here. 0 means success, so only failing replies
				// are attached to taskError.
				if (checkBean.errno != 0) {
					taskError.setData(checkBean);
				}
			}
			return checkBean;
		}
		return null;
	}
}
