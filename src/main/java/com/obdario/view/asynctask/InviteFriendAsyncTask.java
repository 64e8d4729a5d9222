/*
 * Requests the invite-friend share data for a user and returns it as an InviteFriendBean, parsed
 * through the inherited signSoundBinder.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.model.bean.InviteFriendBean;

import org.json.JSONException;

/**
 * <pre>
 *     desc   : 邀请好友数据
 * </pre>
 */
public class InviteFriendAsyncTask extends BaseAsyncTask {

    private String userId;

    public InviteFriendAsyncTask(AsyncTaskCallback<InviteFriendBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] data) throws JSONException {
        // json starts empty rather than null, so a failed call or a status other than 200 reaches
        // the blank check and yields null without parsing.
        String json = "";
        HttpNet.HttpResult oh = ApiRequests.inviteShareMs(this.userId);
        if (oh.success && oh.code == 200) {
            json = oh.body;
        }
        return CommonUtils.isNotBlank(json) ? signSoundBinder.parseJson(json, InviteFriendBean.class) : null;
    }
}
