/*
 * Deletes the blog whose id is the first execute parameter and returns the parsed DeleteBlogBean.
 * The result is null when the request failed, the status was not 200, or the body was empty. The
 * id is copied onto the bean so whoever receives it can tell which blog was removed.
 */
package com.obdario.dynamic.asynctask;

import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.dynamic.entity.DeleteBlogBean;
import com.obdario.callback.AscTaskCallback;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * desc : 删除动态
 */
public class DeleteBlogAsyncTask extends BaseGsonTask {

    public DeleteBlogAsyncTask(AscTaskCallback ascTaskCallback) {
        super(ascTaskCallback);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        // The parameters must contain at least one string, because the varargs array is cast to
        // String[] and index 0 is read.
        String blogId = ((String[]) params)[0];
        HttpNet.HttpResult result = ApiRequests.deleteBlog(blogId);
        // A result counts only when the request succeeded with status 200.
        String resultStr = result.success && result.code == 200 ? result.body : null;
        DeleteBlogBean deleteBlogBean = StringUtils2.isNullOrEmpty(resultStr) ? null : gson.fromJson(resultStr, DeleteBlogBean.class);
        if (deleteBlogBean != null)
            deleteBlogBean.setBlogId(blogId);
        return deleteBlogBean;
    }
}
