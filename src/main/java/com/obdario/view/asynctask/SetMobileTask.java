/*
 * Sends a user's mobile number with profile details to the server in the background and parses the
 * reply into a SetMobileBean. When the server reports errno 0, the app-wide user info gets the
 * mobile number: the one in the reply if present, otherwise the entered number encrypted with the
 * server key. Any reply body is parsed and returned whatever its errno, and a failed request or
 * empty body returns null.
 */
package com.obdario.view.asynctask;

import android.text.TextUtils;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.model.bean.SetMobileBean;
import com.weihua.http.MyCrpty;

import org.json.JSONException;

/**
 * 描述：手机接口
 */
public class SetMobileTask extends BaseGsonTask {

    private String userId = "";
    private String mobile = "";
    private String area = "";
    private String user_name = "";
    private String sex = "";
    /**
     * Defaults to "0"; only the eight-argument constructor replaces it.
     */
    private String type = "0";
    private String birthday = "";
    private String refrees_userid = "";

    public SetMobileTask(AscTaskCallback callback, String userId, String mobile, String area, String user_name, String sex, String type, String birthday, String refrees_userid) {
        super(callback);
        this.userId = userId;
        this.mobile = mobile;
        this.area = area;
        this.user_name = user_name;
        this.sex = sex;
        this.type = type;
        this.birthday = birthday;
        this.refrees_userid = refrees_userid;
    }

    /**
     * Same as the other constructor except that type keeps its default "0".
     */
    public SetMobileTask(AscTaskCallback callback, String userId, String mobile, String area, String user_name, String sex, String birthday, String refrees_userid) {
        super(callback);
        this.userId = userId;
        this.mobile = mobile;
        this.area = area;
        this.user_name = user_name;
        this.sex = sex;
        this.birthday = birthday;
        this.refrees_userid = refrees_userid;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        // All eight fields are sent as they stand; a null constructor argument replaces the
        // empty-string default.
        HttpNet.HttpResult result = ApiRequests.setMobile(userId, mobile, area, user_name, sex, type, birthday, refrees_userid);
        String strResult = null;
        if (result.success && result.code == 200) {
            strResult = result.body;
        }

        SetMobileBean dobean = null;
        if (!StringUtils2.isNullOrEmpty(strResult)) {
            dobean = gson.fromJson(strResult, SetMobileBean.class);
            // The stored mobile is changed only when the bean parsed and errno is 0; other replies
            // are returned untouched.
            if (dobean != null && dobean.getErrno() == 0) {
                if (!TextUtils.isEmpty(dobean.getMobile())) {
                    // 以服务端返回的手机号为准
                    ApplicationBase.getUserInfo().setMobile(dobean.getMobile());
                } else if (!TextUtils.isEmpty(mobile)) {
                    // 如果没有则用用户输入的
                    mobile = MyCrpty.serverCrptyEncrypt(mobile, "<server-crypt-key>");
                    // The mobile field itself now holds the encrypted value, and that encrypted
                    // form is what the user info keeps.
                    ApplicationBase.getUserInfo().setMobile(mobile);
                }
            }
        }
        return dobean;
    }
}
