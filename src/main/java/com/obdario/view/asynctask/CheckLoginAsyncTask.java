/*
 * Checks a login against the server: it signs the username with a double MD5 hash, sends username,
 * signature and password, and parses the JSON reply with the inherited gson into a
 * CheckMobileBean. For some errno values it also stores the username through PreferenceHelper
 * under a fixed key.
 */
package com.obdario.view.asynctask;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.weihua.http.MyCrpty;

import java.io.Serializable;

import org.json.JSONException;

public class CheckLoginAsyncTask extends BaseAsyncTask {

    private String password;
    private String username;

    public CheckLoginAsyncTask(AsyncTaskCallback callback, String username, String password) {
        super(callback);
        this.username = username;
        this.password = password;
    }

    @Override
    protected Object doInBackground(Object[] data) throws JSONException {
        // An empty or null username skips the request and returns null.
        if (!TextUtils.isEmpty(username)) {
            String json = null;
            String md5big = MyCrpty.MD5(username);
            // The sign is the MD5 of the username's MD5 joined with a fixed suffix string.
            String sign = MyCrpty.MD5(md5big + "SIGN_SALT_PLACEHOLDER");
            HttpNet.HttpResult oh = ApiRequests.checkLogin(username, sign, StringUtils2.emptyToDefault(password));
            if (oh.success && oh.code == 200) {
                json = oh.body;
            }
            CheckMobileBean dataBean = null;
            if (!StringUtils2.isNullOrEmpty(json)) {
                dataBean = gson.fromJson(json, CheckMobileBean.class);
                // Errno 0, 101 or 103 saves the username, so errno 102 or any other code leaves
                // the stored value unchanged; the bean is returned either way.
                if (dataBean != null && (dataBean.getErrno() == 0 || dataBean.getErrno() == 101 || dataBean.getErrno() == 103)) {
                    PreferenceHelper.getInstance().putString("common_key_login_username", StringUtils2.emptyToDefault(username));
                }
            }
            return dataBean;
        }
        return null;
    }

    public static class CheckMobileBean extends BaseBean implements Serializable {

    }
}
