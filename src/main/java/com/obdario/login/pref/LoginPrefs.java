/*
 * Keeps login and registration settings: registration profile fields, password length limits and
 * hint, the agreement checkbox setting and the province mode, each read and written through
 * PreferenceHelper's singleton under "login_KEY_" keys. Two flags, fastLoginEnabled and
 * agreementChecked, live only in memory on the LoginPrefs instance, so they are shared only by
 * callers that go through getInstance. Getters fall back to fixed defaults when a stored value is
 * blank or missing. shouldShowFastLogin combines values from PrefsStore, SharePreferenceHelp and
 * PreferenceHelper, and may write one of them back.
 */
package com.obdario.login.pref;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.weihua.tools.SharePreferenceHelp;

public class LoginPrefs {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile LoginPrefs instance;
    /**
     * Starts true from the constructor; never persisted, so every new process starts with fast
     * login enabled.
     */
    private boolean fastLoginEnabled;
    public String loginFastType;
    /**
     * Defaults to false until setAgreementChecked is called.
     */
    private boolean agreementChecked;

    /**
     * The constructor is public, so an instance made directly has its own in-memory flags, not
     * those of the getInstance singleton.
     */
    public LoginPrefs() {
        this.fastLoginEnabled = true;
        this.loginFastType = "login_fast_type";
    }

    /**
     * Null check outside the lock skips synchronization once created; the second check inside
     * stops two threads that both saw null from each creating an instance.
     */
    public static LoginPrefs getInstance() {
        if (instance == null) {
            synchronized (LoginPrefs.class) {
                if (instance == null) {
                    instance = new LoginPrefs();
                }
            }
        }
        return instance;
    }

    public void setRegisterSex(String sex) {
        PreferenceHelper.getInstance().putString("login_KEY_REGISTER_INFO_SEX", sex);
    }

    public void setRegisterName(String name) {
        PreferenceHelper.getInstance().putString("login_KEY_REGISTER_INFO_NAME", name);
    }

    public String getRegisterSex() {
        return PreferenceHelper.getInstance().getString("login_KEY_REGISTER_INFO_SEX");
    }

    public String getRegisterName() {
        return PreferenceHelper.getInstance().getString("login_KEY_REGISTER_INFO_NAME");
    }

    public String getRegisterPhoto() {
        return PreferenceHelper.getInstance().getString("login_KEY_REGISTER_INFO_PHOTO");
    }

    public int getPwdMax() {
        String max = PreferenceHelper.getInstance().getString("login_KEY_PWD_MAX");
        // A blank stored value is replaced by "12" before parsing, and 12 is also passed as the
        // parse fallback; e.g. stored "16" gives 16, blank gives 12.
        return StringUtils2.parseIntOrDefault(CommonUtils.isBlank(max)?String.valueOf(12):max,12);
    }

    public int getPwdMin() {
        String min = PreferenceHelper.getInstance().getString("login_KEY_PWD_MIN");
        // Same pattern as getPwdMax with 6: stored "8" gives 8, blank gives 6.
        return StringUtils2.parseIntOrDefault(CommonUtils.isBlank(min)?String.valueOf(6):min,6);
    }

    public void setRegisterStep(String registerStep) {
        PreferenceHelper.getInstance().putString("login_KEY_REGISTER_INFO_STEP", registerStep);
    }

    /**
     * Returns true only when the last login type flag is false, the "isFirstRegiser" string is
     * non-blank and the logged-out password flag is true; that flag counts as true when it was
     * never written.
     */
    public boolean shouldShowFastLogin() {
        boolean lastLoginType = PrefsStore.getBoolean("last_login_type", false);
        // Read before the early return, though only the final expression uses it.
        boolean isFirstRegister=CommonUtils.isNotBlank(SharePreferenceHelp.getInstance(AppContext.context).getStringValue("isFirstRegiser"));
        if (lastLoginType) {
            // Once the last login type is set, the logged-out password flag is reset
            PreferenceHelper.getInstance().putBoolean("login_KEY_LOGIN_OUT_PWD", false);
            return false;
        }
        // On a fresh install with a non-blank "isFirstRegiser" and neither flag written, this
        // default of true makes the method return true.
        boolean loginOutPwd = PreferenceHelper.getInstance().getBoolean("login_KEY_LOGIN_OUT_PWD", true);
        return (!lastLoginType && isFirstRegister && loginOutPwd);
    }

