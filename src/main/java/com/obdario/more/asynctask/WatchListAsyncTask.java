/*
 * Loads one of two watch lists, chosen by the first execute param: 0 requests getWatchMe and any
 * other value requests getMyWatchList. The reply is parsed by GoldCoinJsonParser, and the list is
 * passed to the listener together with a success flag. The flag lives in a field that
 * doInBackground writes and onPostExecute reads.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.callback.ParamsCallback;
import com.obdario.more.entity.WatchEntity;
import com.obdario.more.view.WatchActivity;
import com.obdario.more.view.fragment.MyWatchFrament;
import com.obdario.more.view.fragment.WatchMeFrament;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.data.parser.GoldCoinJsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class WatchListAsyncTask extends AsyncTask {

	private ParamsCallback listener = null;
	/**
	 * Becomes "1" once a successful 200 reply is seen, even if the body is null and the list stays
	 * empty; otherwise "0".
	 */
	private String success = "0";

	public WatchListAsyncTask(ParamsCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] p) throws JSONException {
		// Reset at the start of each run so an earlier result cannot leak into this one.
		success = "0";
		// Params must be an Integer array; the first value selects the list.
		Integer arg0 = ((Integer[]) p)[0];
		HttpNet.HttpResult result = null;
		// Returned unchanged, as an empty list, when the request fails or the body is null.
		ArrayList<WatchEntity> watchList = new ArrayList<WatchEntity>();
		if (arg0 == 0) {
			result = ApiRequests.getWatchMe();
		} else {
			result = ApiRequests.getMyWatchList();
		}
		if (result.success && result.code == 200) {
			success = "1";
			String resultJson = null;
			if (result.body != null) {
				resultJson = result.body;
				GoldCoinJsonParser parser = new GoldCoinJsonParser();
				// The selector is passed to the parser as a string, so 0 becomes "0".
				watchList = parser.parseWatchList(String.valueOf(arg0), resultJson);
			}
		}
		return watchList;
	}

	@Override
	protected void onPostExecute(Object p) {
		List<WatchEntity> watchList = (List<WatchEntity>) p;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("list", watchList);
		params.put("success", success);
		if (listener != null) {
			// WatchActivity and WatchMeFrament both receive code 0, MyWatchFrament receives 1, and
			// any other listener gets nothing.
			if (listener instanceof WatchActivity) {
				listener.onResult(0, params);
			} else if (listener instanceof WatchMeFrament) {
				listener.onResult(0, params);
			} else if (listener instanceof MyWatchFrament) {
				listener.onResult(1, params);
			}
		}
	}
}
