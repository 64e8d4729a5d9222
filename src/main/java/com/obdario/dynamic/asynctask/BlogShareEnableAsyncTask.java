/*
 * Sets the share setting of one blog for a given share type and parses the reply into a
 * BlogShareEnableBean. Replies with a nonzero errno are passed to netError before the bean is
 * returned.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class BlogShareEnableAsyncTask extends BaseRequestTask {

    private String blogId;    // 动态Id
    private String shareType; // 分享类型

    public BlogShareEnableAsyncTask(ResultCallback<BlogShareEnableBean> callback, String blogId, String shareType) {
        super(callback);
        this.blogId = blogId;
        this.shareType = shareType;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        // BaseRequestTask hook that builds the HTTP result from the id and type given at
        // construction.
        return ApiRequests.setBlogShareEnable(blogId, shareType);
    }

    @Override
    protected Object parse(String body) {
        BlogShareEnableBean bean = jsonParser.parse(body, BlogShareEnableBean.class);

        if (bean != null && bean.getErrno() != 0) {
            // The bean is still returned after the error handler runs, so callers also see the
            // errno.
            netError.handle(bean);
        }
        return bean;
    }

    /**
     * Adds no fields; the reply is read only through what BaseBean defines.
     */
    public static class BlogShareEnableBean extends BaseBean {

    }
}