    /**
     * Writes empty strings rather than removing keys, so the register getters afterwards return ""
     * for all six fields, including birthday and invite code, which have no setters here.
     */
    public void clearRegisterInfo() {
        PreferenceHelper.getInstance().putString("login_KEY_REGISTER_INFO_BIRTHDAY", "");
        PreferenceHelper.getInstance().putString("login_KEY_REGISTER_INFO_SEX", "");
        PreferenceHelper.getInstance().putString("login_KEY_REGISTER_INFO_INVITECODE", "");
        PreferenceHelper.getInstance().putString("login_KEY_REGISTER_INFO_NAME", "");
        PreferenceHelper.getInstance().putString("login_KEY_REGISTER_INFO_PHOTO", "");
        PreferenceHelper.getInstance().putString("login_KEY_REGISTER_INFO_STEP", "");
    }

    public String getPwdHint() {
        String hint = PreferenceHelper.getInstance().getString("login_KEY_PWD_HINT");
        if (CommonUtils.isBlank(hint)) {
            // Default hint used whenever no non-blank hint is stored; it matches the 6 and 12
            // defaults of getPwdMin and getPwdMax.
            hint = "6~12位字母+数字";
        }
        return hint;
    }

    public String getSexConfigMsg() {
        // Falls back to the text of an empty JSON object, not to null or "".
        return PreferenceHelper.getInstance().getStringOr("login_KEY_KEY_CONFIG_SEX_MSG", "{}");
    }

    public String getRegisterBirthday() {
        return PreferenceHelper.getInstance().getString("login_KEY_REGISTER_INFO_BIRTHDAY");
    }

    public void setRegisterPhoto(String photo) {
        PreferenceHelper.getInstance().putString("login_KEY_REGISTER_INFO_PHOTO", photo);
    }

    public void setLoginCheckbox(String checkbox) {
        PreferenceHelper.getInstance().putString("login_KEY_LOGIN_CHECKBOX", checkbox);
    }
    public void setLoginProvinceMode(String mode) {
        PreferenceHelper.getInstance().putString("login_KEY_LOGIN_PROVICE_MODE", mode);
    }

    /** "1" when the login screens must have the agreement ticked (the stored checkbox setting, "0" when unset). */
    public String getAgreementRequired() {
        return PreferenceHelper.getInstance().getStringOr("login_KEY_LOGIN_CHECKBOX", "0");
    }

    /** Whether the user ticked the agreement in this run (held in memory only, like fastLoginEnabled). */
    public boolean isAgreementChecked() {
        return agreementChecked;
    }

    public void setAgreementChecked(boolean checked) {
        agreementChecked = checked;
    }

    public boolean isLoginCheckboxChecked() {
        // Reads the same key as getAgreementRequired, but only the exact string "1" counts as
        // checked; an unset key reads as "0", so false.
        return "1".equals(PreferenceHelper.getInstance().getStringOr("login_KEY_LOGIN_CHECKBOX", "0"));
    }

    public boolean isFastLoginEnabled() {
        return this.fastLoginEnabled;
    }

    public void setFastLoginEnabled(boolean enable) {
        fastLoginEnabled = enable;
    }
    public String getLoginProvinceMode() {
        // The key spelling matches setLoginProvinceMode, so both use the same entry; unset reads
        // as "1".
        return PreferenceHelper.getInstance().getStringOr("login_KEY_LOGIN_PROVICE_MODE", "1");
    }

}
