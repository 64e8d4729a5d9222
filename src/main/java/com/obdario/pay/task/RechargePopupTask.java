/*
 * Background task that fetches the recharge popup data for one order, parses it into a
 * GetRechargePopupBean and returns it as the background result; the callback's type parameter
 * matches that bean.
 */
package com.obdario.pay.task;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.pay.model.GetRechargePopupBean;

import app.log.AppUtils;

import org.json.JSONException;

/**
 * 弹窗UI界面数据
 */
public class RechargePopupTask extends BaseAsyncTask {

    private String orderId;

    public RechargePopupTask(AsyncTaskCallback<GetRechargePopupBean> resultCallback, String orderId) {
        super(resultCallback);
        this.orderId = orderId;
    }

    @Override
    protected Object runInBackground(Object[] params) throws JSONException {
        // Stays null on a failed request, a non-200 code or a blank body, so the result can be
        // null.
        GetRechargePopupBean bean = null;
        HttpNet.HttpResult result = ApiRequests.getChargePopup(orderId);
        if (result.success && result.code == 200) {
            String temp = result.body;
            if (!CommonUtils.isBlank(temp)) {
                bean = AppUtils.parseJsonObject(temp, GetRechargePopupBean.class);
            }
        }
        return bean;
    }

}
