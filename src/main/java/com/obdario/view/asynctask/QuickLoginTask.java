/*
 * Runs a one-step login off the main thread by passing three execute arguments and a stored
 * password to UserLoginBiz.login, and returns its UserLoginInfo or null.
 */
package com.obdario.view.asynctask;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.userlogin.UserLoginBiz;

import org.json.JSONException;

/**
 * 描述：一键登录
 */
public class QuickLoginTask extends BaseGsonTask {


    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * when login is called.
     */
    private String password;

    public QuickLoginTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        // params must be a String[] with at least three entries, in the order type, socialuin,
        // key.
        String type = ((String[]) params)[0];
        String socialuin = ((String[]) params)[1];
        String key = ((String[]) params)[2];

        // The true flag and the password are passed on as they are, and the login result is
        // returned unchanged.
        UserLoginInfo userLoginInfo = new UserLoginBiz().login(type, socialuin, key, true, password);
        return userLoginInfo == null ? null : userLoginInfo;
    }
    public QuickLoginTask(AscTaskCallback callback, String password) {
        super(callback);
        // The caller's password goes through emptyToDefault before it is stored.
        this.password = StringUtils2.emptyToDefault(password);
    }
}
