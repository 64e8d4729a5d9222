/*
 * Sends a watch request for a target and a type given at construction, then parses a successful
 * HTTP 200 body into a GuardBean with GsonParser. The returned object is what doInBackground hands
 * back to CallbackAsyncTask, which was built with the supplied callback.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CallbackAsyncTask;
import com.obdario.common.model.bean.GuardBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 名称：GuardAsyncTask<br>
 * 描述：守护请求，结果解析为 GuardBean
 */
public class GuardAsyncTask extends CallbackAsyncTask {

	/**
	 * Guard type, sent as the second argument of watchUser.
	 */
	private String mGuardType;

	/**
	 * The empty default never survives, because the constructor always assigns the caller's value,
	 * null included.
	 */
	private String mGuardTarget = "";

	public GuardAsyncTask(
			AsyncTaskCallback<GuardBean> asyncTaskCallback,
			String mGuardType, String mGuardTarget) {
		super(asyncTaskCallback);
		this.mGuardType = mGuardType;
		this.mGuardTarget = mGuardTarget;
	}

	@Override
	protected Object doInBackground(Object[] objects) throws JSONException {
		String[] strarr = (String[])objects;
		// The argument order is target, then type, which is the reverse of the constructor's
		// parameter order.
		HttpNet.HttpResult result = ApiRequests.watchUser(mGuardTarget,mGuardType);
		String jsonData = null;
		if (result.success && result.code == 200) {
			jsonData = result.body;
		}
		// A non-200 or blank response returns null; otherwise whatever the parser
		// yields is returned, possibly null.
		if(!CommonUtils.isBlank(jsonData)){
			GuardBean userInfo = new com.rensavio.obdario.commonlibrary.bean.parse.GsonParser().parseJson(jsonData,GuardBean.class);

			return userInfo;
		}

		return null;
	}

}
