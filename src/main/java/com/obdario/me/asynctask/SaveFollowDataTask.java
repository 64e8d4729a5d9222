/*
 * Writes the raw followed-list JSON it was built with into the current user's CacheManager under
 * KEY_MY_FOLLOW_DATA, on a background thread, and returns null.
 */
package com.obdario.me.asynctask;

import com.obdario.cache.db.CacheManager;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;

import org.json.JSONException;

/**
 * 异步保存我关注的人完整数据
 */
class SaveFollowDataTask extends AsyncTask {
	
	final String followJson;
	
	SaveFollowDataTask(FocusListTask focusListTask, String response) {
		followJson = response;
	}

	@Override
	protected Object doInBackground(Object[] objects) throws JSONException {
		CacheManager.forUser(ApplicationBase.getUserInfo().getUserid()).put("KEY_MY_FOLLOW_DATA", followJson);
		return null;
	}
	
}
