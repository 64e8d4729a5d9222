/*
 * Requests the story initialisation data for a user and returns the parsed LoveHistoryInitResult.
 * It returns null when the request fails, the code is not 200 or the body is blank.
 */
package app.async.tasks;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.history.api.data.LoveHistoryInitResult;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class LoveHistoryInitTask extends BaseAsyncTask {

	/**
	 * The one-argument constructor leaves this field at its initial value, which initStory
	 * receives as it stands. The two-argument constructor sets it.
	 */
	private String      userId = "";

	public LoveHistoryInitTask(AsyncTaskCallback cb) {
		super(cb);
	}
	
	@Override
	protected Object doInBackground(Object... params)
			throws JSONException {
		String result = null;
		HttpNet.HttpResult rs = ApiRequests.initStory(userId);
		if (rs.success && rs.code == 200) {
			result = rs.body;
		}
		LoveHistoryInitResult loveHistoryInitResult = null;
		// A null or blank body skips parsing, so the task returns null.
		if(!CommonUtils.isBlank(result)){
			loveHistoryInitResult = jsonParser.fromJson(result, LoveHistoryInitResult.class);
		}
		return loveHistoryInitResult;
	}

	public LoveHistoryInitTask(AsyncTaskCallback<LoveHistoryInitResult> callback, String userId) {
		super(callback);
		this.userId = userId;
	}
}
