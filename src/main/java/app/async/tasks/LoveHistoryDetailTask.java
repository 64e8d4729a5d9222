/*
 * Fetches one story's detail by its id in the background. It returns a LoveHistoryDetailResult, or
 * null when the request fails, the code is not 200 or the body is blank.
 */
package app.async.tasks;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.history.api.data.LoveHistoryDetailResult;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class LoveHistoryDetailTask extends BaseAsyncTask {
    private String historyId;

    public LoveHistoryDetailTask(String histroyId, AsyncTaskCallback<LoveHistoryDetailResult> cb) {
        super(cb);
        this.historyId = histroyId;
    }

	@Override
	protected Object doInBackground(Object... params)
			throws JSONException {
		String result = null;
		HttpNet.HttpResult rs = ApiRequests.getStoryDetail(historyId);
		if (rs.success && rs.code == 200) {
			result = rs.body;
		}
		LoveHistoryDetailResult loveHistoryDetailResult = null;
		// The blank check covers both a failed request, where result stays null, and an empty
		// body, so the parser never sees either.
		if(!CommonUtils.isBlank(result)){
			loveHistoryDetailResult = jsonParser.fromJson(result, LoveHistoryDetailResult.class);
		}
		return loveHistoryDetailResult;
	}
}
