/*
 * Fetches the invite ranking list for a user and returns it as an InviteFriendRankBean, parsed
 * through signSoundBinder.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.model.bean.InviteFriendRankBean;

import org.json.JSONException;

/**
 * <pre>
 *     desc   : 邀请页排行数据
 * </pre>
 */
public class InviteFriendRankAsyncTask extends BaseAsyncTask {

    /**
     * Passed unchanged to getInviteRanklist.
     */
    private String userId;

    public InviteFriendRankAsyncTask(AsyncTaskCallback<InviteFriendRankBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] data) throws JSONException {
        String json = "";
        // json keeps its empty default unless the call succeeds with status 200, so any failure
        // gives a null result and the parser is never called.
        HttpNet.HttpResult oh = ApiRequests.getInviteRanklist(this.userId);
        if (oh.success && oh.code == 200) {
            json = oh.body;
        }
        return CommonUtils.isNotBlank(json) ? signSoundBinder.parseJson(json, InviteFriendRankBean.class) : null;
    }
}
