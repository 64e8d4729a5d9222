/*
 * Deletes a blog in the background and reports the outcome to a ParamsCallback as a map holding
 * the response body under resultStr and the blog id under blogId. The result code passed to
 * onResult depends on the callback's type: 2 for DynamicListActivityNew, 1 for MyBlogActivity,
 * MyRelativeBlogActivity and DynamicListFragmentNew, and 1000 for any other callback.
 */
package com.obdario.dynamic.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.dynamic.view.DynamicListActivityNew;
import com.obdario.dynamic.view.DynamicListFragmentNew;
import com.obdario.dynamic.view.MyBlogActivity;
import com.obdario.dynamic.view.MyRelativeBlogActivity;
import com.obdario.callback.ParamsCallback;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import java.util.Map;

import org.json.JSONException;

public class BlogResultAsyncTask extends AsyncTask {
	private ParamsCallback callback = null;
	private String blogId;

	public BlogResultAsyncTask(ParamsCallback callback){
		this.callback=callback;
		
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		// Kept in a field because onPostExecute needs the id; it is written on the background
		// thread before the result is delivered.
		blogId = ((String[])params)[0];
		HttpNet.HttpResult result = ApiRequests.deleteBlog(blogId);
		String resultStr = result.success && result.code == 200 ? result.body : null;
		// Failure yields an empty string instead of null, so the cast and map in onPostExecute
		// always receive a String.
		return StringUtils2.isNullOrEmpty(resultStr) ? "" : resultStr;
	}

	@Override
	protected void onPostExecute(Object result) {
		Map resultMap = AppUtils.mapOfStringPair("resultStr", (String)result);
		resultMap.put("blogId", blogId);
		// Checks run in order and the first matching type wins; a null callback receives nothing.
		if (callback != null && callback instanceof MyBlogActivity) {
			callback.onResult(1, resultMap);
		} else if (callback != null && callback instanceof MyRelativeBlogActivity) {
			callback.onResult(1, resultMap);
		} else if (callback != null && callback instanceof DynamicListActivityNew) {
			callback.onResult(2, resultMap);
		} else if (callback != null && callback instanceof DynamicListFragmentNew) {
			callback.onResult(1, resultMap);
		} else if (callback != null) {
			callback.onResult(1000, resultMap);
		}
	}
}
