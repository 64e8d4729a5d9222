/*
 * Sends a full UserInfo to the server in the background and passes the parsed SetUserInfoBean to
 * the callback only when a reply was parsed.
 */
package com.obdario.view.asynctask;

import androidx.annotation.NonNull;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;

import org.json.JSONException;

/**
 * 描述：用户设置
 */
public class SetUserInfoTask extends BaseGsonTask {

    public SetUserInfoTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        // params must be a UserInfo[]; only the first entry is sent, and an empty array returns
        // null without a request.
        if (((UserInfo[]) params).length > 0) {
            UserInfo userinfo = ((UserInfo[]) params)[0];
            String result = null;
            HttpNet.HttpResult response = ApiRequests.setFullUserInfo(userinfo);
            // Only a successful transport with status 200 supplies a body to parse.
            if (response.success && response.code == 200) {
                result = response.body;
            }
            SetUserInfoBean dobean = null;
            if (!StringUtils2.isNullOrEmpty(result)) {
                dobean = gson.fromJson(result, SetUserInfoBean.class);
            }
            return dobean;
        }

        return null;

    }

    @Override
    protected void onPostExecute(@NonNull Object o) {
        SetUserInfoBean bean = (SetUserInfoBean) o;
        // A null bean, from a failed request or empty body, is dropped, so the callback is never
        // called on failure.
        if(callback != null && bean != null) {
            callback.doAfterAscTask(bean);
        }
    }
}
