/*
 * Fetches the verification center in the background and parses it into GetVerifyInfoBean. Its list
 * holds one AuthenticationCenterBean per verification item, each with an optional PopopInfo
 * confirmation. A failed call, a status other than 200 or a blank body gives a null result.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

import java.io.Serializable;
import java.util.List;

/**
 * 认证中心的列表（get_verifyinfo.php）；execute 不带参数
 */
public class GetVerifyinfoAsyncTask extends BaseAsyncTask<Void, Void, GetVerifyinfoAsyncTask.GetVerifyInfoBean> {

    public GetVerifyinfoAsyncTask(AsyncTaskCallback<GetVerifyInfoBean> proxy) {
        super(proxy);
    }

    @Override
    protected Object doInBackground(Void... params) throws JSONException {
        // Starts empty so that a failed call reaches the blank check below and leaves bean null.
        String result = "";
        HttpNet.HttpResult httpResult = ApiRequests.getVerifyInfo();
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        GetVerifyInfoBean bean = null;
        if (!CommonUtils.isBlank(result)) {
            // Parsed by the inherited signSoundBinder into GetVerifyInfoBean; whatever it returns
            // becomes the task result.
            bean = signSoundBinder.parseJsonObject(result, GetVerifyInfoBean.class);
        }
        return bean;
    }

    /**
     * 认证中心：页面标题、顶部提示、底部说明和各项认证
     */
    public static class GetVerifyInfoBean extends BaseBean {

        /**
         * A fixed serial version keeps serialized instances readable after compatible changes to
         * the class.
         */
        private static final long serialVersionUID = 1L;

        public String page_title;
        public String tips;
        public String bottom_content;
        /**
         * The items in the order received. The fields are public, so they can be read directly as
         * well as through the getters.
         */
        public List<AuthenticationCenterBean> list;

        /**
         * 一项认证。status "0" 未认证（显示 button_desc 按钮），"1" 审核中，"2" 未通过（显示 button_after）；
         * 已认证时显示 icon_checked。点击时依次看 err_content（提示）、popop_info（确认框）、tag（跳转）、button_after（提示）
         */
        public static class AuthenticationCenterBean implements Serializable {

            private static final long serialVersionUID = 1L;

            public String title;
            public String desc;
            public String icon;
            public String icon_checked;
            public String logo;
            public String status;
            public String button_desc;
            public String button_after;
            /**
             * err_content, tag and popop_info have no getters and can be read only as public
             * fields.
             */
            public String err_content;
            public String tag;
            /**
             * Holds the dialog shown before acting on a tap; a missing key leaves it null.
             */
            public PopopInfo popop_info;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }

            public String getIcon_checked() {
                return icon_checked;
            }

            public String getLogo() {
                return logo;
            }

            public String getStatus() {
                return status;
            }

            public String getButton_desc() {
                return button_desc;
            }

            public String getButton_after() {
                return button_after;
            }
        }

        /** 点击认证项时的确认框：文字、确认按钮文字和确认后打开的链接 */
        public static class PopopInfo implements Serializable {

            private static final long serialVersionUID = 1L;

            public String message;
            public String button_text;
            public String button_tag;
        }
    }
}
