/*
 * Sends a user's profile edits (avatar, nickname, intro, location) through updateStoryInfo and
 * returns the reply as a BaseBean, or null.
 */
package app.async.tasks;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class StoryInfoUpdateTask extends BaseAsyncTask {

    /**
     * Each field starts as an empty string, but the constructor overwrites every one with its
     * argument, nulls included.
     */
    private String userId   = "";
    private String avatar   = "";
    private String nickname = "";
    private String intro    = "";
    private String location = "";

    public StoryInfoUpdateTask(String userId,String avatar, String nickname, String intro, String location, AsyncTaskCallback<BaseBean> cb) {
        super(cb);
        this.userId = userId;
        this.avatar = avatar;
        this.nickname = nickname;
        this.intro = intro;
        this.location = location;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String result = null;
        // The argument order differs from the constructor: nickname is passed before avatar here.
        // A reordering in either place must be matched in the other.
        HttpNet.HttpResult rs = ApiRequests.updateStoryInfo(userId, nickname, avatar, intro, location);
        if (rs.success && rs.code == 200) {
            result = rs.body;
        }
        BaseBean resultBean = null;

        if (!CommonUtils.isBlank(result)) {
            // Parsed into a plain BaseBean with signSoundBinder rather than jsonParser. It stays null
            // on a failed request, non-200 code or blank body.
            resultBean = signSoundBinder.parseJson(result, BaseBean.class);

        }
        return resultBean;
    }
}
