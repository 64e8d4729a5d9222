/*
 * Loads profit-sharing detail from invited friends for a given type and date. It returns the reply
 * as an InviteFriendProfitBean, or null on a failed call, a non-200 status or a blank body.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.model.bean.InviteFriendProfitBean;

import org.json.JSONException;

/**
 * <pre>
 *     desc   : 好友分成数据
 * </pre>
 */
public class InviteFriendProfitAsyncTask extends BaseAsyncTask {

    /**
     * Type and date both go straight to ApiRequests.inviteIncomeDetail; their format and allowed
     * values are not checked here.
     */
    private String date;
    private int type;

    public InviteFriendProfitAsyncTask(AsyncTaskCallback<InviteFriendProfitBean> callback, int type, String date) {
        super(callback);
        this.type = type;
        this.date = date;
    }

    @Override
    protected Object doInBackground(Object[] data) throws JSONException {
        String json = "";
        HttpNet.HttpResult oh = ApiRequests.inviteIncomeDetail(this.type, this.date);
        if (oh.success && oh.code == 200) {
            json = oh.body;
        }
        return CommonUtils.isNotBlank(json) ? signSoundBinder.parseJson(json, InviteFriendProfitBean.class) : null;
    }
}
