/*
 * Async task that calls ApiRequests.quitGame on the given url in the background and parses the
 * reply into a BaseBean.
 */
package com.obdario.game.task;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class BaseBeanTask extends BaseAsyncTask<Void,Void, BaseBean> {
    /**
     * Request address, fixed at construction.
     */
    String url;
    public BaseBeanTask(String url, AsyncTaskCallback<BaseBean> callback){
        super(callback);
        this.url = url;
    }

    @Override
    protected BaseBean runInBackground(Void... voids) throws JSONException {
        return requestResult();
    }

    protected BaseBean requestResult() throws JSONException {
        HttpNet.HttpResult result;

        result = ApiRequests.quitGame(url);

        // The body counts only when the request succeeded with HTTP 200; otherwise, or when it is
        // blank, the task returns null instead of a bean.
        String content = result.success && result.code == 200 ? result.body : null;
        if (CommonUtils.isNotBlank(content)) {
            BaseBean bean = signSoundBinder.fromJson(content, BaseBean.class);
            return bean;
        }
        return null;
    }
}
