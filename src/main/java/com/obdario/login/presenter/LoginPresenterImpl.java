/*
 * One presenter serves five view kinds: each constructor stores exactly one view and registers
 * itself as that view's presenter, leaving the other fields null. The config getters read strings
 * from preferences and parse them into models, returning null when the string is absent or fails
 * to parse. fetchNickname, register and loginByJiYan start async tasks whose callbacks forward
 * results to whichever view fields are still set. detach nulls every view, so callbacks that
 * arrive later are dropped.
 */
package com.obdario.login.presenter;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.asynctask.JiYanLoginAsyncTaskNew;
import com.obdario.common.util.StringUtils2;
import com.obdario.invitation.LoginByAccountTask;
import com.obdario.signup.task.RegisterTask;
import com.obdario.login.data.bean.LoginResultBean;
import com.obdario.login.data.model.GenderConfigModel;
import com.obdario.login.data.model.ImageConfigModel;
import com.obdario.login.data.model.InvitionCodeConfigModel;
import com.obdario.login.data.model.NicknameConfigModel;
import com.obdario.login.pref.LoginPrefs;
import com.obdario.nearby.util.NearbyConstants;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;

import java.util.Calendar;

import org.json.JSONObject;

import app.log.AppUtils;

public class LoginPresenterImpl implements LoginPresenter {


    /**
     * Only the field matching the constructor used is non-null, until detach clears it.
     */
    private NicknameView     nicknameView;
	private ProfileView      profileView;
    private RegisterView     registerView;
    private GenderConfigView genderView;
    private JiYanLoginView   jiYanView;

    public LoginPresenterImpl(GenderConfigView genderView) {
        this.genderView = genderView;
        this.genderView.setPresenter(this);
    }


