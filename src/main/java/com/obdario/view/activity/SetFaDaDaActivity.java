/*
 * Hosts a signing web page in RensaVioWebView using the system engine. The page's JavaScript calls
 * go through JsAndroidInterface to SetFaDaDaWrapper, and in-page links are offered to the
 * deep-link handler before they load. Back is first offered to the page's showPop function, and
 * only when the page declines does the web view go back or the screen close. When the page cannot
 * have the camera or microphone, a settings prompt appears, and returning from settings reloads
 * the page so it can ask again. Load errors swap the web view for a failure image and text.
 */
package com.obdario.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.view.DialogManager;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.asynctask.GiftAsyncTask;
import com.obdario.chat.entity.LoveTreeEntity;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.interfaces.JsAndroidInterface;
import com.obdario.common.interfaces.JsCallback;
import com.obdario.control.util.StringUtil2;
import com.obdario.model.entity.H5GiftBean;
import com.obdario.view.BaseActivity;
import com.obdario.web.BaseWebChromeClient;
import com.obdario.web.BridgeResponse;
import com.obdario.web.RensaVioWebView;
import com.obdario.web.RensaVioWebViewClient;
import com.obdario.web.ResultCallback;
import com.obdario.web.UrlRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The contract-signing web page (extras "url" and "title"). It is shown in the system web view,
 * whose chrome client lets the page use the camera and microphone once the user allows them; a
 * refusal brings a prompt that leads to the app's system settings.
 */
public class SetFaDaDaActivity extends BaseActivity {

    RensaVioWebView webView;
    TextView loadingFailText;
    ImageView loadingFailImage;
    NewCommonTitleView titleView;
    JsAndroidInterface jsInterface;
    AlertDialog permissionDialog;

    /**
     * Kept so that onRequestPermissionsResult can hand the grant results back to the same client
     * that made the request.
     */
    private SetFaDaDaWebChromeClient chromeClient;

