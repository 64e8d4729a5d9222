package com.obdario.nearby.asynctask;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;

import org.json.JSONException;

/**
 * 关注异步任务: follows the user id given as the first parameter. On success the user is added to
 * the local following list, and the AddFollowBean carries that id and the extra object the caller
 * passed (the list item the follow was made from).
 */
public class AddFollowWithObjAsyncTask extends BaseGsonTask {
    private Object extra;

    public AddFollowWithObjAsyncTask(AscTaskCallback ascTaskCallback) {
        super(ascTaskCallback);
    }

    public AddFollowWithObjAsyncTask(AscTaskCallback ascTaskCallback, Object extra) {
        super(ascTaskCallback);
        this.extra = extra;
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        String[] strArr = (String[]) objArr;
        String userId = strArr[0];
        AddFollowBean addFollowBean = null;
        if (CommonUtils.isBlank(userId)) {
            return null;
        }
        HttpNet.HttpResult httpResult = ApiRequests.addFollow2(userId);
        String body = (httpResult.success && httpResult.code == 200) ? httpResult.body : null;
        if (!StringUtils2.isNullOrEmpty(body)) {
            addFollowBean = this.gson.fromJson(body, AddFollowBean.class);
            if (addFollowBean != null && addFollowBean.getErrno() == 0) {
                CommonUtils2.addFollowing(userId, CommonUtils2.getCurrentTimeString());
                if (this.extra != null) {
                    addFollowBean.setObj(this.extra);
                }
                addFollowBean.setFollowUserId(userId);
            }
        }
        return addFollowBean;
    }
}
