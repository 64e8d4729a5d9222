/*
 * Loads one page of a user's visitors, with the page start and size chosen by the caller, and
 * parses it into a GetVisitorListBean. Before returning the bean, it saves each listed visitor's
 * profile as a UserInfo through the session's UserDao. Unlike the fixed first-page task, it calls
 * ApiRequests.getVisitorList2, and its bean carries an extra ButtonBean. A failed request, a
 * status other than 200 or a blank body gives a null result and no writes.
 */
package com.obdario.view.asynctask;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.ButtonBean;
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
public class GetVisitorListNewAsyncTask extends BaseAsyncTask {

    /**
     * Start and count are sent unchanged with no range check, so zero or negative values reach the
     * server as given.
     */
    private int count;
    private String userId;
    private int start;


    /**
     * The callback comes first here, unlike the fixed-page visitor task, which takes the user id
     * first; all values are stored as given.
     */
    public GetVisitorListNewAsyncTask(AsyncTaskCallback<GetVisitorListBean> callback, String userId, int start, int count) {
        super(callback);
        this.userId = userId;
        this.start = start;
        this.count = count;
    }

    @Override
    protected Object doInBackground(Object[] data) throws JSONException {
        String json = null;
        HttpNet.HttpResult oh = ApiRequests.getVisitorList2(this.userId, this.start, this.count);
        // Only a successful call with status 200 sets json; any other outcome leaves it null, so
        // the task returns null.
        if (oh.success && oh.code == 200) {
            json = oh.body;
        }
        GetVisitorListBean getVisitorListBean = null;
        if (!CommonUtils.isBlank(json)) {
            // A null parse result skips caching and is returned as is.
            getVisitorListBean = signSoundBinder.parseJson(json, GetVisitorListBean.class);
            if (getVisitorListBean != null) {
                // The UserDao is looked up once per run, and only when parsing produced a bean.
                UserDao userDao = AppUtils.loadUserSession(ApplicationBase.instance, "userid");
                // Null or empty data skips the loop; the bean still goes back to the caller.
                if (DisplayUtils.isNotEmpty(getVisitorListBean.getData())) {
                    for (VisitorEntity tmp : getVisitorListBean.getData()) {
                        // Visitors for whom clearUser returns false get a fresh UserInfo saved;
                        // the others are passed over.
                        if (!userDao.clearUser(tmp.getUserid())) {
                            // Ten fields are copied one to one; any UserInfo field not listed
                            // keeps its default in the saved record.
                            UserInfo ui = new UserInfo();
                            ui.setUserid(tmp.getUserid());
                            ui.setNickname(tmp.getNickname());
                            ui.setAvatar(tmp.getAvatar());
                            ui.setAge(tmp.getAge());
                            ui.setGender(tmp.getGender());
                            ui.setUsername(tmp.getUsername());
                            ui.setNobility_level(tmp.getNobility_level());
                            ui.setNobility_icon(tmp.getNobility_icon());
                            ui.setTruenameverify(tmp.getTruenameverify());
                            ui.setAvatar_verify(tmp.getAvatar_verify());
                            userDao.saveUser(ui);
                        }
                    }
                }
            }
        }
        return getVisitorListBean;
    }

    /**
     * Reply model for the paged visitor request; it adds a ButtonBean field next to the
     * button_info block and otherwise has the same fields as the fixed-page task's bean.
     */
    public static class GetVisitorListBean extends BaseBean {

        public static final String MYVISIT = "myvisit";
        public static final String VISITME = "visitme";
        /**
         * Extra button data that only this variant of the reply model carries.
         */
        private ButtonBean button;
        private ButtonInfo button_info;
        private String buy_nobility_button_text;
        /**
         * The page entries, which may be null; the task checks this before caching.
         */
        private List<VisitorEntity> data;
        private String is_nobility;
        private String nobility_default_level;
        private String show_level_buy_tag;
        private String show_level_text;
        /**
         * The total visitor count as text; callers convert it and must handle null or non-numeric
         * values.
         */
        private String total;

        public ButtonBean getButton() {
            return button;
        }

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

        public void setButton(ButtonBean buttonBean) {
            button = buttonBean;
        }

        public void setButton_info(ButtonInfo buttonInfo) {
            button_info = buttonInfo;
        }

        public void setBuy_nobility_button_text(String buyNobilityButtonText) {
            buy_nobility_button_text = buyNobilityButtonText;
        }

        public void setData(List<VisitorEntity> list) {
            data = list;
        }

        public void setIs_nobility(String isNobility) {
            is_nobility = isNobility;
        }

        public void setNobility_default_level(String nobilityDefaultLevel) {
            nobility_default_level = nobilityDefaultLevel;
        }

        public void setShow_level_buy_tag(String showLevelBuyTag) {
            show_level_buy_tag = showLevelBuyTag;
        }

        public void setShow_level_text(String showLevelText) {
            show_level_text = showLevelText;
        }

        public void setTotal(String totalCount) {
            total = totalCount;
        }

        /**
         * Holds the button texts and tag from button_info; being Serializable, it can be passed as
         * a whole, for example in an Intent extra.
         */
        public static class ButtonInfo implements Serializable {

            private String button_desc;
            private String desc_1;
            private String desc_2;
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

            public void setButton_desc(String buttonDesc) {
                button_desc = buttonDesc;
            }

            public void setDesc_1(String desc1) {
                desc_1 = desc1;
            }

            public void setDesc_2(String desc2) {
                desc_2 = desc2;
            }

            public void setTag(String tagValue) {
                tag = tagValue;
            }
        }

    }

}
