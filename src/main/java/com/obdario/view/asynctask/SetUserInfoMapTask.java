/*
 * Posts a map of user-info fields through its base class's request and parse steps, and tags the
 * parsed SetUserInfoBean with the kind of update it belongs to.
 */
package com.obdario.view.asynctask;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;

/**
 * @Description: 更新用户信息任务
 */
public class SetUserInfoMapTask extends BaseRequestTask {
    /**
     * The map is sent as it is; a null map skips the request.
     */
    private HashMap<String, String> params;

    /**
     * Returns this for chaining; it must be called before the task runs, or parsed beans carry the
     * default -1.
     */
    public SetUserInfoMapTask setUpdateType(int updateType) {
        this.currentTypeUpdate = updateType;
        return this;
    }

    private int currentTypeUpdate = -1;

    public SetUserInfoMapTask(ResultCallback<SetUserInfoBean> callback, HashMap<String, String> params) {
        super(callback);
        this.params = params;
    }

    @Override
    protected void onPreExecute() {}

    @Override
    protected HttpNet.HttpResult requestResponse() {
        if (params == null) return null;
        return ApiRequests.setUserInfoMap(params);
    }

    @Override
    protected Object parse(String response) {
        // The tag is set on every parsed bean, so callers can tell apart replies to different
        // update kinds.
        SetUserInfoBean setUserInfoBean = jsonParser.parseJson(response, SetUserInfoBean.class);
        if (setUserInfoBean != null) {
            setUserInfoBean.setCurrentTypeUpdate(currentTypeUpdate);
            // A non-zero errno is reported through netError, and the bean is still returned to the
            // caller.
            if (setUserInfoBean.getErrno() != 0) {
                netError.onError(setUserInfoBean);
            }
        }
        return setUserInfoBean;
    }
}
