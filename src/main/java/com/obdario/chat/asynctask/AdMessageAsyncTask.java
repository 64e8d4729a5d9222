/*
 * Fetches the ad message from the server in the background and turns the reply into success or
 * error callbacks. doInBackground yields a parsed AdMessageBean or null. onPostExecute then routes
 * that result by its errno through the callback and taskError inherited from BaseAsyncTask.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.entity.AdMessageBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class AdMessageAsyncTask extends BaseAsyncTask {

	public AdMessageAsyncTask(AsyncTaskCallback listener) {
		super(listener);
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpNet.HttpResult result = ApiRequests.adMessage();
		String responseString = null;
		// A failed request or a non-200 status leaves the body null, so the blank check below
		// returns null instead of parsing.
		if (result.success && result.code == HttpURLConnection.HTTP_OK) {
			responseString = result.body;
		}
		if (!CommonUtils.isBlank(responseString)) {
			AdMessageBean m = jsonParser.parse(responseString, AdMessageBean.class);
			return m;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result1) {
		AdMessageBean result = (AdMessageBean) result1;
		if (callback == null)
			return;
		// A null result, from a failed request, a blank body or a parse that gave nothing, fires
		// neither callback, so the caller hears nothing.
		if (result != null) {
			if (result.getErrno() == 0) {
				callback.doAfterAscTaskSuccess(result);
			} else {
				taskError.setErrno(result.getErrno());
				taskError.setContent(result.getContent());
				callback.doAfterAscTaskError(taskError);
			}
		}
	}
}