    private String pageTitle;
    private String pageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_help);
        pageUrl = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("title");

        titleView = findViewById(R.id.commonTitleView);
        titleView.getTitleTv().setVisibility(View.VISIBLE);
        titleView.getLeftIv().setVisibility(View.VISIBLE);
        titleView.getLeftIv().setOnClickListener(new SetFaDaDaActionListener(this));
        titleView.getLeftIv2().setImageResource(R.drawable.ic_close_white);
        titleView.getLeftIv2().setVisibility(View.VISIBLE);
        titleView.getLeftIv2().setOnClickListener(new SetFaDaDaCloseListener(this));
        titleView.limitTitleWidth();

        loadingFailText = findViewById(R.id.tv_loading_fail);
        loadingFailImage = findViewById(R.id.img_loading_fail);
        loadingFailImage.setOnClickListener(new SetFaDaDaCheckListener(this));

        webView = findViewById(R.id.set_help_webview);
        // the system web view: its chrome client answers the page's camera requests
        webView.setWebModel(0);
        webView.clearWebCache();
        webView.resetTextZoom();
        chromeClient = new SetFaDaDaWebChromeClient(this, this);
        webView.getAndroidWebView().setWebChromeClient(chromeClient);
        webView.setRensaVioWebViewClient(new FaDaDaWebViewClient());
        // The page reaches jsInterface as the global object named android.
        jsInterface = new JsAndroidInterface(webView, new SetFaDaDaWrapper(this));
        webView.addJavascriptInterface(jsInterface, "android");

        loadPage();
    }

    /**
     * Loads the page named by the extras, with the app's headers.
     */
    public void loadPage() {
        webView.setVisibility(View.VISIBLE);
        // A blank title leaves the title view's text as it was.
        if (!StringUtil2.isBlank(pageTitle)) {
            titleView.getTitleTv().setText(pageTitle);
        }
        webView.loadUrlWithDefaultHeaders(StringUtil2.isBlank(pageUrl) ? "" : pageUrl);
    }

    /**
     * Back: the page may answer with a pop-up of its own (showPop returns "true"); otherwise the
     * web view goes back a page, or the screen closes.
     */
    public void callShowPop() {
        JSONObject tmpJsonObject = new JSONObject();
        try {
            tmpJsonObject.put("user", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is passed as a single-quoted string argument, so showPop receives a string
        // to parse, not an object.
        String javascriptString = AppUtils.newStringBuilder("showPop('").append(tmpJsonObject.toString()).append("')").toString();
        webView.evaluateJavascript(javascriptString, new ResultCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Logger.debug(TAG, "onReceiveValue:" + value);
                // Any value other than exactly "true" means the page did not handle back.
                if (!"true".equals(value)) {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            callShowPop();
            // Every back press is consumed while the web view exists; the real decision comes
            // later, in the callback from callShowPop.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the web permission request code is handled here. A false answer from the chrome
        // client brings up the settings prompt.
        if (requestCode == BaseWebChromeClient.REQUEST_CODE_WEB_PERMISSION && chromeClient != null
                && !chromeClient.onRequestPermissionsResult(requestCode, grantResults)) {
            showPermissionDialog(requestCode);
        }
    }

    /**
     * The page could not have the camera: a prompt that leads to the app's settings, whose return
     * comes back under requestCode.
     */
    void showPermissionDialog(int requestCode) {
        // DialogManager.tryShow gates the prompt, and nothing is shown if it refuses or the
        // activity is closing. In this class the matching reset happens on return from settings,
        // or in onDestroy when the prompt is still up.
        if (isFinishing() || isDestroyed() || !DialogManager.getInstance().tryShow()) {
            return;
        }
        // Not cancelable, so the prompt closes only through one of its two buttons.
        permissionDialog = new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage("签署合同需要使用相机和麦克风，请在设置中开启相关权限")
                .setCancelable(false)
                .setPositiveButton("去设置", new SetFaDaDaSettingsDialogListener(this, requestCode))
                .setNegativeButton("取消", new SetFaDaDaDialogListener(this))
                .create();
        permissionDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BaseWebChromeClient.REQUEST_CODE_WEB_PERMISSION) {
            // back from the app's settings: the page asks again with what was allowed there
            DialogManager.getInstance().reset();
            loadPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            // The reset is done only while a prompt is still showing, pairing it with the tryShow
            // that opened it.
            DialogManager.getInstance().reset();
        }
        permissionDialog = null;
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * The page's calls into the app (through JsAndroidInterface).
     */
    static class SetFaDaDaWrapper implements JsCallback {
        final SetFaDaDaActivity activity;

        SetFaDaDaWrapper(SetFaDaDaActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onJoinComplete() {
            // a game page's event; this page runs no game
        }

        @Override
        public void onRestartComplete() {
            // a game page's event; this page runs no game
        }

        @Override
        public void onToast(String message) {
            // Blank messages are dropped without a toast.
            if (CommonUtils.isNotBlank(message)) {
                ToastUtils.showToast(message);
            }
        }

        @Override
        public void onGiftPlay(String message) {
            // Text that does not parse to a gift bean gives null, and nothing is sent.
            final H5GiftBean giftBean = AppUtils.parseJsonObject(message, H5GiftBean.class);
            if (giftBean == null) {
                return;
            }
            // A gift is sent only with a non-blank id and a count above 0. For example, a count of
            // "3" passes and "0" does not.
            if (!CommonUtils.isBlank(giftBean.getGiftId()) && StringUtil2.toInt(giftBean.getGiftCount()) > 0) {
                // runOnUiThread starts the task on the main thread, whatever thread the page's
                // call arrives on.
                activity.runOnUiThread(() -> new GiftAsyncTask(giftBean.getGiftId(),
                        new GiftSendCallback(this, giftBean)).executeTask(new String[0]));
            }
        }

        @Override
        public void onMessage(String message) {
            activity.runOnUiThread(() -> {
                try {
                    JSONObject json = new JSONObject(message);
                    String itemType = json.getString("");
                    if ("loveTree".equals(itemType)) {
                        JSONObject body = json.getJSONObject("body");
                        LoveTreeEntity loveTree = new GsonParser().parse(body.toString(), LoveTreeEntity.class);
                        ChatModuleManager.getInstance().sendLoveTreeMessage(loveTree.getFriendid(), loveTree);
                    }
                } catch (Exception e) {
                    // Any failure, from the shape of the JSON to the send, is logged through
                    // reportBuglyLog with the raw message and goes no further.
                    CommonUtils.reportBuglyLog("[通用异常捕捉]", AppUtils.joinThree("", message, "")
                            .append(e.getMessage()).toString());
                }
            });
        }

        @Override
        public void onFinish() {
            // Both finish callbacks close the screen the same way, on the UI thread.
            activity.runOnUiThread(activity::finish);
        }

        @Override
        public void onFinishToSingle() {
            activity.runOnUiThread(activity::finish);
        }
    }

    class FaDaDaWebViewClient extends RensaVioWebViewClient {

        @Override
        public void onBridgeCall(View view, UrlRequest request, BridgeResponse response) {
            showLoadFailure();
        }

        @Override
        public void onReceivedError(View view, Object request, Object error) {
            // Hides the web view and shows the failure image and text in its place.
            showLoadFailure();
        }

        private void showLoadFailure() {
            webView.setVisibility(View.GONE);
            loadingFailImage.setVisibility(View.VISIBLE);
            loadingFailText.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrl(View view, UrlRequest request) {
            String url = request.getUrl();
            if (!StringUtil2.isBlank(url)) {
                // Links that the deep-link handler accepts are consumed here and never loaded in
                // the page.
                if (DeepLinkHandler.handleUrl(url, SetFaDaDaActivity.this)) {
                    return true;
                }
                if (webView != null) {
                    // Other links load in this same view with the app's default headers, and
                    // returning true stops the engine's own load.
                    webView.loadUrlWithDefaultHeaders(url);
                    webView.requestFocus();
                    return true;
                }
            }
            // Blank URLs, or a web view that is already gone, leave loading to the engine.
            return false;
        }
    }
}
