/*
 * Sends an answer with param[0] and param[1] and returns the raw response body. It returns an
 * empty string when the call fails or has no body. onPostExecute wraps the text as "result" and
 * delivers it with code 11 to any listener still alive.
 */
package com.obdario.chat.asynctask;

import app.log.AppUtils;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;

public class StringResultTask2 extends AsyncTask{
	private WeakReference<ParamsCallback> listener;

	public StringResultTask2(ParamsCallback callback) {
		listener = new WeakReference<>(callback);
	}

	@Override
	protected Object doInBackground( Object[] params) throws JSONException {
		// Starting from "" means the task never returns null, so the cast and map in onPostExecute
		// always get a string.
		String         result = "";

		String[] param = (String[]) params;

		HttpNet.HttpResult httpResult = ApiRequests.answerQuestion(param[0], param[1]);

		String responseBody = null;
		// A failed call or a non-200 code returns the empty string at once.
		if (!httpResult.success || httpResult.code != 200) {
			return result;
		}
		responseBody = httpResult.body;

		if (responseBody != null) {
			result = responseBody;
		}
		return result;
	}

	@Override
	protected void onPostExecute( Object rlt ) {
		HashMap map = AppUtils.mapOfStringPair("result", (String) rlt);
		if (listener != null) {
			ParamsCallback callback = listener.get();
			// Unlike the other tasks, the listener's class is not checked here.
			if (callback != null) {
				callback.onResult(
						11,
						map);
			}
		}
	}

}
