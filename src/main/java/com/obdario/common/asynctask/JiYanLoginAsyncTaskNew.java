/*
 * Performs a phone-number login with a session key and verification code on a worker thread and
 * turns the server reply into a UserLoginInfo for the callback. The constructor stores the three
 * credentials; runInBackground sends them, parses the body into FlashLoginBean and copies its
 * fields into the UserLoginInfo. Only when errno is 0 and both user id and token are present does
 * it write the session into preferences, ApplicationBase, UserManager, the crash reporter and the
 * SIP login, then update the cached login list and send a broadcast. The result is null when the
 * request fails or returns an empty body.
 */
package com.obdario.common.asynctask;

import android.text.TextUtils;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.cache.db.UserLoginCache;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.login.data.bean.RegisterStepBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserLoginInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.weihua.http.MyCrpty;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

public class JiYanLoginAsyncTaskNew extends CommonAsyncTask {
    /**
     * Credentials captured at construction and sent unchanged by runInBackground; the execute
     * arguments are not read.
     */
    private String phoneNumber;
    private String sessionKey;
    private String verifyCode;

    public JiYanLoginAsyncTaskNew(AsyncTaskCallback<UserLoginInfo> asyncTaskCallback, String phoneNumber, String sessionKey, String verifyCode) {
        super(asyncTaskCallback);
        this.phoneNumber = phoneNumber;
        this.sessionKey = sessionKey;
        this.verifyCode = verifyCode;
    }

    @Override
    protected Object runInBackground(Object[] paramArrayOfT) throws JSONException {
        // Any status other than a successful 200 leaves resultData null, so the method returns
        // null without touching stored state.
        HttpNet.HttpResult result = ApiRequests.flashLogin(phoneNumber, sessionKey, verifyCode);
        String resultData = null;
        if (result.success && result.code == 200) {
            resultData = result.body;
        }

        UserLoginInfo response = null;
        if (!StringUtils2.isEmpty(resultData)) {
            FlashLoginBean messageBean = new com.rensavio.obdario.commonlibrary.bean.parse.GsonParser().parse(resultData, FlashLoginBean.class);

            // A non-empty body always yields a non-null UserLoginInfo, even if parsing returns
            // null, so the callback can tell a parsed reply from a failed request.
            response = new UserLoginInfo();

            if (messageBean != null) {
                // errno and content are copied for every parsed reply so the caller can show the
                // server's message when the login is refused.
                response.setErrno(messageBean.getErrno());
                response.setContent(messageBean.getContent());
                // Session fields and all side effects below run only for errno 0 with both user id
                // and token present; a reply with errno 0 but an empty token copies nothing else.
                if (messageBean.getErrno() == 0 && !TextUtils.isEmpty(messageBean.getUserid()) && !TextUtils.isEmpty(messageBean.getToken())) {
                    response.setUserid(messageBean.getUserid());
                    response.setToken(messageBean.getToken());
                    response.setGender(messageBean.getGender());
                    response.setAvatar(messageBean.getAvatar());
                    response.setIsblank(messageBean.getIsblank());
                    response.setRegisterRole(messageBean.getRegister_role());
                    response.setRegisterStep(messageBean.getRegister_step());
                    response.setMatchmakerRegisterStep(messageBean.getMatchmaker_register_step());

                    // The password arrives encrypted; MyCrpty.serverCrptyDecryp decrypts it with
                    // the key below, and the plain result is kept on the response and in the
                    // preferences written further down.
                    String pwd = messageBean.getPassword();
                    String key = "YOUR_PASSWORD_KEY";
                    String userPwd = MyCrpty.serverCrptyDecryp(pwd, key);

                    response.setUserPassword(userPwd);

                    /*
                     * 取得登录信息
                     */
                    if (!TextUtils.isEmpty(messageBean.getIsblank())) {
                        // isblank must be a decimal integer string: "1" stores isGirl as false,
                        // any other number such as "0" stores true; the raw number is also written
                        // under isblank with commit, which writes synchronously.
                        PrefsStore.saveBoolean("isGirl", !(Integer.parseInt(messageBean.getIsblank()) == 1));
                        ApplicationBase.preferences.edit().putInt("isblank", Integer.parseInt(messageBean.getIsblank())).commit();
                    }

                    // register_mode is applied only when a user info object already exists;
                    // otherwise it is dropped.
                    if (CommonUtils.isNotEmpty(messageBean.getRegister_mode()) && ApplicationBase.getUserInfo() != null) {
                        ApplicationBase.getUserInfo().setRegister_mode(messageBean.getRegister_mode());
                    }
                    // Stores the decrypted password under setPassword and writes empty strings for
                    // setArea and setUserName.
                    SharePreferenceHelp.getInstance(ApplicationBase.instance)
                            .setStringValue("setPassword", userPwd, "setArea", "", "setUserName", "");

                    // Every successful login through this task sets login_KEY_LOGIN_OUT_PWD to
                    // true and last_login_type to false.
                    PreferenceHelper.getInstance().putBoolean("login_KEY_LOGIN_OUT_PWD", true);
                    PrefsStore.saveBoolean("last_login_type", false);

                    // 设定bugly SDK的userID，以便跟踪记录的性能和bug的设备人员
                    CrashReport.setUserId(ApplicationBase.instance, messageBean.getUserid());
                    // The scene tag is set only when DensityUtil.isDebugMode reports true, and any
                    // exception from it is swallowed so crash-reporter setup cannot abort the
                    // login.
                    if (DensityUtil.isDebugMode(ApplicationBase.instance)) {
                        try {
                            CrashReport.setUserSceneTag(ApplicationBase.instance, 7);
                        } catch (Exception e) {
                        }
                    }
                }
            }


            // Repeats the success test on the response; a refused reply skips this block, so
            // ApplicationBase keeps its previous login info.
            if (response.getErrno() == 0 && !TextUtils.isEmpty(response.getUserid()) && !TextUtils.isEmpty(response.getToken())) {
                // Assigned first because the next lines read the user id and token back through
                // getUserLoginInfo.
                ApplicationBase.userLoginInfo = response;
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
                UserManager.getInstance().setUserId(ApplicationBase.getUserLoginInfo().getUserid());
                UserManager.getInstance().setToken(ApplicationBase.getUserLoginInfo().getToken());
                String userName = response.getLoginUserName();
                String token = response.getToken();
                String userId = response.getUserid();
                // Signs in to the SIP layer with the login user name, token and user id all taken
                // from this same response.
                WeihuaInterface.loginSip(userName, token, userId);
                String userId2 = response.getUserid();
                // The cache is loaded afresh for each step; the boolean from removeLogin decides
                // whether deleteLogin or saveLogin is then called with this response, and a
                // missing cache skips the call.
                boolean exitCache = false;
                UserLoginCache cache = AppUtils.loadPrefJson(ApplicationBase.instance, "userid");
                if (cache != null) {
                    exitCache = cache.removeLogin(userId2);
                }
                if (exitCache) {
                    UserLoginCache removeCache = AppUtils.loadPrefJson(ApplicationBase.instance, "userid");
                    if (removeCache != null) {
                        removeCache.deleteLogin(response);
                    }
                } else {
                    UserLoginCache saveCache = AppUtils.loadPrefJson(ApplicationBase.instance, "userid");
                    if (saveCache != null) {
                        saveCache.saveLogin(response);
                    }
                }
                // Sent only after all session state above has been stored.
                CommonUtils.sendBroadcastB5();
            }
        }

        // Returned for both accepted and refused logins, so check errno, user id and token before
        // treating it as a session.
        return response;
    }

