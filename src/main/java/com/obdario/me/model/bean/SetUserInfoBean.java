/*
 * Combines a server response with a local marker. The caller sets currentTypeUpdate to record
 * which item changed, while data holds the values returned for that change.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 修改一项资料的结果。currentTypeUpdate 为本地记下的被修改项的类型（如 3 生日、35 职业），data 为服务端返回的新值
 */
public class SetUserInfoBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 until setCurrentTypeUpdate runs, so set it before handing the bean on.
     */
    private int currentTypeUpdate;
    /**
     * This field has no setter, so it stays null unless something outside this class fills it.
     * Check it before reading age or career status.
     */
    private DataBean data;

    public int getCurrentTypeUpdate() {
        return currentTypeUpdate;
    }

    public void setCurrentTypeUpdate(int currentTypeUpdate) {
        this.currentTypeUpdate = currentTypeUpdate;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 改生日后服务端算出的年龄 */
        private String age;
        /** 改职业后的职业认证状态 */
        private UserExtConfBean.UserCareerVerify user_career_verify;

        public String getAge() {
            return age;
        }

        public UserExtConfBean.UserCareerVerify getUser_career_verify() {
            return user_career_verify;
        }
    }
}
