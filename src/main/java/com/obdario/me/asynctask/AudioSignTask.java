/*
 * Uploads a voice signature through ApiRequests.uploadMedia on a background thread and parses the
 * reply into an AudioSignBean. The bean's sound and status, plus the given duration, are copied
 * into the shared ApplicationBase user info. The bean then goes to the callback on the main
 * thread. Any failure yields null and no callback.
 */
package com.obdario.me.asynctask;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.audio.AudioSignBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * 提交语音签名并更新本地用户信息的异步任务类
 */
public class AudioSignTask extends BaseGsonTask {
	public AudioSignTask(AscTaskCallback callback) {
		super(callback);
	}

	@Override
	protected Object doInBackground(Object[] objects) throws JSONException {
		String[] params = (String[])objects;
		String response = null;
		AudioSignBean baseBean = null;

		// Fewer than two parameters skips the request entirely, so the task returns null.
		if (params.length >= 2) {
			String userid = params[0];
			String duration = params[1];
			HttpNet.HttpResult result = ApiRequests.uploadMedia(userid, duration);
			if (result.success && result.code == HttpURLConnection.HTTP_OK) {
				response = result.body;
			}
			if(!StringUtils2.isNullOrEmpty(response)){
				baseBean = gson.fromJson(response,AudioSignBean.class);
				if (baseBean != null) {
					ApplicationBase.getUserInfo().setSignsound(baseBean.getSignsound());
					// The duration comes from the caller's second parameter, not from the
					// response.
					ApplicationBase.getUserInfo().setSignsoundtime(duration);
					ApplicationBase.getUserInfo().setSignsoundstatus(baseBean.getSignsoundstatus());
				}
			}
		}
		return baseBean;
	}

	@Override
	protected void onPostExecute(Object result) {
		AudioSignBean baseBean = (AudioSignBean) result;
		if (callback != null && baseBean != null) {
			callback.doAfterAscTask(baseBean);
		}
	}
}
