package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.util.CommonUtils2;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

/**
 * 关注用户: follows userId; a successful AddFollowBean carries userId as its followUserId and the
 * user is added to the local following list.
 */
public class AddFollowAsyncTask extends BaseRequestTask<AddFollowBean> {
    private final String userId;

    public AddFollowAsyncTask(ResultCallback<AddFollowBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.addFollow2(userId);
    }

    @Override
    protected AddFollowBean parse(String input) {
        AddFollowBean bean = jsonParser.parseJsonObject(input, AddFollowBean.class);
        if (bean != null && bean.getErrno() == 0) {
            bean.setFollowUserId(userId);
            CommonUtils2.addFollowing(userId, CommonUtils2.getCurrentTimeString());
        }
        return bean;
    }
}
