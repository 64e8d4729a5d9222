/*
 * Unfollows the user given at construction. requestResponse sends the delete-follow call, and
 * parse decodes the body and, on success, updates the local following list. onParsed forwards any
 * decoded bean whose isOk is false to netError.
 */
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
    /**
     * Must be a decimal id, because requestResponse passes it to Long.parseLong, which throws
     * otherwise.
     */
    private String userId;

    @Override
    protected void onParsed(Object result, String body) {
        DelfollowBean delfollowBean = (DelfollowBean) result;
        if (delfollowBean != null && !delfollowBean.isOk()) {
            this.netError.onError(delfollowBean);
        }
    }

    public DelfollowTask(ResultCallback<DelfollowBean> resultCallback, String targetUserId) {
        super(resultCallback);
        this.userId = targetUserId;
    }

    @Override
    protected Object parse(String input) {
        DelfollowBean delfollowBean = null;
        if (StringUtils2.isNullOrEmpty(input)) {
            return null;
        }
        DelfollowBean delfollowBean2 = this.jsonParser.parseJsonObject(input, DelfollowBean.class);
        // Only a zero errno with a non-empty id removes the id from the local following list and
        // stamps it on the bean. Any other bean, or null from a failed decode, is returned
        // untouched.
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
