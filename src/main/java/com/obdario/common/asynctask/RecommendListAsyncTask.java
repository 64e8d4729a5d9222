/*
 * Fetches friend recommendations for a key given at construction and parses a non-blank 200 body
 * with GoldCoinJsonParser into a RecommendList. The raw body is also cached in PrefsStore under
 * "RecommendListInfo". The parsed list, or null, is returned to CallbackAsyncTask.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CallbackAsyncTask;
import com.obdario.control.init.PrefsStore;
import com.obdario.model.entity.RecommendList;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.data.parser.GoldCoinJsonParser;

import org.json.JSONException;

public class RecommendListAsyncTask extends CallbackAsyncTask {

	private String recommendKey;

	public RecommendListAsyncTask(
			AsyncTaskCallback<RecommendList> asyncTaskCallback, String recommendKey) {
		super(asyncTaskCallback);
		this.recommendKey = recommendKey;
	}

	@Override
	protected Object doInBackground(Object[] objects) throws JSONException {
		String[] strarr = (String[])objects;
		HttpNet.HttpResult result = ApiRequests.getFriendRecommend(recommendKey);
		String jsonData = null;
		if (result.success && result.code == 200) {
			jsonData = result.body;
		}
		// Logs even when jsonData is null, in which case "result:null" is written.
		Logger.log(logTag, "result:" + jsonData);
		

		if(!CommonUtils.isBlank(jsonData)){
			RecommendList recommendList = new GoldCoinJsonParser().parseRecommendList(jsonData);
			// The cache is written whatever the parser returned, so a body that fails to parse
			// still replaces the stored copy.
			PrefsStore.saveString("RecommendListInfo", jsonData);
			return recommendList;
		}

		return null;
	}

}
