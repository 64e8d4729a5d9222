/*
 * Sends the comment through publishStoryComment and parses a 200 reply into LoveHistoryResult. A
 * failed request, another status or a blank body all give null, so a caller cannot tell a network
 * failure from an empty reply.
 */
package app.async.tasks;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.history.api.data.LoveHistoryResult;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * Posts the comment content on the love history historyId of userId. The server's answer (errno
 * and content) comes back as a LoveHistoryResult.
 */
public class LoveHistoryCommentTask extends BaseAsyncTask {
    private String userId;
    private String historyId;
    private String content;

    public LoveHistoryCommentTask(String userId, String historyId, String content, AsyncTaskCallback<LoveHistoryResult> cb) {
        super(cb);
        this.userId = userId;
        this.historyId = historyId;
        this.content = content;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String result = null;
        // content is passed on without a blank check or trimming, so an empty comment is still
        // sent to the server.
        HttpNet.HttpResult rs = ApiRequests.publishStoryComment(userId, historyId, content);
        if (rs.success && rs.code == 200) {
            result = rs.body;
        }
        LoveHistoryResult commentResult = null;
        // A comment the server refuses still comes back here as a parsed result, not as null.
        if (!CommonUtils.isBlank(result)) {
            commentResult = jsonParser.fromJson(result, LoveHistoryResult.class);
        }
        return commentResult;
    }
}
