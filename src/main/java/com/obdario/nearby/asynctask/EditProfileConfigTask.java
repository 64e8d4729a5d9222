/*
 * Requests the a_check_userinfo check for one user and parses the reply into a
 * GetEditProfileConfigBean. The request and the parsing are given to BaseRequestTask as overrides,
 * and the typed result callback is passed to the base constructor.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;
import com.obdario.nearby.entity.GetEditProfileConfigBean;

/**
 * 检测用户信息修改
 */
public class EditProfileConfigTask extends BaseRequestTask {
    /** 用户ID */
    private String userId;

    public EditProfileConfigTask(ResultCallback<GetEditProfileConfigBean> resultCallback,String userId) {
        super(resultCallback);
        this.userId=userId;
    }

    @Override
    protected Object parse(String s) {
        GetEditProfileConfigBean resultBean = jsonParser.parseJsonBean(s, GetEditProfileConfigBean.class);
        return resultBean;
    }

    @Override
    protected HttpResult requestResponse() {
        // userId is set only by the constructor and is sent as given.
        return ApiRequests.a_check_userinfo(userId);
    }
}
