/*
 * Shares one blog by id: requestResponse sends the request for blogId, and parse maps a reply body
 * to a ShareBlogBean. The rest of the flow is left to BaseRequestTask.
 */
package com.obdario.common.asynctask;

import com.obdario.common.entity.ShareBlogBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class ShareBlogTask extends BaseRequestTask<ShareBlogBean> {
    private String blogId;
    public ShareBlogTask(ResultCallback<ShareBlogBean> callback,String blogId) {
        super(callback);
        this.blogId = blogId;
    }

    @Override
    protected ShareBlogBean parse(String result) {
        return jsonParser.parseObject(result, ShareBlogBean.class);
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.shareBlog(blogId);
    }
}
