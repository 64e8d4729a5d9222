/*
 * Fetches the praise list for the blog id given as the first execute parameter and hands the
 * parsed BlogPraiseBean to the callback on the UI thread. A failed request, a non-200 status, an
 * empty body or a call with no parameters gives a null result, and then the callback is not
 * invoked.
 */
package com.obdario.dynamic.asynctask;

import androidx.annotation.NonNull;

import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.dynamic.entity.BlogPraiseBean;
import com.obdario.callback.AscTaskCallback;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * desc : 获取动态点赞请求
 */
public class BlogPraiseAsyncTask extends BaseGsonTask {

    public BlogPraiseAsyncTask(AscTaskCallback ascTaskCallback) {
        super(ascTaskCallback);
    }

    /**
     * Does nothing before the request runs, in place of the superclass step.
     */
    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        BlogPraiseBean bean = null;
        if (params.length > 0) {
            // The varargs array is cast to String[], so the task must be executed with strings.
            HttpNet.HttpResult result = ApiRequests.getBlogPraises(((String[]) params)[0]);
            String resultStr = result.success && result.code == 200 ? result.body : null;
            bean = StringUtils2.isNullOrEmpty(resultStr) ? null : gson.fromJson(resultStr, BlogPraiseBean.class);
        }
        return bean;
    }

    @Override
    protected void onPostExecute(@NonNull Object o) {
        BlogPraiseBean result = (BlogPraiseBean) o;
        if (callback != null && result != null) {
            callback.doAfterAscTask(result);
        }
    }
}
