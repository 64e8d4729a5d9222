/*
 * Picks one of three API calls from the request code (81, 82 or 83) and runs it on a background
 * thread with the string parameters and the flag. The body is returned to the callback under
 * "resultStr", tagged with the same request code.
 */
package com.obdario.task;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.callback.ParamsCallback;

import java.util.HashMap;

import app.log.AppUtils;
import org.json.JSONException;

/**
 * 获取网络信息接口封装
 */
public class RequestTask extends AsyncTask {

	/**回调接口*/
	private ParamsCallback callback = null;
	/**
	 * Selects the API call and is also the code reported to the callback.
	 */
	private int requestCode = 0;
    private boolean flag = false;


	public RequestTask(ParamsCallback callback, int requestCode) {
		this.callback = callback;
		this.requestCode = requestCode;
	}

    public RequestTask(ParamsCallback callback, int requestCode, boolean flag) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.flag = flag;
    }

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		String[] param = (String[]) params;
        HttpNet.HttpResult result = null;
        String resultValue = null;
        // 81 uses three parameters, 82 and 83 use two. Any other code makes no call, so result
        // stays null and null is returned.
        switch (requestCode) {
            case 81:
                result = ApiRequests.forbiddenMessage(param[0], param[1], param[2], flag);
                break;
            case 82:
                result = ApiRequests.getForbiddenStatus(param[0], param[1], flag);
                break;
            case 83:
                result = ApiRequests.disableUser(param[0], param[1], flag);
                break;
        }
        // Unlike the other tasks, a failure returns null rather than "".
        if (null != result && result.success && result.code == 200) {
            resultValue = result.body;
        }
		return resultValue;
	}

	@Override
	protected void onPostExecute(Object result) {
		HashMap request = AppUtils
				.mapOfStringPair("resultStr", (String) result);
		// A negative request code suppresses the callback.
		if (null != this.callback && -1 < requestCode) {
			this.callback.onResult(requestCode, request);
		}
	}
	/**
	 * Does nothing before the request starts.
	 */
	@Override
	protected void onPreExecute() {
	}
}
