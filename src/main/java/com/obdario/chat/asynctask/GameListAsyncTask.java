/*
 * Loads the game list for the given uid and parses the reply into a GameListBean with
 * AppUtils.parseJsonObject. A failed request, a non-200 status or a blank body yields null.
 */
package com.obdario.chat.asynctask;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.model.bean.GameListBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class GameListAsyncTask extends BaseAsyncTask {

	private String uid;

	public GameListAsyncTask(AsyncTaskCallback<GameListBean> listener, String uid) {
		super(listener);
		this.uid = uid;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpNet.HttpResult result = ApiRequests.getGameList(uid);
		String responseString = null;
		if (result.success && result.code == HttpURLConnection.HTTP_OK) {
			responseString = result.body;
		}
		// isNotBlank is the positive form of the blank checks used by the other tasks: only a
		// non-blank body is parsed.
		if (CommonUtils.isNotBlank(responseString)) {
			return AppUtils.parseJsonObject(responseString, GameListBean.class);
		}
		return null;
	}
}
