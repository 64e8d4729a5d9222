/*
 * Receives WeChat SDK callbacks for login authorisation and sharing. It closes itself once a
 * result has been handled. onCreate and onNewIntent pass each intent to the API, which calls back
 * into onResp. The static state field selects where results go. When it equals WX_WITHDRAW,
 * results are posted as EventMsg to HandleTagActivity through EventBus; otherwise helper
 * broadcasts are sent. A successful auth response swaps its code for a token on a worker thread,
 * which closes the activity when done. finish() resets state.
 */
package com.seldalia.jinzuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.log.AppUtils;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.google.android.gms.internal.AppHelper;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil2;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.me.view.activity.HandleTagActivity;
import com.obdario.more.util.ShareUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    public static final String WX_WITHDRAW = "wx_withdraw";
    /**
     * Shared by every instance and compared with WX_WITHDRAW in onResp to choose the target.
     * finish() resets it to "".
     */
    public static String state = "";
    private IWXAPI api;

    /**
     * Built either as a status-only result (STATE_SUCCESS or STATE_FAILURE) or from credentials.
     * The credentials constructor leaves state at -1, so the caller sets it.
     */
    public static class WxInfoBean {
        public static final int STATE_FAILURE = 2;
        public static final int STATE_SUCCESS = 1;
        private String access_token;
        private String openid;
        private int state = -1;
        private String unionid;

        public WxInfoBean(int state) {
            this.state = state;
        }

        public WxInfoBean(String access_token, String openid, String unionid) {
            this.access_token = access_token;
            this.openid = openid;
            this.unionid = unionid;
        }

        public String getAccess_token() {
            return this.access_token;
        }

        public String getOpenid() {
            return this.openid;
        }

        public int getState() {
            return this.state;
        }

        public String getUnionid() {
            return this.unionid;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }
    }

    private String buildTransaction(String type) {
        // Gives type followed by the current milliseconds, or the milliseconds alone when type is
        // null.
        return type == null ? String.valueOf(System.currentTimeMillis()) : AppUtils.newStringBuilder(type).append(System.currentTimeMillis()).toString();
    }

    public void finish() {
        super.finish();
        // Cleared after every close, so a later response is routed as non-withdraw unless state is
        // set again.
        state = "";
    }

    /**
     * The parameter state hides the static field: inside run() it is the state echoed in the auth
     * response, not the activity's field.
     */
    public void getTokenFromWX(String weiXinCode, String state) {
        new Thread(new Runnable() {
            public void run() {
                // The blocking network call runs on this new thread, away from the UI thread.
                HttpNet.HttpResult obj = ApiRequests.getWeixinAccessToken(weiXinCode, state);
                // Any other result sends no login broadcast; a withdraw is told of the failure.
                boolean delivered = false;
                // Only a successful call with code 200 is parsed. Anything else leaves delivered
                // false.
                if (obj.success && obj.code == 200) {
                    try {
                        String value = obj.body;
                        if (!StringUtil2.isEmptyString(value)) {
                            JSONObject jsonObj = AppHelper.parseJson(value, false);
                            AppLogs.logWithLevel(5, "Morgan", "access token response received");
                            String access_token = AppHelper.jsonString(jsonObj, "access_token");
                            String openid = AppHelper.jsonString(jsonObj, "openid");
                            String unionid = AppHelper.jsonString(jsonObj, "unionid");
                            // A missing access_token or openid counts as a failure. unionid may be
                            // empty.
                            if (!(StringUtil2.isEmptyString(access_token) || StringUtil2.isEmptyString(openid))) {
                                // Withdraw results go to HandleTagActivity as a success bean.
                                // Every other auth result is handed to sendThirdPartyLogin.
                                if (WXEntryActivity.WX_WITHDRAW.equals(state)) {
                                    WxInfoBean wxInfoBean = new WxInfoBean(access_token, openid, unionid);
                                    wxInfoBean.setState(1);
                                    EventBus.getDefault().post(HandleTagActivity.class.getName(), new EventMsg(1, wxInfoBean));
                                } else {
                                    com.rensavio.android.sdk.helper.CommonUtils.sendThirdPartyLogin(access_token, openid, unionid);
                                }
                                delivered = true;
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure is only logged. delivered stays false, so a withdraw
                        // flow still gets its failure event below.
                        AppLogs.logException(e);
                    }
                }
                if (!delivered && WXEntryActivity.WX_WITHDRAW.equals(state)) {
                    EventBus.getDefault().post(HandleTagActivity.class.getName(), new EventMsg(1, new WxInfoBean(2)));
                }
                // finish() is posted to the UI thread because this code runs on the worker thread.
                WXEntryActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        WXEntryActivity.this.finish();
                    }
                });
            }
        }).start();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate.
        CommonUtils.fixOrientation(this);
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        this.api.registerApp("YOUR_WECHAT_APP_ID");
        // Passes the launch intent to the SDK, which calls onReq or onResp on this activity.
        this.api.handleIntent(getIntent(), this);
    }

    protected void onDestroy() {
        // Releases the registration made in onCreate.
        this.api.unregisterApp();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() clears state before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent() returns the newest one when the activity is
        // reused.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    public void onReq(BaseReq baseReq) {
    }

    public void onResp(BaseResp baseResp) {
        Logger.logInfo(TAG, AppUtils.newStringBuilder("onResp：：errCode").append(baseResp.errCode).append("::getType::").append(baseResp.getType()).toString());
        // Every response sends this notify broadcast, except in the withdraw flow.
        if (!WX_WITHDRAW.equals(state)) {
            com.rensavio.android.sdk.helper.CommonUtils.sendNotifyBroadcast();
        }
        // Error codes -4, -2 and any other non-zero code get the same failure handling and close
        // the activity at once.
        switch (baseResp.errCode) {
            case -4:
                if (WX_WITHDRAW.equals(state)) {
                    EventBus.getDefault().post(HandleTagActivity.class.getName(), new EventMsg(1, new WxInfoBean(2)));
                } else {
                    com.rensavio.android.sdk.helper.CommonUtils.sendResultBroadcast(1, 0);
                }
                finish();
                return;
            case -2:
                if (WX_WITHDRAW.equals(state)) {
                    EventBus.getDefault().post(HandleTagActivity.class.getName(), new EventMsg(1, new WxInfoBean(2)));
                } else {
                    com.rensavio.android.sdk.helper.CommonUtils.sendResultBroadcast(1, 0);
                }
                finish();
                return;
            case 0:
                // Type 2 is a share result. It is reported under "wx_friend" when
                // ShareUtils.shareMode is 0 and under "wx_pyq" otherwise. blogId is then cleared
                // so the same post is not reported again.
                if (baseResp.getType() == 2) {
                    if (ShareUtils.shareMode == 0) {
                        ShareUtils.reportShareSuccess("wx_friend", BlogShareView.blogId);
                        BlogShareView.blogId = "";
                    } else {
                        ShareUtils.reportShareSuccess("wx_pyq", BlogShareView.blogId);
                        BlogShareView.blogId = "";
                    }
                    com.rensavio.android.sdk.helper.CommonUtils.sendResultBroadcast(1, 1);
                    finish();
                    return;
                }
                // Any other successful response is treated as an auth response; one of a different
                // class would throw ClassCastException here.
                SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                String weiXinCode = sendAuthResp.code;
                String state2 = sendAuthResp.state;
                // The activity is not closed on this path; getTokenFromWX closes it after the
                // request.
                getTokenFromWX(weiXinCode, state2);
                // Outside the withdraw flow the result broadcast goes out at once, before the
                // token is fetched. The withdraw flow gets its event from getTokenFromWX instead.
                if (!WX_WITHDRAW.equals(state2)) {
                    com.rensavio.android.sdk.helper.CommonUtils.sendResultBroadcast(1, 0);
                    return;
                }
                return;
            default:
                if (WX_WITHDRAW.equals(state)) {
                    EventBus.getDefault().post(HandleTagActivity.class.getName(), new EventMsg(1, new WxInfoBean(2)));
                } else {
                    com.rensavio.android.sdk.helper.CommonUtils.sendResultBroadcast(1, 0);
                }
                finish();
                return;
        }
    }

    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped while CommonUtils.needsOrientationFix reports true for
        // this activity.
        if (!CommonUtils.needsOrientationFix(this)) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
}
