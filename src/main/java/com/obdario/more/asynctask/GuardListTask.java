/*
 * Fetches one page of a user's guard list off the main thread and maps the reply with the
 * inherited gson into a GuardBean for the base task's callback.
 */
package com.obdario.more.asynctask;

import android.text.TextUtils;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.WeakBaseGsonTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.GuardBean;

/**
 * 某用户的守护列表（分页）：参数为 userId、offset、limit，结果为 GuardBean（请求失败为 null）交给回调
 */
public class GuardListTask extends WeakBaseGsonTask<String, Void, GuardBean> {

    public GuardListTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected GuardBean doInBackground(String... params) {
        // params must hold userId, offset and limit in that order; fewer than three entries throws
        // before any request.
        HttpNet.HttpResult result = ApiRequests.getUserGuardList(params[0], params[1], params[2]);
        // Only the status and the body are checked here, not result.success, and a body Gson
        // cannot read is not caught in this method.
        if (result != null && result.code == 200 && !TextUtils.isEmpty(result.body)) {
            return gson.fromJson(result.body, GuardBean.class);
        }
        return null;
    }
}
