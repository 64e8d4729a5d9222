/*
 * Submits a user id, real name, ID card number and face image for identity verification in the
 * background and returns the parsed UserIdentityVerifyResultBean. Unlike the other invitation
 * tasks, it checks errno itself and reports server-side errors through taskError before returning.
 */
package com.obdario.invitation;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.login.data.bean.UserIdentityVerifyResultBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

import app.log.AppUtils;

public class UserIdentityVerifyTask
        extends BaseAsyncTask {
    private String realName;
    private String idCardNo;
    private String faceImage;
    private String userId;

    public UserIdentityVerifyTask(AsyncTaskCallback<UserIdentityVerifyResultBean> callback, String userId, String realName, String idCardNo, String faceImage) {
        super(callback);
        this.realName = realName;
        this.idCardNo = idCardNo;
        this.faceImage = faceImage;
        this.userId = userId;
    }

    @Override
    protected Object runInBackground(Object... params)
            throws JSONException {
        // Only a request that succeeded with HTTP 200 keeps its body for parsing below.
        HttpNet.HttpResult result = ApiRequests.verifyIdentity(userId, realName, idCardNo, faceImage);
        // Declared as BaseBean so errno can be read after parsing; the object stored here is a
        // UserIdentityVerifyResultBean.
        BaseBean bean = null;
        String body;
        if (result.success && result.code == 200) {
            body = result.body;
        } else {
            body = null;
        }
        // Non-200, failed or blank responses return null without calling taskError.
        if (CommonUtils.isNotBlank(body)) {
            bean = AppUtils.parseJsonObject(body, UserIdentityVerifyResultBean.class);
            // A nonzero errno goes to taskError, yet the bean is still returned to the caller.
            if (bean != null && bean.errno != 0) {
                taskError.handleError(bean);
            }
        }
        return bean;
    }
}
