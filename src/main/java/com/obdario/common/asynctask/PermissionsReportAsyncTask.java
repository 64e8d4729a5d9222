/*
 * Reports a user's permissions together with a report time on a worker thread; the constructor
 * captures all three values and runInBackground sends them and parses the reply.
 */
package com.obdario.common.asynctask;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class PermissionsReportAsyncTask extends CommonAsyncTask {
    private String userId;
    private String permissions;
    private String reportTime;

    public PermissionsReportAsyncTask(AsyncTaskCallback<PermissionsReportBean> paramAsyncTaskCallback, String userId1, String permissions1, String reportTime1) {
        super(paramAsyncTaskCallback);
        userId = userId1;
        permissions = permissions1;
        reportTime = reportTime1;
    }

    @Override
    protected Object runInBackground(Object[] paramVarArgs) throws JSONException {
        // The three values are sent exactly as given, with no formatting or null checks here.
        HttpNet.HttpResult localHttpResult = ApiRequests.reportPermissions(userId, permissions, reportTime);
        PermissionsReportBean permissionsReportBean = null;
        // The body is parsed only for a successful 200 reply with non-empty content; otherwise the
        // callback receives null.
        if ((localHttpResult.success) && (localHttpResult.code == 200)) {
            String responseBody = localHttpResult.body;
            if (!CommonUtils.isEmpty(responseBody))
                permissionsReportBean = AppUtils.parseJsonWithGson(responseBody, PermissionsReportBean.class);
        }
        return permissionsReportBean;
    }

    /**
     * Declares no fields of its own, so only what BaseBean declares is filled from the reply.
     */
    public static class PermissionsReportBean extends BaseBean {
    }
}
