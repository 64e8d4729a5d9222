package com.obdario.family.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import app.log.AppUtils;
import java.util.HashMap;
import org.json.JSONException;

/**
 * Publishes a family's (or a chat room's) announcement. Params: the family id, then the text. The
 * listener gets result code 8 with the reply under "resultStr".
 */
public class FamilyNoticeTask extends AsyncTask {
	private ParamsCallback listener = null;
	/** true for a chat room's announcement (roomtype=room) */
	private boolean isFamilyChat;

	public FamilyNoticeTask(ParamsCallback listener, boolean isFamilyChat) {
		this.listener = listener;
		this.isFamilyChat = isFamilyChat;
	}

	@Override
	protected Object doInBackground(Object... objects) throws JSONException {
		String[] strings = (String[]) objects;
		HttpNet.HttpResult result = ApiRequests.setFamilyAnnounce(strings[0], strings[1], isFamilyChat);
		// Failures are passed on as null, as FamilyOperationAsyncTask does.
		return result != null && result.success && result.code == 200 ? result.body : null;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(Object response) {
		HashMap map = AppUtils.mapOfStringPair("resultStr", (String) response);
		if (listener != null) {
			listener.onResult(8, map);
		}
	}
}
