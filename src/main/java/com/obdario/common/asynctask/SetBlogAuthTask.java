/*
 * Sends a blog authorization value for a user and returns the parsed SetBlogAuthBean, or null when
 * the call fails, the code is not 200, or the body is blank.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCallbackTask;
import com.obdario.common.entity.SetBlogAuthBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class SetBlogAuthTask extends BaseCallbackTask<String, Void, SetBlogAuthBean> {
    private String userId;
    private String authValue;

    /**
     * The wildcard lets a callback typed for any supertype of SetBlogAuthBean receive the result.
     */
    public SetBlogAuthTask(String userId, String authValue, AsyncTaskCallback<? super SetBlogAuthBean> asyncTaskCallback) {
        super(asyncTaskCallback);
        this.userId = userId;
        this.authValue = authValue;
    }

    @Override
    protected SetBlogAuthBean doInBackground(String... strings) throws JSONException {
        SetBlogAuthBean resultBean = null;
        HttpNet.HttpResult httpResult = ApiRequests.setBlogAuthorization(userId, authValue);
        String res = httpResult.success && httpResult.code == 200 ? httpResult.body : null;
        if (CommonUtils.isNotBlank(res)) {
            resultBean = jsonParser.parseObject(res, SetBlogAuthBean.class);
        }
        return resultBean;
    }
}
