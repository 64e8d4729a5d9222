/*
 * Runs one of several family requests, chosen by the operation code given at construction, with
 * the string arguments passed to execute. doInBackground returns the raw reply body, or null.
 * onPostExecute wraps the reply under resultStr and reports it with the operation code as the
 * result code, so one listener can tell the requests apart. checkFlag defaults to false and is
 * forwarded only by the operations whose request takes it.
 */
package com.obdario.family.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import java.util.HashMap;

import org.json.JSONException;

public class FamilyOperationAsyncTask extends AsyncTask {
	private ParamsCallback listener = null;
	private int operation = 0;
	private boolean checkFlag;

    public FamilyOperationAsyncTask(ParamsCallback listener, int operation) {
		this.listener = listener;
		this.operation = operation;
	}

	public FamilyOperationAsyncTask(ParamsCallback listener, int operation, boolean checkFlag) {
		this.listener = listener;
		this.operation = operation;
		this.checkFlag = checkFlag;
	}

	@Override
	protected Object doInBackground(Object... objects) throws JSONException {
		String[] strings = (String[])objects;
		HttpNet.HttpResult result = null;
		// 按操作类型选择请求
		switch (operation) {
			case 1:
				result = ApiRequests.familyDetail(strings[0], strings.length > 1 ? strings[1] : "", this.checkFlag);
				break;
			case 2:
				result = ApiRequests.joinFamily(strings[0],strings[1],"","");
				break;
			case 3:
				result = ApiRequests.getFamilyApplyList(strings[0]);
				break;
			case 4:
			    result = ApiRequests.cjFamilyQuit(strings[0], strings[1]);
				break;
			case 5:
			case 6:
				result = ApiRequests.updateFamilyIntroduce(strings[0],strings[1],strings[2],strings[3], this.checkFlag);
				break;
			case 7:
				result = ApiRequests.clearFamily(strings[0], strings[1], this.checkFlag);
				break;
			case 8:
				result = ApiRequests.getFamilyLiverList(strings[0], strings[1], strings[2], strings[3]);
				break;
			case 9:
				result = ApiRequests.setFamilyMember(strings[0], strings[1], strings[2], strings[3], this.checkFlag);
				break;
			case 81:
				result = ApiRequests.rejectFamilyApply(strings[0],strings[1],"2");
				break;
			case 82:
				result = ApiRequests.getFamilyMedalList(strings[0]);
				break;
			case 84:
                result = ApiRequests.familyAnnounce(strings[0], this.checkFlag);
                break;
			case 85:
				result = ApiRequests.checkFamilyMembers(strings[0], "0", "");
				break;
			// An unknown operation leaves result null, so the check below returns null without any
			// request having been made.
			default:
				break;
		}

		String response = result != null && result.success && result.code == 200 ? result.body : null;

		return response;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(Object response) {
		HashMap map = AppUtils.mapOfStringPair("resultStr", (String) response);
		// A negative operation code suppresses the callback.
		if (listener != null && operation>-1) {
			listener.onResult(operation, map);
		}
	}
}
