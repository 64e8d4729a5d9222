/*
 * Supplies BaseRequestTask's two hooks for one topic's list: requestResponse issues the request
 * and parse turns the body into a TopicListBean. Replies with a nonzero errno are reported to
 * netError.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.dynamic.entity.TopicListBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

/**
 * desc : 话题列表请求
 */
public class TopicListAsyncTask extends BaseRequestTask {

    private String topicId; // 话题Id

    public TopicListAsyncTask(ResultCallback callback) {
        super(callback);
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.topicList(topicId);
    }

    @Override
    protected Object parse(String body) {
        TopicListBean bean = jsonParser.parse(body, TopicListBean.class);

        if (bean != null && bean.getErrno() != 0) {
            netError.handle(bean);
        }
        return bean;
    }

    /**
     * Must be called before the task runs, otherwise requestResponse passes a null id. It returns
     * this so it can be chained after the constructor.
     */
    public TopicListAsyncTask setTopicId(String topicId) {
        this.topicId = topicId;
        return this;
    }
}
