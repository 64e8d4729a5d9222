/*
 * Fetches the details of one gift by id, optionally for a given user, and parses the reply into a
 * GiftResult. A failed request, a non-200 status, or a missing or blank body yields null.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class GiftAsyncTask extends BaseAsyncTask {

	private String giftId;
	private String userId;
	/**
	 * The parameter named code is stored as the gift id. When no user is given, userId is the
	 * empty string rather than null when the request is built.
	 */
	public GiftAsyncTask(String code, AsyncTaskCallback<GiftResult> listener) {
		super(listener);
		this.giftId = code;
		userId = "";
	}

	public GiftAsyncTask(String code, String userId, AsyncTaskCallback<GiftResult> listener) {
		super(listener);
		this.giftId = code;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpNet.HttpResult result = ApiRequests.getGiftDetail(giftId, userId);
		String responseString = null;
		if (result.success && result.code == HttpURLConnection.HTTP_OK && result.body != null) {
			responseString = result.body;
		}
		if (!CommonUtils.isBlank(responseString)) {
			return jsonParser.parse(responseString, GiftResult.class);
		}
		return null;
	}

}
