/*
 * Deletes a follow relation in the background and returns a DelfollowBean, or null when the id is
 * blank, the request fails or the body is empty. On a zero errno it also drops the id from the
 * local following list and tags the bean with the user id and any extra object given at
 * construction, so the callback can tell which item the reply belongs to.
 */
package com.obdario.nearby.asynctask;

import android.text.TextUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 取消关注异步任务
 */
public class CancelFocusTask extends BaseGsonTask {
    /**
     * Optional caller object copied onto a successful bean; stays null with the one-argument
     * constructor.
     */
    private Object extra;

    public CancelFocusTask(AscTaskCallback ascTaskCallback) {
        super(ascTaskCallback);
    }

    public CancelFocusTask(AscTaskCallback asyncTaskCallback, Object extra) {
        super(asyncTaskCallback);
        this.extra = extra;
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        String responseBody;
        DelfollowBean delfollowBean = null;
        String[] strArr = (String[]) objArr;
        String followUserId = strArr[0];
        // The first argument must be a decimal user id: a blank id is only logged and yields null,
        // while a non-numeric one makes Long.parseLong throw.
        if (CommonUtils.isBlank(followUserId)) {
            CommonUtils.reportBuglyLog("", "CancelFocusAsyncTaskNew userid null");
        } else {
            HttpNet.HttpResult httpResult = ApiRequests.deleteFollow(Long.parseLong(followUserId));
            // Only a 200 response marked successful has its body parsed; any other outcome leaves
            // the result null.
            if (httpResult.success && httpResult.code == 200) {
                responseBody = httpResult.body;
            } else {
                responseBody = null;
            }
            if (!StringUtils2.isNullOrEmpty(responseBody)) {
                delfollowBean = this.gson.fromJson(responseBody, DelfollowBean.class);
                if (!TextUtils.isEmpty(followUserId) && delfollowBean != null && delfollowBean.getErrno() == 0) {
                    CommonUtils2.removeFollowing(strArr[0]);
                    if (this.extra != null) {
                        delfollowBean.setObj(this.extra);
                    }
                    delfollowBean.setFollowUserId(followUserId);
                }
            }
        }
        return delfollowBean;
    }

    /**
     * Overridden with an empty body and no super call, so no superclass pre-execute work runs.
     */
    @Override
    protected void onPreExecute() {
    }
}
