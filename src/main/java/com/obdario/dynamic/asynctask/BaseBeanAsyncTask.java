/*
 * Calls the blog permission check endpoint in the background and turns the reply into a BaseBean.
 * The result is null when the request failed, returned a status other than 200, or had a blank
 * body. Execute parameters are ignored.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class BaseBeanAsyncTask extends CommonAsyncTask {
    public BaseBeanAsyncTask(AsyncTaskCallback callback){
        super(callback);
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.checkBlogPermissions();
        // Any unsuccessful or non-200 result collapses to null, so parsing is skipped.
        String bodyStr = result.success && result.code == 200 ? result.body : null;
        return CommonUtils.isNotBlank(bodyStr) ? jsonParser.parse(bodyStr,BaseBean.class) :null;
    }
}