    @Override
    protected void onTaskCancelled() {

    }

    /**
     * Gson target for the flash-login reply; field names match the JSON keys, and is_set and time
     * are parsed but not read by this task.
     */
    public static class FlashLoginBean extends BaseBean implements Serializable {

        private String avatar;
        private String gender;
        private String is_set;
        private String isblank;
        private String password;
        private String time;
        private String token;
        private String userid;
        private String register_mode;
        private String register_role;
        private List<RegisterStepBean> register_step;
        private List<RegisterStepBean> matchmaker_register_step;

        public String getAvatar() {
            return avatar;
        }

        public String getGender() {
            return gender;
        }

        public String getIs_set() {
            return is_set;
        }

        public String getIsblank() {
            return isblank;
        }

        public String getPassword() {
            return password;
        }

        public String getTime() {
            return time;
        }

        public String getToken() {
            return token;
        }

        public String getUserid() {
            return userid;
        }

        public String getRegister_mode() {
            return register_mode;
        }

        public String getRegister_role() {
            return register_role;
        }

        public List<RegisterStepBean> getRegister_step() {
            return register_step;
        }

        public List<RegisterStepBean> getMatchmaker_register_step() {
            return matchmaker_register_step;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setIs_set(String is_set) {
            this.is_set = is_set;
        }

        public void setIsblank(String isblank) {
            this.isblank = isblank;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setRegister_mode(String register_mode) {
            this.register_mode = register_mode;
        }

        public void setRegister_role(String register_role) {
            this.register_role = register_role;
        }

        public void setRegister_step(List<RegisterStepBean> register_step) {
            this.register_step = register_step;
        }

        public void setMatchmaker_register_step(List<RegisterStepBean> matchmaker_register_step) {
            this.matchmaker_register_step = matchmaker_register_step;
        }
    }
}
