/*
 * Loads a page of family members in the background and delivers the raw reply to a ParamsCallback
 * as a resultStr map entry with result code 101. An extra parameter given at construction is
 * passed as the last request argument; with the one-argument constructor it is null.
 */
package com.obdario.family.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import java.util.HashMap;

import org.json.JSONException;

public class FamilyPageAsyncTask extends AsyncTask {
	private ParamsCallback listener = null;
	private String extraParam;

	public FamilyPageAsyncTask(ParamsCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object... objects) throws JSONException {
		String[] strings = (String[])objects;
		// Needs four strings, and the second and third must be decimal integers or
		// Integer.parseInt throws NumberFormatException; for example "20" parses to 20, but ""
		// throws.
		HttpNet.HttpResult result = ApiRequests.familyMemberList(strings[0],Integer.parseInt(strings[1]),Integer.parseInt(strings[2]),strings[3],extraParam);
		String response = result.success && result.code == 200 ? result.body : null;
		if (StringUtils2.isNullOrEmpty(response)) {
			response = "";
		}

		return response;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(Object response) {
		HashMap map = AppUtils.mapOfStringPair("resultStr",(String)response);
		if (listener != null) {
			listener.onResult(101,map);
		}
	}

    public FamilyPageAsyncTask(ParamsCallback listener, String extra) {
        this.listener = listener;
        this.extraParam = extra;
    }
}
