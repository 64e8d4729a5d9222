/*
 * Receives WeChat SDK callbacks for login, withdrawal authorization and sharing; onCreate and
 * onNewIntent hand the intent to the IWXAPI, which calls onResp. Share results are reported and
 * broadcast at once, and failures become a failed WithdrawResult event or a failure broadcast. A
 * successful auth code is exchanged for an access token on a worker thread, then delivered as a
 * WithdrawResult event or a third-party login. The static pendingAction selects the withdraw path
 * and is cleared whenever the activity finishes.
 */
package com.obdario.iicall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.rensavio.android.sdk.helper.CommonUtils;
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

    private IWXAPI api;
    /**
     * Static, so it is shared across instances. The value "wx_withdraw" routes results to
     * HandleTagActivity over the event bus instead of broadcasts, and finish resets it so a later
     * login or share is not taken for a withdrawal.
     */
    public static String  pendingAction = "";

    @Override
    public void finish() {
        super.finish();
        pendingAction = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.rensavio.obdario.commonlibrary.utils.CommonUtils.unlockOrientation(this);
        super.onCreate(savedInstanceState);

        // The third argument enables the SDK signature check. registerApp runs before handleIntent
        // dispatches the intent to onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        api.unregisterApp();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes directly so pendingAction is cleared; super.onKeyDown still runs
                // afterwards.
                finish();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when this instance is reused,
        // and the new intent is dispatched the same way as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Withdraw flows skip the general notify broadcast; every other response sends it before
        // the error code is examined.
        if (!"wx_withdraw".equals(pendingAction)) {
            CommonUtils.sendNotifyBroadcast();
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 类型 2 为分享，其余按微信登录处理
                if (resp.getType() != 2) {
                    //微信登录
                    SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                    // A successful response that is not a share is handled as auth, and the cast
                    // expects a SendAuth.Resp. The state field carries the flow marker back, so
                    // the check below uses it rather than pendingAction.
                    final String code = sendResp.code;
                    final String wx_before = sendResp.state;
                    // Runs asynchronously and finishes the activity itself, which is why this
                    // branch has no finish call.
                    handleWxAuthCode(code , wx_before);
                    if (!"wx_withdraw".equals(wx_before)) {
                        CommonUtils.sendResultBroadcast(1, 0);
                    }
                } else {
                    // Both kinds of share clear blogId after reporting, so the next report does
                    // not reuse it.
                    if (ShareUtils.shareMode == 0) {//微信分享，
                        ShareUtils.reportShareSuccess("wx_friend", BlogShareView.blogId);
                        BlogShareView.blogId = "";
                    } else {//朋友圈分享
                        ShareUtils.reportShareSuccess("wx_pyq", BlogShareView.blogId);
                        BlogShareView.blogId = "";
                    }
                    // Shares broadcast (1, 1), while auth and every failure branch broadcast (1,
                    // 0).
                    CommonUtils.sendResultBroadcast(1, 1);
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_BAN:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                // A failed withdraw authorization is posted as WithdrawResult(2), the same event
                // handleWxAuthCode posts when the token exchange fails. The cancel and default
                // branches below repeat this handling.
                if ("wx_withdraw".equals(pendingAction)) {
                    EventMsg eventMsg = new EventMsg(1, new WithdrawResult(2));
                    EventBus.getDefault().post(HandleTagActivity.class.getName(), eventMsg);
                } else {
                    CommonUtils.sendResultBroadcast(1, 0);
                }
                finish();

                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if ("wx_withdraw".equals(pendingAction)) {
                    EventMsg eventMsg = new EventMsg(1, new WithdrawResult(2));
                    EventBus.getDefault().post(HandleTagActivity.class.getName(), eventMsg);
                } else {
                    CommonUtils.sendResultBroadcast(1, 0);
                }
                finish();
                break;

            default:
                if ("wx_withdraw".equals(pendingAction)) {
                    EventMsg eventMsg = new EventMsg(1, new WithdrawResult(2));
                    EventBus.getDefault().post(HandleTagActivity.class.getName(), eventMsg);
                } else {
                    CommonUtils.sendResultBroadcast(1, 0);
                }
                finish();
                break;
        }
    }

    @Override public void setRequestedOrientation( int requestedOrientation) {
        if (com.rensavio.obdario.commonlibrary.utils.CommonUtils.needsOrientationFix(this))
            return;
        super.setRequestedOrientation( requestedOrientation);
    }

    public static class WithdrawResult {
        public WithdrawResult(String token, String openid, String unionid) {
        }

        public WithdrawResult(int result) {
        }
    }


    /**
     * 根据申请到微信授权code 调用接口 处理下一步工作
     *
     * @param code
     * @param wx_pendingAction
     */
    public void handleWxAuthCode(final String code , final String wx_pendingAction) {
        new Thread(new Runnable() {
            public void run() {
                // This is a blocking network call, which is why the whole body runs on a new
                // thread instead of the UI thread.
                HttpNet.HttpResult result = ApiRequests.getWeixinAccessToken(code , wx_pendingAction);
                // Only a successful HTTP 200 is parsed. Anything else reports a withdraw failure before finish.
                boolean delivered = false;
                if (result.success && result.code == 200) {
                    try {
                        String response = result.body;
                        if (!StringUtil2.isEmpty(response)) {
                            JSONObject tokenJson = AppHelper.parseJson(response, false);

                            AppLogs.logWithLevel(5, "Alex", "wx access token response received");

                            String accessToken = AppHelper.jsonString(tokenJson, "access_token");
                            String openid = AppHelper.jsonString(tokenJson, "openid");
                            String unionId = AppHelper.jsonString(tokenJson, "unionid");

                            // Both the access token and openid must be present. unionid may be
                            // empty and is passed on as read.
                            if (!StringUtil2.isEmpty(accessToken) && !StringUtil2.isEmpty(openid)) {
                                if ("wx_withdraw".equals(wx_pendingAction)) {
                                    WithdrawResult wr = new WithdrawResult(accessToken, openid, unionId);
                                    EventMsg eventMsg = new EventMsg(1, wr);
                                    EventBus.getDefault().post(HandleTagActivity.class.getName(), eventMsg);
                                } else {
                                    CommonUtils.sendThirdPartyLogin(accessToken, openid, unionId);
                                }
                                // Set only after a delivery. A parsing exception or a missing
                                // field leaves it false, so the withdraw failure below fires.
                                delivered = true;
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                }
                // For login, a failed exchange sends nothing further; only the withdraw flow gets
                // an explicit failure event.
                if (!delivered && "wx_withdraw".equals(wx_pendingAction)) {
                    EventMsg eventMsg = new EventMsg(1, new WithdrawResult(2));
                    EventBus.getDefault().post(HandleTagActivity.class.getName(), eventMsg);
                }

                // finish is posted to the UI thread, and it also clears pendingAction for the next
                // flow.
                runOnUiThread(new Runnable() {
                    public void run() {
                        finish();
                    }
                });
            }
        }).start();
    }
}
