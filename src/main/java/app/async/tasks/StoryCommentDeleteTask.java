/*
 * Deletes one story comment through deleteStoryComment. It returns the parsed
 * StoryCommentDeleteResult, or null on a failed request, a code other than 200 or a blank body.
 */
package app.async.tasks;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.history.api.data.StoryCommentDeleteResult;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class StoryCommentDeleteTask extends BaseAsyncTask {

    private String commentId = "";

    public StoryCommentDeleteTask(String commentId, AsyncTaskCallback<StoryCommentDeleteResult> cb) {
        super(cb);
        this.commentId = commentId;
    }

    @Override
    protected Object doInBackground(Object... params)
            throws JSONException {

        HttpNet.HttpResult rs = ApiRequests.deleteStoryComment(commentId);
        String result = null;
        if (rs.success && rs.code == 200) {
            result = rs.body;
        }
        StoryCommentDeleteResult storyCommentDeleteResult = null;
        if(!CommonUtils.isBlank(result)) {
            storyCommentDeleteResult = jsonParser.fromJson(result, StoryCommentDeleteResult.class);

            // A valid parsed result is stamped with this task's commentId, so the result names the
            // comment this task asked to delete, whatever id the body held. An invalid result is
            // returned as it was parsed.
            if (DisplayUtils.isValid(storyCommentDeleteResult)){
                storyCommentDeleteResult.setComment_id(commentId);
            }
        }
        return storyCommentDeleteResult;
    }

}
