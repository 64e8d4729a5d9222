/*
 * Requests the comment page through getStoryCommentList and parses a 200 reply into
 * LoveHistoryCommentListResult; a failed request, another status or a blank body gives null
 * instead.
 */
package app.async.tasks;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.history.api.data.LoveHistoryCommentListResult;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * Loads one page of the comments on the love history of userId. page and rows go to the server
 * exactly as given.
 */
public class LoveHistoryCommentListTask extends BaseAsyncTask {
    private String userId;
    private int page;
    private int rows;

    public LoveHistoryCommentListTask(String userId, int page, int rows, AsyncTaskCallback<LoveHistoryCommentListResult> cb) {
        super(cb);
        this.userId = userId;
        this.page = page;
        this.rows = rows;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String result = null;
        HttpNet.HttpResult rs = ApiRequests.getStoryCommentList(userId, page, rows);
        // The success flag alone is not enough: without status 200 the body is ignored and result
        // stays null.
        if (rs.success && rs.code == 200) {
            result = rs.body;
        }
        LoveHistoryCommentListResult commentListResult = null;
        // Only a non-blank body is parsed, so an empty 200 reply comes back as null rather than as
        // an empty list.
        if (!CommonUtils.isBlank(result)) {
            commentListResult = jsonParser.fromJson(result, LoveHistoryCommentListResult.class);
        }
        return commentListResult;
    }
}
