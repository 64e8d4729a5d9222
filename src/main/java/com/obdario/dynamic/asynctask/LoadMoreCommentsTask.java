/*
 * Requests a page of comment replies for a blog by filling the two hooks of BaseRequestTask.
 * requestResponse calls the reply-list API with the blog id and page given to the constructor, and
 * parse turns the response body into a LoadMoreCommentsBean.
 */
package com.obdario.dynamic.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.dynamic.bean.LoadMoreCommentsBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class LoadMoreCommentsTask extends BaseRequestTask {
    private String blogId;
    private int page;

    public LoadMoreCommentsTask(ResultCallback<LoadMoreCommentsBean> callback, String blogId, int page) {
        super(callback);
        this.blogId = blogId;
        this.page = page;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.getCommentReplyList(blogId, page);
    }

    @Override
    protected Object parse(String responseStr) {
        return jsonParser.parseJsonObject(responseStr, LoadMoreCommentsBean.class);
    }
}
