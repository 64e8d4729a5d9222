/*
 * Likes a comment on a blog through the two hooks of BaseRequestTask. requestResponse sends the
 * praise request for the blog and comment ids given to the constructor, and parse maps the
 * response body onto a PraiseCommentBean.
 */
package com.obdario.dynamic.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.dynamic.bean.PraiseCommentBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class PraiseCommentTask extends BaseRequestTask {
    private String blogId;
    private String commentId;

    public PraiseCommentTask(ResultCallback<PraiseCommentBean> callback, String blogId, String commentId) {
        super(callback);
        this.blogId = blogId;
        this.commentId = commentId;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.praiseBlogComment(blogId, commentId);
    }

    @Override
    protected Object parse(String responseStr) {
        return jsonParser.parseJsonObject(responseStr, PraiseCommentBean.class);
    }
}
