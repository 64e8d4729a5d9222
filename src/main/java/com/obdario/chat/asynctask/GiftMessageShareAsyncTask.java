/*
 * Requests share info for a gift message and delivers it to a ParamsCallback that is held only
 * weakly. This task unwraps the JSON itself: the reply must carry errno 0, and only its data
 * object is turned into a GiftMessageShareInfo. onPostExecute builds the result map even when the
 * info is null. It skips delivery only when the listener has been collected.
 */
package com.obdario.chat.asynctask;

import com.google.gson.Gson;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.entity.GiftMessageShareInfo;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.util.StringUtil2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取礼物消息分享信息的AsyncTask。
 */
public class GiftMessageShareAsyncTask extends AsyncTask {
	private WeakReference<ParamsCallback> listenerRef;

	public GiftMessageShareAsyncTask(ParamsCallback listener) {
		super();
		listenerRef = new WeakReference<>(listener);
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		// Both execute arguments must be Strings. They are passed to shareGift in the order given.
		HttpNet.HttpResult httpResult = ApiRequests.shareGift((String) params[0], (String) params[1]);
		String body = null;
		if (httpResult.success && httpResult.code == HttpURLConnection.HTTP_OK) {
			body = httpResult.body;
		}
		if (body != null && !StringUtil2.isEmpty(body)) {
			try {
				JSONObject jsonObject = CommonUtils.parseJsonObject(body, false);
				// A reply without errno, or with a nonzero errno, falls through to null. A missing
				// data object throws JSONException, which is caught here and also gives null.
				if (jsonObject != null && jsonObject.has("errno") && 0 == jsonObject.getInt("errno")) {
					return new Gson().fromJson(jsonObject.getJSONObject("data").toString(), GiftMessageShareInfo.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		GiftMessageShareInfo info = (GiftMessageShareInfo) result;
		Map<String, Object> params = new HashMap<>();
		params.put("giftMessageShareInfo", info);
		if (listenerRef != null) {
			ParamsCallback listener = listenerRef.get();
			if (listener != null) {
				listener.onResult(1881, params);
			}
		}
	}
}
