/*
 * Holds avatar values and a nested RegisterEnableBean directly as fields of the outer bean, with
 * no data wrapper, unlike the lucky-draw beans. Readers call getRegister_enable() and then its
 * getters. The nested flags are Strings, so tests against them are string comparisons that must
 * handle null. Nothing is validated or copied.
 */
package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class UploadAvatarBean extends BaseBean{

    /**
     * avatar and avatar_large are separate Strings, and neither is derived from the other.
     */
    private String avatar;
    private String avatar_large;
    private String default_gender;
    /**
     * Null until setRegister_enable runs, so callers must check it before reading any flag.
     */
    private RegisterEnableBean register_enable;

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public String getDefault_gender() {
        return default_gender;
    }

    public RegisterEnableBean getRegister_enable() {
        return register_enable;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public void setDefault_gender(String default_gender) {
        this.default_gender = default_gender;
    }

    public void setRegister_enable(RegisterEnableBean register_enable) {
        this.register_enable = register_enable;
    }

    /**
     * Static and Serializable, so it can be built on its own and serialized with the outer bean if
     * that bean is serialized.
     */
    public static class RegisterEnableBean implements Serializable{

        private String role;
        /**
         * The is_ fields are Strings rather than booleans, so each holds whatever text was set and
         * may be null.
         */
        private String is_invited;
        private String is_matchmaker;
        private String is_recharge;
        private String is_basicinfo;

        public String getRole() {
            return role;
        }

        public String getIs_invited() {
            return is_invited;
        }

        public String getIs_matchmaker() {
            return is_matchmaker;
        }

        public String getIs_recharge() {
            return is_recharge;
        }

        public String getIs_basicinfo() {
            return is_basicinfo;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setIs_invited(String is_invited) {
            this.is_invited = is_invited;
        }

        public void setIs_matchmaker(String is_matchmaker) {
            this.is_matchmaker = is_matchmaker;
        }

        public void setIs_recharge(String is_recharge) {
            this.is_recharge = is_recharge;
        }

        public void setIs_basicinfo(String is_basicinfo) {
            this.is_basicinfo = is_basicinfo;
        }
    }
}
