/*
 * Sends a quick-message request with three string params and parses the reply into BaseBean.
 * onPostExecute turns it into a map of "result" (boolean) and "content" (text). It delivers code 1
 * to a SetNewQuickMessageActivity listener and code 2 to a QuickMessageListActivity listener; any
 * other listener gets nothing.
 */
package com.obdario.chat.asynctask;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.activity.QuickMessageListActivity;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.activity.SetNewQuickMessageActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 快捷话术请求
 */
public class QuickMessageTask2 extends AsyncTask{
	private WeakReference<ParamsCallback> listener;

	public QuickMessageTask2(ParamsCallback callback) {
		listener = new WeakReference<>(callback);
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		String[] param = (String[]) params;
		HttpNet.HttpResult result = ApiRequests.sendQuickMessage(param[0],
				param[1],
				param[2]);

		String                    str        = null;
		// Non-200 or failed calls leave str null, which makes the bean null.
		if (result.success && result.code == 200) str = result.body;
		BaseBean rltBean     = null;
		if (!CommonUtils.isEmpty(str)) {
			rltBean = AppUtils.parseJsonObject(str, BaseBean.class);
		}
		return rltBean;
	}

	@Override
	protected void onPostExecute( Object rlt) {
		BaseBean bean = (BaseBean) rlt;
		Map<String, Object> map = new HashMap<>();
		// A missing bean is reported as a failure with a fixed error text, so listeners always get
		// both keys.
		if (bean == null) {
			map.put("result", false);
			map.put("content", "操作失败");
		} else {
			map.put("result", bean.isOk());
			map.put("content", bean.getContent());
		}
		// The weak reference is checked before each delivery; a collected listener gets nothing.
		if (listener != null) {
			ParamsCallback callback = listener.get();
			if (callback != null && callback instanceof SetNewQuickMessageActivity) {
				callback.onResult(1, map);
			}
		}
		// Second check for the list screen; which code is sent depends only on the listener's
		// class.
		if (listener != null) {
			ParamsCallback callback = listener.get();
			if (callback != null && callback instanceof QuickMessageListActivity) {
				callback.onResult(2, map);
			}
		}
	}
}
