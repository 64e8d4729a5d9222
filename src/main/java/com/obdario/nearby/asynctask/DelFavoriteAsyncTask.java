package com.obdario.nearby.asynctask;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;

import org.json.JSONException;

/**
 * 取消收藏: parameters are the user id and the reasons. A successful answer (with the user's new
 * flag) is published as EVENT_CODE_0162, which the user detail and chat setting screens follow.
 */
public class DelFavoriteAsyncTask extends BaseGsonTask {

    public DelFavoriteAsyncTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        String[] params = (String[]) objArr;
        String userId = params[0];
        String reasons = params.length > 1 ? params[1] : "";
        HttpNet.HttpResult result = ApiRequests.delFavorite(userId, reasons);
        String body = (result.success && result.code == 200) ? result.body : null;
        if (StringUtils2.isNullOrEmpty(body)) {
            return null;
        }
        DelfavoriteBean bean = gson.fromJson(body, DelfavoriteBean.class);
        if (bean != null && bean.getErrno() == 0) {
            bean.setUserid(userId);
        }
        return bean;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof DelfavoriteBean && ((DelfavoriteBean) result).getErrno() == 0) {
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0162", result));
        }
        super.onPostExecute(result);
    }

    /** The answer: the user no longer favorited and the flag that user now shows. */
    public static class DelfavoriteBean extends BaseBean {
        private String userid;
        private String flag;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
