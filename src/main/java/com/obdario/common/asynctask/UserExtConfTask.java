/*
 * Loads the user's extended configuration and hands a non-null UserExtConfBean to the callback on
 * the main thread. A failed call or an empty body produces no callback.
 */
package com.obdario.common.asynctask;

import androidx.annotation.NonNull;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 用户扩展配置task
 *
 */
public class UserExtConfTask extends BaseGsonTask<String, Void, Object> {

    public UserExtConfTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected void onCancelled() {

    }

    @Override
    protected Object doInBackground(String... params) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.getUserExtConfig();
        String result = httpResult.success && httpResult.code == 200 ? httpResult.body : null;
        if (!StringUtils2.isNullOrEmpty(result)) {
            return gson.fromJson(result, UserExtConfBean.class);
        }
        return null;
    }

    @Override
    protected void onPostExecute(@NonNull Object response) {
        // The cast holds because doInBackground returns only a UserExtConfBean or null, and a null
        // result skips the callback below.
        UserExtConfBean extConfBean = (UserExtConfBean)response;
        if (callback != null) {
            if (extConfBean != null) {
                callback.doAfterAscTask(extConfBean);
            }
        }
    }
}
