/*
 * Signs a user in on a background thread and, on success, sets the new session up across the app.
 * doInBackground sends the login request and reads the JSON reply into a UserLoginInfo, writing
 * several preferences on the way. It then sets the app-wide login info, the user manager's id and
 * token, the SIP login and the saved-login cache. The caller gets the UserLoginInfo, which holds
 * the server errno and content on failure, or null when the body is empty or reading it throws.
 */
package com.obdario.view.asynctask;

import android.content.Intent;

import com.google.android.gms.internal.AppHelper;
import com.obdario.callback.AscTaskCallback;
import com.obdario.cache.db.UserLoginCache;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.user.model.UserLoginInfo;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.weihua.http.MyCrpty;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.AppUtils;

/**
 * 描述：注册登录
 */
public class LoginTask extends BaseGsonTask {

    public LoginTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {

        // params must be a String[] with at least four entries, in the order type, socialuin, key,
        // username; anything else throws here, before any request is sent.
        String type = ((String[]) params)[0];
        String socialuin = ((String[]) params)[1];
        String key = ((String[]) params)[2];
        String username = ((String[]) params)[3];
        UserLoginInfo userInfo = new UserLoginInfo();
        // This call sits outside the try below, so any exception it throws is not caught in this
        // method.
        HttpNet.HttpResult result = ApiRequests.connect(type, socialuin, key, username);
        // Both the transport flag and HTTP status 200 are needed; otherwise the final else copies
        // the status into errno and the raw body into content, so a 500 reply yields errno 500 and
        // the session setup is skipped.
        if (result.success && result.code == 200) {
            try {
                userInfo = new UserLoginInfo();
                String serverJson = result.body;
                if (!StringUtil2.isEmpty(serverJson)) {
                    JSONObject resultJson = AppHelper.parseJson(serverJson, false);
                    // A reply without errno gets -1, which counts as failure here and in the
                    // session check after the try.
                    int errno = AppHelper.jsonInt(resultJson, "errno", -1);
                    String content = AppHelper.jsonString(resultJson, "content");
                    userInfo.errno = errno;
                    userInfo.content = content;
                    // Any errno other than 0 returns an object with only errno and content filled.
                    if (errno == 0) {
                        String userid = AppHelper.jsonString(resultJson, "userid");
                        String loginToken = AppHelper.jsonString(resultJson, "token");
                        String isblank = AppHelper.jsonString(resultJson, "isblank");
                        String gender = AppHelper.jsonString(resultJson, "gender");
                        String avatar = AppHelper.jsonString(resultJson, "avatar");
                        String userPassword = AppHelper.jsonString(resultJson, "password");
                        // The password arrives encrypted and is decrypted with the server key
                        // before it is stored.
                        userPassword = MyCrpty.serverCrptyDecryp(userPassword, "<server-crypt-key>");
                        // The session fields and preferences are written only when both userid and
                        // token are non-empty.
                        if (!StringUtil2.isEmpty(userid) && !StringUtil2.isEmpty(loginToken)) {
                            userInfo.setUserid(userid);
                            userInfo.setToken(loginToken);
                            userInfo.setUserPassword(userPassword);
                            userInfo.setIsblank(isblank);
                            userInfo.setGender(gender);
                            userInfo.setAvatar(avatar);
                            // gender 1 stores isGirl false, any other number stores true; a
                            // non-numeric gender or isblank throws NumberFormatException, which
                            // the catch turns into a null result, while preferences already
                            // written stay written.
                            PrefsStore.saveBoolean("isGirl",(Integer.parseInt(gender) != 1));
                            // commit writes synchronously on this background thread.
                            ApplicationBase.preferences.edit().putInt("isblank", Integer.parseInt(isblank)).commit();
                            PrefsStore.saveBoolean("last_login_type", true);
                            // Stores the decrypted password under setPassword and empty strings
                            // under setArea and setUserName.
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("setPassword", userPassword, "setArea", "", "setUserName", "");
                            // Only an isblank value of exactly "1" sends the blank-info broadcast.
                            if ("1".equals(isblank)) {
                                Intent blankinfoIntent = new Intent(BroadcastActions.blankInfoAction);
                                ApplicationBase.instance.sendBroadcast(blankinfoIntent);
                            }
                        }
                    }
                } else {
                    // An empty 200 body gives null rather than an errno, so callers cannot tell it
                    // from a parse failure.
                    userInfo = null;
                }
            } catch (Exception e) {
                AppLogs.logException(e);
                userInfo = null;
            }
        } else {
            userInfo.errno = result.code;
            userInfo.content = result.body;
        }

        // Session setup runs only for a non-null result whose errno is 0.
        if (userInfo != null && userInfo.getErrno() == 0) {
            // The next lines read the id and token back through
            // ApplicationBase.getUserLoginInfo(), so this assignment must come first.
            ApplicationBase.userLoginInfo = userInfo;
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
            UserManager.getInstance().setUserId(ApplicationBase.getUserLoginInfo().getUserid());
            UserManager.getInstance().setToken(ApplicationBase.getUserLoginInfo().getToken());
            // Starts the SIP login with the login user name, token and user id of this result.
            WeihuaInterface.loginSip(userInfo.getLoginUserName(), userInfo.getToken(), userInfo.getUserid());

            /* 登录成功保存登录账号的登录状态 start */
            String userId = userInfo.getUserid();
            // The saved-login cache is read from preferences under the key userid.
            UserLoginCache userLoginCache = AppUtils.loadPrefJson(ApplicationBase.instance, "userid");
            // If the cache reports that it removed this user id, a fresh copy is loaded and the
            // login deleted; otherwise a fresh copy is loaded and the login saved.
            if ((userLoginCache != null && userLoginCache.removeLogin(userId))) {
                userLoginCache = AppUtils.loadPrefJson(ApplicationBase.instance, "userid");
                if (userLoginCache != null) {
                    userLoginCache.deleteLogin(userInfo);
                }
            } else {
                userLoginCache = AppUtils.loadPrefJson(ApplicationBase.instance, "userid");
                if (userLoginCache != null) {
                    userLoginCache.saveLogin(userInfo);
                }
            }
            /* 登录成功保存登录账号的登录状态 end */
            CommonUtils.sendBroadcastB5();
        }
        // Same as returning userInfo: null on an empty body or exception, otherwise the object,
        // even when it holds a server error.
        return userInfo == null ? null : userInfo;

    }
}