    /**
     * Expects an object with "boy" and "girl" entries, each holding "msg" and "type". Any missing
     * key or malformed JSON throws, the exception is swallowed, and null is returned instead of a
     * partially filled model.
     */
    public GenderConfigModel getGenderConfig() {
        String accountInitCfg = LoginPrefs.getInstance().getSexConfigMsg();
        if (CommonUtils.isNotBlank(accountInitCfg)) {
            try {
                JSONObject jsonObject = new JSONObject(accountInitCfg);
                GenderConfigModel genderConfigModel = new GenderConfigModel();
                JSONObject boyJson = jsonObject.getJSONObject("boy");
                genderConfigModel.setBoyMsg(boyJson.getString("msg"));
                genderConfigModel.setBoyType(boyJson.getString("type"));
                JSONObject girlJson = jsonObject.getJSONObject("girl");
                genderConfigModel.setGirlMsg(girlJson.getString("msg"));
                genderConfigModel.setGirlType(girlJson.getString("type"));
                return genderConfigModel;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /*********************Release**************************/
	@Override
	public void detach() {
		// Tasks already running are not cancelled; their callbacks see null views and do nothing.
		nicknameView = null;
        registerView = null;
        profileView = null;
        genderView = null;
        jiYanView = null;
	}

    /*********************Login**************************/

	public LoginPresenterImpl(NicknameView nicknameView) {
        this.nicknameView = nicknameView;
        this.nicknameView.setPresenter(this);
    }

    public LoginPresenterImpl(JiYanLoginView jiYanView) {
        this.jiYanView = jiYanView;
        this.jiYanView.setPresenter(this);
    }


    /**
     * 获取取名提示文字
     *
     * @param mobile
     */
    public void fetchNickname(String mobile) {
        // On success the result is cast to LoginResultBean and only its nickname is forwarded;
        // errors go to the nickname view's onNetResult.
        LoginByAccountTask loginByAccountTask = new LoginByAccountTask(mobile, 0, null, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (nicknameView != null) {
                    nicknameView.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                LoginResultBean resultBean = (LoginResultBean) result;
                if (nicknameView != null) {
                    nicknameView.onNicknameLoaded(resultBean.nickname);
                }
            }
        });
        loginByAccountTask.executeTask(new String[0]);
    }

    /**
     * 获取邀请码配置
     *
     * @return
     */
    public InvitionCodeConfigModel getInvitationCodeConfig() {
        InvitionCodeConfigModel invitionCodeConfigModel = null;
        // The empty default means a missing key skips parsing and returns null.
        String invitationCodeConfigStr = PreferenceHelper.getInstance().getStringOr("login_KEY_CONFIG_INVITATION_CODE_CFG", "");
        if (!StringUtils2.isEmpty(invitationCodeConfigStr)) {
            invitionCodeConfigModel = AppUtils.parseJsonObject(invitationCodeConfigStr, InvitionCodeConfigModel.class);
        }
        return invitionCodeConfigModel;
    }

    public NicknameConfigModel getNicknameConfig() {
        NicknameConfigModel nicknameConfigModel = null;
        // Same flow as getInvitationCodeConfig, reading the nickname config key.
        String invitationCodeConfigStr = PreferenceHelper.getInstance().getStringOr("login_KEY_CONFIG_NICKNAME_CFG", "");
        if (!StringUtils2.isEmpty(invitationCodeConfigStr)) {
            nicknameConfigModel = AppUtils.parseJsonObject(invitationCodeConfigStr, NicknameConfigModel.class);
        }
        return nicknameConfigModel;
    }

    /*********************Profile**************************/

    public LoginPresenterImpl(ProfileView profileView) {
        this.profileView = profileView;
        this.profileView.setPresenter(this);
    }

    /**
     * 获取完善资料的配置
     *
     * @return
     */
    public ImageConfigModel getImageConfig() {
        ImageConfigModel imageConfigModel = null;
        // A missing key yields the empty default, and the method returns null.
        String imageConfigStr = PreferenceHelper.getInstance().getStringOr("login_KEY_CONFIG_IMAGE_CFG", "");
        if (!StringUtils2.isEmpty(imageConfigStr)) {
            imageConfigModel = AppUtils.parseJsonObject(imageConfigStr, ImageConfigModel.class);
        }
        return imageConfigModel;
    }

    /*********************Register**************************/

    public LoginPresenterImpl(RegisterView registerView) {
        this.registerView = registerView;
        this.registerView.setPresenter(this);
    }

    /**
     * With stored config, picks the "boy", "girl" or "all" string by sex, or "" if that key is
     * absent. Without config, builds a fallback from a fixed year and the current month and day;
     * for example, WOMAN gets "1996-" followed by the formatted month and day.
     */
    public String getBirthday(String sex) {
        String birthday = "";
        // "{}" is the default that marks missing config; it selects the fallback branch below.
        String birthdayCfg = PreferenceHelper.getInstance().getStringOr("login_KEY_CONFIG_BIRTHDAY_CFG", "{}");

        try{
            // Only the literal "{}" selects the fallback. A stored empty string goes to the
            // JSONObject parser, which throws, and "" is returned.
            if (!"{}".equals(birthdayCfg)) {
                JSONObject jsonObject = new JSONObject(birthdayCfg);
                if (UserInfo.MAN.equals(sex)) {
                    birthday = jsonObject.optString("boy", "");

                }else if (UserInfo.WOMAN.equals(sex)) {
                    birthday = jsonObject.optString("girl", "");
                }else{
                    // Any sex other than MAN or WOMAN, including null, reads the "all" key.
                    birthday = jsonObject.optString("all", "");
                }
            } else {
                if (UserInfo.MAN.equals(sex)) {

                    birthday = "1993-" + NearbyConstants.formatCalendarField(Calendar.getInstance(), "MM") + "-" + NearbyConstants.formatCalendarField(Calendar.getInstance(), "dd");

                }else if (UserInfo.WOMAN.equals(sex)) {
                    birthday = "1996-" + NearbyConstants.formatCalendarField(Calendar.getInstance(), "MM") + "-" + NearbyConstants.formatCalendarField(Calendar.getInstance(), "dd");
                }else{
                    birthday = "1995-" + NearbyConstants.formatCalendarField(Calendar.getInstance(), "MM") + "-" + NearbyConstants.formatCalendarField(Calendar.getInstance(), "dd");
                }
            }
        }catch (Exception e){

        }

        return birthday;
    }


    /**
     * 注册用户
     * @param type      账号类型
     * @param userInfo  用户信息
     */
    public void register(final String type, UserInfo userInfo) {
        // Type "1" reads a stored source value, while type "3" and any other type keep 0.
        int registerSource = 0;
        if ("1".equals(type)) {
            registerSource = PreferenceHelper.getInstance().getInt("login_KEY_REGISTER_INFO_A");
        } else if ("3".equals(type)) {
            registerSource = 0;
        }
        // A single register call may serve a profile, nickname or register view, whichever
        // constructor created this presenter.
        RegisterTask registerTask = new RegisterTask(type, registerSource, userInfo, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                // Errors are forwarded to every non-null view, and with one constructor that is at
                // most one view.
                if (profileView != null) {
                    profileView.onNetResult(error);
                }
                if (nicknameView != null) {
                    nicknameView.onNetResult(error);
                }
                if (registerView != null) {
                    registerView.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                LoginResultBean resultBean = (LoginResultBean) result;
                // Success notifies each non-null view in the same order as the error path.
                if (profileView != null) {
                    profileView.onSuccess();
                }

                if (nicknameView != null) {
                    nicknameView.onSuccess();
                }

                if (registerView != null) {
                    registerView.onSuccess();
                }

            }
        });
        registerTask.executeTask(new String[0]);
    }

    /*********************JiYan**************************/

    public void loginByJiYan(String mobile, String token, String challenge) {
        // The callback is passed first, followed by mobile, token and challenge.
        JiYanLoginAsyncTaskNew task = new JiYanLoginAsyncTaskNew(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (jiYanView != null) {
                    jiYanView.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                UserLoginInfo userInfo = (UserLoginInfo)result;
                // A null result is silently dropped, and the view gets neither success nor error.
                if (userInfo != null && jiYanView != null) {
                    jiYanView.onLoginInfoLoaded(userInfo);
                }
            }
        }, mobile, token, challenge);
        task.executeTask(new String[0]);
    }


}
