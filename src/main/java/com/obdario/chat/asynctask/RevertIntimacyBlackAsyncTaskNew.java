/*
 * Removes the user passed as the first execute argument from the intimacy blacklist, and returns
 * the Gson-parsed reply with that user id filled in. It follows the same steps as the add task,
 * but uses its own nested bean type.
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
 * 移出亲密黑名单的AsyncTask。
 */
public class RevertIntimacyBlackAsyncTaskNew extends BaseGsonTask {
	public RevertIntimacyBlackAsyncTaskNew(AscTaskCallback listener) {
		super(listener);
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		// params[0] must be the target user's id as a String. That id is also written back onto
		// the reply bean.
		String userId = (String) params[0];
		HttpNet.HttpResult result = ApiRequests.revertIntimacyBlack(userId);
		String responseString = null;
		if (result.success && result.code == HttpURLConnection.HTTP_OK) {
			responseString = result.body;
		}
		if (!StringUtils2.isNullOrEmpty(responseString)) {
			RevertIntimacyBlackBean revertIntimacyBlackBean = gson.fromJson(responseString, RevertIntimacyBlackBean.class);
			if (revertIntimacyBlackBean != null) {
				revertIntimacyBlackBean.setUserid(userId);
			}
			return revertIntimacyBlackBean;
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
	 * Reply bean holding the BaseBean fields from the JSON plus the locally set userid. It is
	 * Serializable.
	 */
	public static class RevertIntimacyBlackBean extends BaseBean implements Serializable {
		private String userid;

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}
	}
}
