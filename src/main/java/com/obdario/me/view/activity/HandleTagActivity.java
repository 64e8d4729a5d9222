package com.obdario.me.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obdario.common.rxbus.EventBus;
import com.obdario.view.BaseObdaRioActivity;
import com.seldalia.jinzuan.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Binds a WeChat account for withdrawing: asks WeChat to authorize (state "wx_withdraw", with the
 * app id and secret given as the extras "wxAppId" and "wxAppSecret"); WXEntryActivity trades the
 * code for a token with them and posts the result here. On success the token, openid and unionid
 * go back to the caller as the result; on failure the screen closes.
 */
public class HandleTagActivity extends BaseObdaRioActivity {

    /** The WeChat app of the withdraw binding; ApiRequests.getWeixinAccessToken reads them. */
    public static String wxAppId = "";
    public static String wxAppSecret = "";

    private Observable<Object> wxObservable;
    private Disposable wxDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getStringExtra("wxAppId") != null) {
            wxAppId = intent.getStringExtra("wxAppId");
        }
        if (intent.getStringExtra("wxAppSecret") != null) {
            wxAppSecret = intent.getStringExtra("wxAppSecret");
        }
        wxObservable = EventBus.getDefault().register(HandleTagActivity.class.getName());
        wxDisposable = wxObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new WxBindResultConsumer(this));
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = WXEntryActivity.WX_WITHDRAW;
        wxApi.sendReq(req);
    }

    /** WeChat authorized: hands the account back to the caller. */
    public void handleWxInfo(WXEntryActivity.WxInfoBean wxInfoBean) {
        Intent data = new Intent();
        data.putExtra("access_token", wxInfoBean.getAccess_token());
        data.putExtra("openid", wxInfoBean.getOpenid());
        data.putExtra("unionid", wxInfoBean.getUnionid());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxDisposable != null) {
            wxDisposable.dispose();
        }
        if (wxObservable != null) {
            EventBus.getDefault().unregister(HandleTagActivity.class.getName(), wxObservable);
        }
    }
}
