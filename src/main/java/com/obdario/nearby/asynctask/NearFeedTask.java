/*
 * Requests nearby feed data for a user, optionally about a target user, and parses it into a
 * NearFeedBean. After the base class's onParsed has run, the bean's mutual check status is passed
 * to the CheckRuleManager singleton.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;
import com.obdario.nearby.entity.NearFeedBean;
import com.obdario.nearby.util.CheckRuleManager;

/**
 * 附近动态接口
 */
public class NearFeedTask extends BaseRequestTask {
    //参数
    private String userId;
    private String targetUserId;

    /**
     * Leaves both ids null, so getNearFeedData receives null for each.
     */
    public NearFeedTask(ResultCallback resultCallback) {
        super(resultCallback);
    }

    public NearFeedTask(ResultCallback<NearFeedBean> resultCallback,String userId) {
        super(resultCallback);
        this.userId=userId;
    }

    public NearFeedTask(ResultCallback<NearFeedBean> resultCallback, String userId, String targetUserId) {
        super(resultCallback);
        this.userId=userId;
        this.targetUserId=targetUserId;
    }

    @Override
    protected void onParsed(Object o, String s) {
        NearFeedBean result = (NearFeedBean) o;
        // The base handling runs first. The status update is skipped when parsing produced null.
        super.onParsed(result, s);
        if(result!=null){
            CheckRuleManager.getInstance().setMutualCheckStatus(result.getMutual_check_status());
        }
    }

    @Override
    protected Object parse(String s) {
        return jsonParser.parseJsonBean(s, NearFeedBean.class);
    }

    @Override
    protected HttpResult requestResponse() {
        return ApiRequests.getNearFeedData(userId,targetUserId);
    }
}
