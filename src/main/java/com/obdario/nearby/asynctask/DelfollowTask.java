package com.obdario.nearby.asynctask;

import android.text.TextUtils;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

/**
 * 取消关注异步任务
 */
public class DelfollowTask extends BaseRequestTask {
    private String userId;

    @Override
    protected void onParsed(Object obj, String str) {
        DelfollowBean delfollowBean = (DelfollowBean) obj;
        if (delfollowBean != null && !delfollowBean.isOk()) {
            this.netError.onError(delfollowBean);
        }
    }

    public DelfollowTask(ResultCallback<DelfollowBean> resultCallback, String str) {
        super(resultCallback);
        this.userId = str;
    }

    @Override
    protected Object parse(String str) {
        DelfollowBean delfollowBean = null;
        if (StringUtils2.isNullOrEmpty(str)) {
            return null;
        }
        DelfollowBean delfollowBean2 = this.jsonParser.parseJsonObject(str, DelfollowBean.class);
        if (!TextUtils.isEmpty(this.userId) && delfollowBean2 != null && delfollowBean2.getErrno() == 0) {
            CommonUtils2.removeFollowing(this.userId);
            delfollowBean2.setFollowUserId(this.userId);
            return delfollowBean2;
        }
        if (delfollowBean2 != null) {
            delfollowBean = delfollowBean2;
        }
        return delfollowBean;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.deleteFollow(Long.parseLong(this.userId));
    }
}
