/*
 * Loads one page of a user's story list, filtered by keyword, and returns it as a
 * LoveHistoryResult. The query is fixed at construction. The task returns null when the request
 * fails, the code is not 200 or the body is blank.
 */
package app.async.tasks;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.history.api.data.LoveHistoryResult;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class LoveHistoryTask extends BaseAsyncTask {
    private int page;
    private int pageSize;
    private String userId;
    private String keyword;

    public LoveHistoryTask(String userId, int page, int pageSize, String keyword, AsyncTaskCallback<LoveHistoryResult> cb) {
        super(cb);
        this.userId = userId;
        this.page = page;
        this.pageSize = pageSize;
        this.keyword = keyword;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String result = null;
        // userId, page, pageSize and keyword are forwarded unchanged; no range or null check is
        // made before the call.
        HttpNet.HttpResult rs = ApiRequests.getStoryList(userId, page,pageSize, keyword);
        if (rs.success && rs.code == 200) {
            result = rs.body;
        }
        LoveHistoryResult loveHistoryResult = null;
        // The blank check handles both a failed request, where result stays null, and an empty
        // body.
        if (!CommonUtils.isBlank(result)) {
            loveHistoryResult = jsonParser.fromJson(result, LoveHistoryResult.class);
        }
        return loveHistoryResult;
    }


}
