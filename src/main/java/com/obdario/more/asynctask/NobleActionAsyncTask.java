/*
 * Requests the current user's nobility through BaseAsyncTask's runInBackground and parses the body
 * with the inherited jsonParser into a plain BaseBean for the callback.
 */
package com.obdario.more.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * Loads the signed-in user's own nobility.
 */
public class NobleActionAsyncTask extends BaseAsyncTask<Void, Void, BaseBean> {

    public NobleActionAsyncTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    protected BaseBean runInBackground(Void... params) throws JSONException {
        // The user id comes from UserManager, not from params, so the task is started with no
        // arguments.
        HttpNet.HttpResult result = ApiRequests.getMyNobility(UserManager.getInstance().getUserId());
        String body = null;
        // Only a successful 200 with a non-blank body is parsed; anything else returns null.
        if (result.success && result.code == 200) {
            body = result.body;
        }
        // body stays null unless the status check passed, so this one blank test covers both a
        // failed request and an empty reply.
        return CommonUtils.isBlank(body) ? null : jsonParser.parse(body, BaseBean.class);
    }
}
