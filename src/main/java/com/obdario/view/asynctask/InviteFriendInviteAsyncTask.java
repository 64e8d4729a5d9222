/*
 * Fetches invite-page detail for a user through ApiRequests.getInviteDetail and returns an
 * InviteFriendInviteBean, or null when nothing usable came back.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.model.bean.InviteFriendInviteBean;

import org.json.JSONException;

/**
 * <pre>
 *     desc   : 邀请页数据
 * </pre>
 */
public class InviteFriendInviteAsyncTask extends BaseAsyncTask {

    /**
     * Sent unchanged and not checked for null or empty.
     */
    private String userId;

    public InviteFriendInviteAsyncTask(AsyncTaskCallback<InviteFriendInviteBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] data) throws JSONException {
        String json = "";
        // Only a successful call with status 200 replaces the empty default; a blank body also
        // ends in null.
        HttpNet.HttpResult oh = ApiRequests.getInviteDetail(this.userId);
        if (oh.success && oh.code == 200) {
            json = oh.body;
        }
        return CommonUtils.isNotBlank(json) ? signSoundBinder.parseJson(json, InviteFriendInviteBean.class) : null;
    }
}
