/*
 * Asks the server to add the user passed as the first execute argument to the intimacy blacklist,
 * and returns the Gson-parsed reply. The user id is copied onto the reply bean, so whoever
 * receives the result knows which user it concerns without keeping state of its own.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.io.Serializable;
import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * 加入亲密黑名单的AsyncTask。
 */
public class AddIntimacyBlackAsyncTaskNew extends BaseGsonTask {
	public AddIntimacyBlackAsyncTaskNew(AscTaskCallback listener) {
		super(listener);
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		// Callers must pass the target user id as params[0]. A missing or non-String argument
		// throws here, on the worker thread.
		String userId = (String) params[0];
		HttpNet.HttpResult result = ApiRequests.addIntimacyBlack(userId);
		String responseString = null;
		if (result.success && result.code == HttpURLConnection.HTTP_OK) {
			responseString = result.body;
		}
		if (!StringUtils2.isNullOrEmpty(responseString)) {
			AddIntimacyBlackBean addIntimacyBlackBean = gson.fromJson(responseString, AddIntimacyBlackBean.class);
			if (addIntimacyBlackBean != null) {
				addIntimacyBlackBean.setUserid(userId);
			}
			return addIntimacyBlackBean;
		}
		return null;
	}

	/**
	 * Overridden with an empty body, so nothing runs before the request starts.
	 */
	@Override
	protected void onPreExecute() {

	}

	/**
	 * Reply bean holding the BaseBean fields from the JSON, plus the userid filled in locally
	 * rather than read from the reply.
	 */
	public static class AddIntimacyBlackBean extends BaseBean implements Serializable {
		private String userid;

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}
	}
}
