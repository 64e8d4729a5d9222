/*
 * Fetches the first page of up to 100 visitors for a user and parses the reply into a
 * GetVisitorListBean. It then copies each listed visitor's profile fields into a UserInfo and
 * saves it through the UserDao loaded for the current session. The same bean is returned, so the
 * caller gets the list while the local user store is filled as a side effect. A failed request, a
 * non-200 status or a blank body yields null and writes no stored data.
 */
package com.obdario.view.asynctask;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.cache.db.UserDao;
import com.obdario.user.model.UserInfo;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

/**
 * <pre>
 *     desc   : 获取访客数据，访客头像，访客数
 * </pre>
 */
public class GetVisitorListAsynacTaskNew extends BaseAsyncTask {

    /**
     * User whose visitors are requested; passed as is to ApiRequests.getVisitorList.
     */
    private String userId;

    public GetVisitorListAsynacTaskNew(String userId, AsyncTaskCallback<GetVisitorListBean> callback) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] data) throws JSONException {
        String json = null;
        // 获取访客列表
        HttpNet.HttpResult oh = ApiRequests.getVisitorList(userId, 0, 100);
        // Only a successful call with status 200 supplies a body; otherwise json stays null and
        // the blank check below leads to a null result.
        if (oh.success && oh.code == 200) {
            json = oh.body;
        }
        // json 解析
        GetVisitorListBean visitorListBean = null;
        if (!CommonUtils.isBlank(json)) {
            // Parsing goes through the inherited signSoundBinder; a null result skips the caching
            // step.
            visitorListBean = signSoundBinder.parseJson(json, GetVisitorListBean.class);
            if (visitorListBean != null) {
                // 缓存访客的用户信息
                UserDao userDao = AppUtils.loadUserSession(ApplicationBase.instance, "userid");
                // A null or empty data list leaves the user store untouched, while the bean is
                // still returned.
                if (DisplayUtils.isNotEmpty(visitorListBean.getData())) {
                    for (VisitorEntity ve : visitorListBean.getData()) {
                        // A UserInfo is built and saved only for visitors where userDao.clearUser
                        // returns false for their user id.
                        if (!userDao.clearUser(ve.getUserid())) {
                            // Copies ten profile fields one to one, from user id to avatar
                            // verification flag; any UserInfo field not set here keeps its default
                            // in the saved record.
                            UserInfo ui = new UserInfo();
                            ui.setUserid(ve.getUserid());
                            ui.setNickname(ve.getNickname());
                            ui.setAvatar(ve.getAvatar());
                            ui.setAge(ve.getAge());
                            ui.setGender(ve.getGender());
                            ui.setUsername(ve.getUsername());
                            ui.setNobility_level(ve.getNobility_level());
                            ui.setNobility_icon(ve.getNobility_icon());
                            ui.setTruenameverify(ve.getTruenameverify());
                            ui.setAvatar_verify(ve.getAvatar_verify());
                            userDao.saveUser(ui);
                        }
                    }
                }
            }
        }
        return visitorListBean;
    }

    /**
     * Reply of the visitor request: the visitor entries in data, plus texts and flags for the
     * nobility offer and its button, with every scalar value kept as a string.
     */
    public static class GetVisitorListBean extends BaseBean {

        public static final String MYVISIT = "myvisit";  //我看过的人
        public static final String VISITME = "visitme";  //看过我的人

        private ButtonInfo button_info;
        private String nobility_default_level;
        private String show_level_text;
        private String show_level_buy_tag;
        /**
         * The total count arrives as a string, so callers must convert it themselves and cope with
         * null or non-numeric text.
         */
        private String total;
        private String is_nobility;
        private String buy_nobility_button_text;
        /**
         * May be null when the reply lacks it; the task checks for that before caching.
         */
        private List<VisitorEntity> data;


        public ButtonInfo getButton_info() {
            return button_info;
        }

        public String getBuy_nobility_button_text() {
            return buy_nobility_button_text;
        }

        public List<VisitorEntity> getData() {
            return data;
        }

        public String getIs_nobility() {
            return is_nobility;
        }

        public String getNobility_default_level() {
            return nobility_default_level;
        }

        public String getShow_level_buy_tag() {
            return show_level_buy_tag;
        }

        public String getShow_level_text() {
            return show_level_text;
        }

        public String getTotal() {
            return total;
        }

        public void setButton_info(ButtonInfo button_info) {
            this.button_info = button_info;
        }

        public void setBuy_nobility_button_text(String buy_nobility_button_text) {
            this.buy_nobility_button_text = buy_nobility_button_text;
        }

        public void setData(List<VisitorEntity> data) {
            this.data = data;
        }

        public void setIs_nobility(String is_nobility) {
            this.is_nobility = is_nobility;
        }

        public void setNobility_default_level(String nobility_default_level) {
            this.nobility_default_level = nobility_default_level;
        }

        public void setShow_level_buy_tag(String show_level_buy_tag) {
            this.show_level_buy_tag = show_level_buy_tag;
        }

        public void setShow_level_text(String show_level_text) {
            this.show_level_text = show_level_text;
        }

        public void setTotal(String total) {
            this.total = total;
        }


        /**
         * Groups two description texts, the button text and a tag from the reply's button_info
         * block; being Serializable, it can be passed as a whole, for example in an Intent extra.
         */
        public static class ButtonInfo implements Serializable {

            private String desc_1;
            private String desc_2;
            private String button_desc;
            private String tag;

            public String getButton_desc() {
                return button_desc;
            }

            public String getDesc_1() {
                return desc_1;
            }

            public String getDesc_2() {
                return desc_2;
            }

            public String getTag() {
                return tag;
            }

            public void setButton_desc(String button_desc) {
                this.button_desc = button_desc;
            }

            public void setDesc_1(String desc_1) {
                this.desc_1 = desc_1;
            }

            public void setDesc_2(String desc_2) {
                this.desc_2 = desc_2;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }

}
