/*
 * Receives WeChat payment results and routes them by the pay type held in PayManager. Type 1 goes
 * to the open ChooseRechargeWayActivity, and type 2 goes to an event or RechargeCoinsActivity
 * depending on the payment style. Any other type shows a toast here. Every response resets the pay
 * type to 0 and finishes the activity.
 */
package com.obdario.iicall.wxapi;

import android.content.Intent;
import android.os.Bundle;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.pay.PayManager;
import com.google.android.gms.internal.AppHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.obdario.more.view.RechargeCoinsActivity;
import com.obdario.view.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <p>Description: 微信支付后的回调界面</p>
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created without the signature-check flag; handleIntent dispatches the launch intent to
        // onResp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // 类型 5 为微信支付
        if (resp.getType() == 5) {
            if (PayManager.getInstance().getPayType() == 1) {
                // Static reference to an open instance; when none exists, the result is dropped.
                ChooseRechargeWayActivity instance = ChooseRechargeWayActivity.instance;
                if (instance != null)
                    instance.onWxPayResult(resp.errCode);
            } else if (PayManager.getInstance().getPayType() == 2) {
                // Payment style "1" delivers the error code as an event. Otherwise
                // RechargeCoinsActivity is started with the code in its errCode extra.
                if ("1".equals(ApplicationBase.getAfterBean().getPayment_style())) {
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("me_EVENT_CODE_008", Integer.valueOf(resp.errCode)));
                } else {
                    this.startActivity(new Intent(this, RechargeCoinsActivity.class).putExtra("errCode", resp.errCode));
                }
            } else {
                // 0 means success and -2 means the user cancelled. Any other code is appended to
                // the failure toast.
                if (resp.errCode == 0) {// 充值成功
                    AppHelper.showToast("充值成功");

                    AppUtils.sendEventString( "EVENT_CODE_0106", EventPublisher.getInstance() );
                } else if (resp.errCode == -2) {// 用户取消
                    ToastUtils.show("充值失败，请稍后再试");
                } else {// 失败
                    ToastUtils.show(AppUtils.newStringBuilder("充值失败，请稍后再试 ").append( resp.errCode ).toString());
                }
            }
        }
        // Also reset for non-payment responses, so a later callback is never routed by a stale pay
        // type.
        PayManager.getInstance().setPayType(0);
        finish();
    }
}
