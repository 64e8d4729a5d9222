/*
 * Receives WeChat payment results. The pay type stored in UserManager.getPayState() decides where
 * the error code goes: ChooseRechargeWayActivity, an event, RechargeCoinsActivity, or a toast.
 * Responses that are not payments skip all of this. Every response then resets the pay type to 0
 * and closes the activity.
 */
package com.seldalia.jinzuan.wxapi;

import android.content.Intent;
import android.os.Bundle;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.obdario.more.view.RechargeCoinsActivity;
import com.obdario.x.recharge.RechargeManager;
import com.obdario.view.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Passes the launch intent to the SDK so that onResp is called with the result.
        this.api.handleIntent(getIntent(), this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent before handing it over, so getIntent() stays current when the
        // activity is reused.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
        // Only type 5, a payment response, is dispatched; every other type goes straight to the
        // reset below.
        if (resp.getType() == 5) {
            if (UserManager.getPayState().getPayType() == 1) {
                ChooseRechargeWayActivity activity = ChooseRechargeWayActivity.instance;
                // The result is handed over only while that activity's static instance is set, and
                // is dropped otherwise.
                if (activity != null) {
                    activity.onWxPayResult(resp.errCode);
                }
            } else if (UserManager.getPayState().getPayType() == 2) {
                // Payment style "1" sends the code as an event. Any other style opens
                // RechargeCoinsActivity with the code in the "errCode" extra.
                if ("1".equals(ApplicationBase.getAfterBean().getPayment_style())) {
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("me_EVENT_CODE_008", Integer.valueOf(resp.errCode)));
                } else {
                    startActivity(new Intent(this, RechargeCoinsActivity.class).putExtra("errCode", resp.errCode));
                }
            } else if (UserManager.getPayState().getPayType() == 3) {
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0081", Integer.valueOf(resp.errCode)));
            } else if (UserManager.getPayState().getPayType() == 4) {
                // 0 means success. -2 and any other code show the failure toast, with the code
                // added for codes other than -2.
                switch (resp.errCode) {
                    case -2:
                        ToastUtils.showToast("充值失败，请稍后再试");
                        break;
                    case 0:
                        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0106"));
                        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0109"));
                        // The success toast appears only when jumpToSuccess returns true; the two
                        // events are sent either way.
                        if (RechargeManager.getInstance().jumpToSuccess(this)) {
                            ToastUtils.showToast("充值成功");
                            break;
                        }
                        break;
                    default:
                        ToastUtils.showToast(AppUtils.newStringBuilder("充值失败，请稍后再试 ").append(resp.errCode).toString());
                        break;
                }
            } else {
                // Used when the pay type is 0 or anything beyond 4. Success uses
                // AppHelper.showToast, while failures use ToastUtils.
                switch (resp.errCode) {
                    case -2:
                        ToastUtils.showToast("充值失败，请稍后再试");
                        break;
                    case 0:
                        AppHelper.showToast("充值成功");
                        AppUtils.sendEventString("EVENT_CODE_0106", EventPublisher.getInstance());
                        break;
                    default:
                        ToastUtils.showToast(AppUtils.newStringBuilder("充值失败，请稍后再试 ").append(resp.errCode).toString());
                        break;
                }
            }
        }
        // Reset on every response so that a later callback does not reuse this pay type.
        UserManager.getPayState().setPayType(0);
        finish();
    }
}
