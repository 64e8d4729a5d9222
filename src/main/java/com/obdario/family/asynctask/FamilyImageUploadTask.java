package com.obdario.family.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import app.log.AppUtils;
import java.util.HashMap;
import org.json.JSONException;

/**
 * Uploads a family picture (the family's stamp). Params: the local file path, then the family id
 * ("" while the family is being created). The listener gets result code 101 with the reply under
 * "resultStr"; the reply's "url" is the uploaded picture.
 */
public class FamilyImageUploadTask extends AsyncTask {
	private ParamsCallback listener = null;

	public FamilyImageUploadTask(ParamsCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object... objects) throws JSONException {
		String[] strings = (String[]) objects;
		HttpNet.HttpResult result = ApiRequests.uploadFamilyFile(strings[0], strings.length > 1 ? strings[1] : "", false);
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
			listener.onResult(101, map);
		}
	}
}
