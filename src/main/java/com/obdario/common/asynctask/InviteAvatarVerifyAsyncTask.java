/*
 * Sends an invite avatar verification request for the string given as the first execute argument
 * and parses the reply into InviteAvatarVerifyBean on a worker thread.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.obdario.common.model.bean.InviteAvatarVerifyBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 审核审核信息异步获取
 */
public class InviteAvatarVerifyAsyncTask extends CommonAsyncTask {
    public InviteAvatarVerifyAsyncTask(AsyncTaskCallback paramAsyncTaskCallback) {
        super(paramAsyncTaskCallback);
    }

    @Override
    protected Object runInBackground(Object[] paramArrayOfT) throws JSONException {
        HttpNet.HttpResult result;
        // With no arguments no request is made and null is returned; a first argument that is not
        // a String throws ClassCastException at the cast.
        if (paramArrayOfT.length >= 1) {
            result = ApiRequests.verifyInviteAvatar((String) paramArrayOfT[0]);
            String resultData = null;
            // A failed request, a non-200 code and an empty body all end as a null result.
            if (result.success && result.code == 200) {
                resultData = result.body;
            }
            InviteAvatarVerifyBean verifyBean = null;
            if (!StringUtils2.isEmpty(resultData)) {
                verifyBean = new com.rensavio.obdario.commonlibrary.bean.parse.GsonParser().parse(resultData, InviteAvatarVerifyBean.class);
            }
            return verifyBean;
        }
        return null;
    }

    @Override
    protected void onTaskCancelled() {
    }
}
