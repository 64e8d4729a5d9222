/*
 * Fetches intimacy data for the given user id through ApiRequests.a_get_imprint, and parses the
 * reply into an IntimateBean with AppUtils.parseJsonObject.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.model.bean.IntimateBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * 获取我与某人的亲密关系AsyncTask。
 */
public class IntimateAsyncTask extends BaseAsyncTask {

	private String userId;

	public IntimateAsyncTask(AsyncTaskCallback<IntimateBean> listener, String userId) {
		super(listener);
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {

		HttpNet.HttpResult result = ApiRequests.a_get_imprint(userId);

		String responseString = null;
		// Only a 200 reply with a non-null, non-blank body is parsed. In every other case the task
		// returns null.
		if (result.success && result.code == HttpURLConnection.HTTP_OK && result.body != null) {
			responseString = result.body;
		}
		if (!CommonUtils.isBlank(responseString)) {
			return AppUtils.parseJsonObject(responseString, IntimateBean.class);
		}
		return null;
	}
}
