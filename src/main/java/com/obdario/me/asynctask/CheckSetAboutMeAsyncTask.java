/*
 * Asks the server whether the About Me text may be edited, optionally for one category, and splits
 * the answer. errno 0 yields the bean; any other errno is copied into the inherited taskError, and
 * the result becomes null.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 打开“关于我”编辑前检查能否设置（check_set_about_me.php），参数可带分类 cate_type。
 * 不能设置时 errno 非 0，服务端给的弹窗（DialogButton）放在错误的 data 里，没有弹窗时只有错误文字。
 */
public class CheckSetAboutMeAsyncTask extends BaseAsyncTask<String, Void, CheckSetAboutMeAsyncTask.CheckSetAboutMeBean> {

    public CheckSetAboutMeAsyncTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    protected CheckSetAboutMeBean doInBackground(String... params) throws JSONException {
        // With no argument or a null array, the category is sent as an empty string.
        String cateType = params != null && params.length > 0 ? params[0] : "";
        HttpNet.HttpResult httpResult = ApiRequests.checkSetAboutMe(cateType);
        if (httpResult == null || !httpResult.success || httpResult.code != 200 || CommonUtils.isBlank(httpResult.body)) {
            return null;
        }
        CheckSetAboutMeBean bean = jsonParser.parseJsonObject(httpResult.body, CheckSetAboutMeBean.class);
        if (bean != null && bean.getErrno() != 0) {
            // errno, content and the dialog data are copied together, so the error keeps the
            // server's dialog along with its text.
            taskError.setErrno(bean.getErrno());
            taskError.setContent(bean.getContent());
            taskError.setData(bean.getData());
            return null;
        }
        // A parse that yields null also ends up here without touching taskError, so null can mean
        // either a refused check or an unreadable body.
        return bean;
    }

    /** 检查结果；不能设置时 data 为要显示的弹窗 */
    public static class CheckSetAboutMeBean extends BaseBean {

        private DialogButton data;

        public DialogButton getData() {
            return data;
        }

        public void setData(DialogButton data) {
            this.data = data;
        }
    }
}
