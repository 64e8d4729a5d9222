/*
 * Asks the server in the background to send a verification code and parses the reply into a
 * VerifycodeBean for the callback.
 */
package com.obdario.view.asynctask;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.model.bean.VerifycodeBean;

import org.json.JSONException;

/**
 * 描述：获取验证码
 */
public class VerifycodeTask extends BaseGsonTask {

    public VerifycodeTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {

        // At least four arguments are needed, in the order area, mobile, codetype, captcha; fewer
        // returns null without any request.
        if (((String[]) params).length > 3) {
            String area = ((String[]) params)[0];
            String mobile = ((String[]) params)[1];
            String codetype = ((String[]) params)[2];
            String captcha = ((String[]) params)[3];
            HttpNet.HttpResult result = ApiRequests.requestVerifyCode(area, mobile, codetype, captcha);
            String serverJson = null;
            // Any outcome other than a successful transport with status 200 leaves serverJson
            // null.
            if (result.success && result.code == 200) {
                serverJson = result.body;
            }

            VerifycodeBean dto = null;
            // A null or empty body returns null; otherwise Gson maps the reply onto the bean.
            if (!StringUtils2.isNullOrEmpty(serverJson)) {
                dto = gson.fromJson(serverJson, VerifycodeBean.class);
            }
            return dto;

        } else {
            return null;
        }

    }
}
