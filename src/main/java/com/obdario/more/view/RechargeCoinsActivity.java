/*
 * Drives the gold-coin recharge screen: it shows the balance, a list of recharge packages, an
 * optional ad web page and a choice between two pay modes. onCreate first fills the screen from
 * cached preferences (balance, recharge-list JSON, ad info). If no list is cached, it shows a wait
 * dialog. onResume starts three tasks, and their results come back through onResult under action
 * ids 0, 5 and 9. Tapping a package hands its data to ChooseRechargeWayActivity. An order response
 * under action id 10 is stored in payResponse and handed to startPay, which dispatches on payMode;
 * a WeChat result comes back through onNewIntent.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.PayEventTracker;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.more.adapter.RechargeListAdapter;
import com.obdario.more.entity.PayModeSubText;
import com.obdario.more.entity.Recharge;
import com.obdario.nearby.asynctask.LiveHotAdTask;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.util.base64.Base64Codec;
import com.obdario.view.BaseActivity;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weihua.http.NetState;
import com.weihua.tools.SharePreferenceHelp;

import app.log.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值金币页面
 */
public class RechargeCoinsActivity extends BaseActivity implements View.OnClickListener, ParamsCallback {

    private CommonTitleView titleView;

    private TextView coinsText;
    private RelativeLayout adLayout;
    private WebView adWebView;

    private RelativeLayout wechatLayout;
    private ImageView wechatLogo;

    private RelativeLayout alipayLayout;
    private ImageView alipayLogo;

    private ImageView wechatSelected;
    private ImageView alipaySelected;

    /**
     * Chosen pay mode: clicks set it to "wxpay" or "alipay", and onCreate defaults it to "wxpay";
     * startPay acts only when the server's returned paymode equals it.
     */
    private String payMode;

    private WaitDialog loadingDialog;

    /**
     * Balance as text, seeded from PrefsStore with default "0", replaced by the action 0 result,
     * and passed on to ChargeSuccessActivity.
     */
    private String goldCoin;

    /**
     * Raw JSON of the latest order response whose errno was 0; while it is null, startPay returns
     * at once.
     */
    private String payResponse;

    private RechargeListAdapter rechargeAdapter;
    /**
     * Sent as the only argument to LiveHotAdTask, as the string "2".
     */
    private Integer chargeType = 2;
    private AdInfo adInfo = null;
    /**
     * Holds under "ad_id" the aid of the last ad the user closed, so an ad with that same aid
     * stays hidden.
     */
    private SharePreferenceHelp preferenceHelper = SharePreferenceHelp.getInstance(ApplicationBase.instance);
    private String rechargeListJson = "";
    /**
     * The adapter receives this same list object at construction; parsing later assigns a new
     * list, so refreshList pushes it to the adapter with setData.
     */
    private List<Recharge> rechargeList = new ArrayList<>();

    private FaceGifHelper textLinkHelper;
    private TextView linkText;
    private View headerView;

    /**
     * Parsed from "sub_text" of the recharge-list response and forwarded to
     * ChooseRechargeWayActivity; it stays null if no response carried that key.
     */
    PayModeSubText subText;

    /**
     * Set from "gold_detail_tag" whenever a recharge-list response with an errno key contains it.
     */
    String goldDetailTag;

    /**
     * Selects the failure wording in every tip: 1 gives the purchase message, and any other value
     * gives the recharge message.
     */
    int purchaseMode = 0;

    /**
     * Adapter callback for list rows; only action 100 with a Recharge payload does anything, and
     * the four-argument overload is ignored.
     */
    ChatActionListener rechargeListener = new ChatActionListener() {
        @Override
        public void onAction(int i, Object o) {
            if (i == 100) {
                Recharge item = (Recharge) o;
                // A null item returns before anything is reported or opened.
                if (item == null) {
                    return;
                }
                // The pay event is reported before the next screen opens, so it is counted even if
                // the user backs out there.
                PayEventTracker.reportPayEvent();
                Intent intent;
                intent = new Intent(RechargeCoinsActivity.this, ChooseRechargeWayActivity.class);
                // Title, price text, id, allowed pay modes and the parsed subText travel to the
                // next screen under these extra keys.
                intent.putExtra("goldcoin", item.getTitle());
                intent.putExtra("money", item.getPrice_text());
                intent.putExtra("id", item.getId());
                intent.putExtra("pay_type", item.getPay_modes());
                intent.putExtra("KEY_PAYMODE_SUBTEXT", subText);
                startMyActivity(intent);
            }
        }

        @Override
        public void onAction(int i, Object o, Object o2, Object o3) {

        }
    };


    /**
     * Guards showTip; while it is true, showTip returns without showing anything.
     */
    private boolean tipShowing = false;




    /**
     * Each branch parses payResponse, descends into "data", and acts only when data.paymode equals
     * the local payMode. For example, local "wxpay" with a returned "alipay" ends silently, with
     * no tip and no payment.
     */
    private void startPay() {
        if (payResponse == null) {
            return;
        }
        if (StringUtils2.isNullOrEmpty(payMode)) {
            ToastUtils.showToast("请选择支付方式");
            return;
        }
        // The alipay branch Base64-decodes "alipay_sign" and passes the decoded text to
        // RechargeCoinsPayTask, which runs on a new thread rather than the UI thread.
        if ("alipay".equals(payMode)) {// 支付宝支付
            if (!StringUtils2.isNullOrEmpty(payResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(payResponse);
                    if (jsonObject.has("data")) {
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject.has("paymode")) {
                            String returnPayMode = jsonObject.getString("paymode");// 根据返回的paymode判断用哪种支付方式
                            if (payMode.equals(returnPayMode)) {
                                if (jsonObject.has("alipay_sign")) {
                                    String alipaySign = jsonObject.getString("alipay_sign");
                                    byte[] base64DecodedBuffer = Base64Codec.decode(alipaySign);
                                    // An empty sign, or a decode that yields null, shows the
                                    // failure tip instead of starting payment.
                                    if (StringUtils2.isNullOrEmpty(alipaySign) || base64DecodedBuffer == null) {
                                        showTip(purchaseMode == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                                        return;
                                    } else {
                                        // The decoded bytes are turned into a String with the
                                        // platform default charset.
                                        String info = new String(base64DecodedBuffer);
                                        Runnable payRunnable = new RechargeCoinsPayTask(this, info);
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("unionpay".equals(payMode)) {// 银联支付
            if (!StringUtils2.isNullOrEmpty(payResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(payResponse);
                    if (jsonObject.has("data")) {
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject.has("paymode")) {
                            String returnPayMode = jsonObject.getString("paymode");// 根据返回的paymode判断用哪种支付方式
                            if (payMode.equals(returnPayMode)) {
                                if (jsonObject.has("unionpay_tn")) {
                                    String unionpaySign = jsonObject.getString("unionpay_tn");
                                    byte[] base64DecodedBuffer = Base64Codec.decode(unionpaySign);
                                    if (StringUtils2.isNullOrEmpty(unionpaySign) || base64DecodedBuffer == null) {
                                        showTip(purchaseMode == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("wxpay".equals(payMode)) {// 微信支付
            if (!StringUtils2.isNullOrEmpty(payResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(payResponse);
                    if (jsonObject.has("data")) {
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject.has("paymode")) {
                            String returnPayMode = jsonObject.getString("paymode");// 根据返回的paymode判断用哪种支付方式
                            if (payMode.equals(returnPayMode)) {
                                if (jsonObject.has("wxpay_args")) {
                                    JSONObject wxPayArgs = jsonObject.getJSONObject("wxpay_args");
                                    if (wxPayArgs == null) {
                                        showTip(purchaseMode == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                                        return;
                                    }
                                    // Only "appid" is checked. A missing partnerid, prepayid,
                                    // package, noncestr, timestamp or sign makes getString throw,
                                    // which lands in the catch below: a stack trace is printed and
                                    // no tip is shown.
                                    if (wxPayArgs.has("appid")) {
                                        String appId = wxPayArgs.getString("appid");
                                        String partnerId = wxPayArgs.getString("partnerid");
                                        String prepayId = wxPayArgs.getString("prepayid");
                                        String packageValue = wxPayArgs.getString("package");
                                        String nonceStr = wxPayArgs.getString("noncestr");
                                        String timeStamp = wxPayArgs.getString("timestamp");
                                        String sign = wxPayArgs.getString("sign");

                                        // A new API handle is created and registered on every
                                        // payment, before sendReq is called.
                                        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                                        api.registerApp("YOUR_WECHAT_APP_ID");
                                        PayReq request = new PayReq();
                                        request.appId = appId;
                                        request.partnerId = partnerId;
                                        request.prepayId = prepayId;
                                        request.packageValue = packageValue;
                                        request.nonceStr = nonceStr;
                                        request.timeStamp = timeStamp;
                                        request.sign = sign;
                                        api.sendReq(request);
                                    }

                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * 更新金币数量
     */
    private void updateCoinsView() {
        // An empty balance clears the text rather than leaving a stale number.
        if (!StringUtils2.isEmpty(goldCoin)) {
            coinsText.setText(goldCoin);
        } else {
            coinsText.setText("");
        }
    }


    /**
     * 刷新列表
     */
    private void refreshList() {
        // A null or empty list leaves the adapter's data untouched and skips notifyDataSetChanged.
        if (rechargeList != null && rechargeList.size() > 0) {
            rechargeAdapter.setData(rechargeList);
            rechargeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Opens the success screen with the current balance and finishes this one, so Back does not
     * return to the recharge page; onNewIntent's success case does the same steps inline.
     */
    final void openChargeSuccess() {
        Intent intent = new Intent(this, ChargeSuccessActivity.class);
        intent.putExtra("goldcoin", goldCoin);
        startActivity(intent);
        finish();
    }


    /**
     * Hands any URL tapped inside the ad page to DeepLinkHandler.
     */
    private void openLink(String url) {
        DeepLinkHandler.handleUrl(url, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.iv_close_ad_tip:
                // 关闭广告
                adLayout.setVisibility(View.GONE);
                // Remembers the closed ad's aid, so both onCreate and the action 5 result hide it
                // later. It relies on adInfo being set, which holds whenever the ad layout was
                // made visible.
                preferenceHelper.setStringValue("ad_id", adInfo.getAid());
                break;
            case R.id.rel_wechat:
                // Selecting one pay mode highlights its row and logo and resets the other row,
                // keeping exactly one row marked as selected.
                wechatLayout.setBackgroundResource(R.drawable.pay_select_bg);
                wechatLogo.setImageResource(R.drawable.recharge_wechat_icon_h);
                wechatSelected.setVisibility(View.VISIBLE);

                alipayLayout.setBackgroundResource(R.drawable.pay_default_bg);
                alipayLogo.setImageResource(R.drawable.recharge_alipay_icon_n);
                alipaySelected.setVisibility(View.GONE);

                payMode = "wxpay";
                break;
            case R.id.rel_alipay:
                alipayLayout.setBackgroundResource(R.drawable.pay_select_bg);
                alipayLogo.setImageResource(R.drawable.recharge_alipay_icon_h);
                alipaySelected.setVisibility(View.VISIBLE);

                wechatLayout.setBackgroundResource(R.drawable.pay_default_bg);
                wechatLogo.setImageResource(R.drawable.recharge_wechat_icon_n);
                wechatSelected.setVisibility(View.GONE);

                payMode = "alipay";
                break;
            case R.id.webView_ad:
                // Opens the ad's URL with ACTION_VIEW in whatever app handles it.
                Uri uri = Uri.parse(adInfo.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The pay state is 2 while this page exists; onDestroy puts it back to 0.
        UserManager.getInstance().setPayState(2);
        setContentView(R.layout.activity_recharge_coins);
        wechatLayout = (RelativeLayout) findViewById(R.id.rel_wechat);
        wechatLayout.setOnClickListener(this);

        wechatLogo = (ImageView) findViewById(R.id.iv_wechat_logo);
        alipayLogo = (ImageView) findViewById(R.id.iv_alipay_logo);

        alipayLayout = (RelativeLayout) findViewById(R.id.rel_alipay);
        alipayLayout.setOnClickListener(this);

        wechatSelected = (ImageView) findViewById(R.id.iv_wechat_selected);
        alipaySelected = (ImageView) findViewById(R.id.iv_alipay_selected);

        // The wechat row starts selected to match the default payMode.
        wechatLayout.setBackgroundResource(R.drawable.pay_select_bg);
        wechatLogo.setImageResource(R.drawable.recharge_wechat_icon_h);
        wechatSelected.setVisibility(View.VISIBLE);
        payMode = "wxpay";// 默认选择微信支付

        coinsText = (TextView) findViewById(R.id.tv_coins);
        adLayout = (RelativeLayout) findViewById(R.id.rl_ad);
        adWebView = (WebView) findViewById(R.id.webView_ad);

        // The adapter gets the shared rechargeList object and rechargeListener, through which it
        // reports row actions.
        rechargeAdapter = new RechargeListAdapter(this, rechargeList, rechargeListener);
        ListView rechargeListView = (ListView) findViewById(R.id.lv_goldcoin_recharge);
        // The tips layout is added as a list footer; onResult shows it with the slogan text or
        // hides it when the slogan is blank.
        headerView = View.inflate(this, R.layout.ms_header_tips, null);
        linkText = headerView.findViewById(R.id.textLink);
        textLinkHelper = new FaceGifHelper(this);
        // Links in the slogan text are disabled, and the helper's animation starts before any text
        // is shown.
        textLinkHelper.setLinkEnabled(false);
        textLinkHelper.startAnimation();
        rechargeListView.addFooterView(headerView);
        rechargeListView.setAdapter(rechargeAdapter);
        rechargeListView.setOnItemClickListener(new
                                                    RechargeItemClickListener(this));

        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("充值金币");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new RechargeCoinsFinishListener(this));
        titleView.getTv_right().setVisibility(View.VISIBLE);
        titleView.getTv_right().setText("收支记录");
        titleView.getTv_right().setOnClickListener(new RechargeCoinsHelpClickListener(this));

        // Cached values let the page render before any task returns.
        goldCoin = PrefsStore.getString("goldcoin", "0");

        rechargeListJson = ApplicationBase.preferences.getString("rechargelist", "");
        adInfo = new GoldCoinJsonParser().parseAdInfo(ApplicationBase.preferences.getString("adInfo", null));

        if (!StringUtils2.isNullOrEmpty(goldCoin)) {
            updateCoinsView();
        }

        if (adInfo == null) {
            adLayout.setVisibility(View.GONE);
        } else {
            // The ad shows only when its aid is non-empty, differs from the stored "ad_id", and
            // its url is non-empty. For example, with a stored "ad_id" of "7", aid "7" is hidden,
            // while aid "8" with a url is shown and loaded.
            if (!StringUtils2.isNullOrEmpty(adInfo.getAid()) && !preferenceHelper.getStringValue("ad_id").equals(adInfo.getAid())) {
                if (!StringUtils2.isNullOrEmpty(adInfo.getUrl())) {
                    adLayout.setVisibility(View.VISIBLE);
                    loadAdPage(adInfo.getUrl());
                } else {
                    adLayout.setVisibility(View.GONE);
                }
            } else {
                adLayout.setVisibility(View.GONE);
            }
        }

        // With a cached list, it is parsed and shown at once; otherwise a wait dialog stays up
        // until the action 9 result dismisses it.
        if (!StringUtils2.isNullOrEmpty(rechargeListJson)) {
            // Clearing first empties the list object the adapter still holds, before the field is
            // pointed at the newly parsed list.
            rechargeList.clear();
            rechargeList = parseRechargeList(rechargeListJson);
            refreshList();
        } else {
            loadingDialog = new WaitDialog(this);
            loadingDialog.hideMessage();
            loadingDialog.restartAndShow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both pay-state flags reset to 0 when the page is destroyed.
        UserManager.getInstance().setPayState(0);
        PayEventTracker.payState = 0;
    }

    @Override
    protected void onNewIntent(Intent data) {
        if (data == null) {
            return;
        }
        // A missing errCode defaults to 1, which matches no case, so nothing happens. -2
        // (cancelled) and -1 (error) both show the failure tip, and 0 opens the success screen.
        int errCode = data.getIntExtra("errCode", 1);
        AppUtils.logIntWithTag("onNewIntent WXPay Result: ", errCode, 5, "jdoe");
        switch (errCode) {
            case -2: // 取消支付
            case -1: // 错误
                showTip(purchaseMode == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                break;
            case 0: // 成功
                Intent intent = new Intent(this, ChargeSuccessActivity.class);
                intent.putExtra("goldcoin", goldCoin);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These three tasks run on every resume, including a return from
        // ChooseRechargeWayActivity. Their second constructor arguments 0, 5 and 9 are the action
        // ids that onResult branches on.
        new com.obdario.more.asynctask.GoldCoinTask(this, 0).executeTask(new String[]{"goldcoin"});
        new LiveHotAdTask(this, 5).executeTask(new String[]{chargeType + ""});
        // The payment style from ApplicationBase's after-bean is passed to the list task.
        new com.obdario.more.asynctask.GetRechargeListTask(ApplicationBase.getAfterBean().getPayment_style(), this, 9).executeTask(new Void[0]);
    }

    /**
     * Loads the ad URL into the embedded WebView with JavaScript and file access on and zoom off.
     */
    public void loadAdPage(String url) {
        adWebView.loadUrl(url);
        adWebView.setFocusable(true);
        WebSettings setting = adWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setSupportZoom(false);
        // When online, normal caching is used; when offline, cached content is used first and the
        // network only if nothing is cached.
        if (NetState.checkNetConnection()) {
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        setting.setAllowFileAccess(true);
        setting.setAppCacheEnabled(true);
        adWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (adWebView != null) {
                    // On a load error, the view is replaced with an empty HTML page, so the
                    // browser's error page is not shown inside the ad area.
                    adWebView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tapped link goes to openLink and is also loaded in the same WebView; returning
                // true tells the WebView the load is handled here.
                openLink(url);
                if (adWebView != null) {
                    adWebView.loadUrl(url);
                    adWebView.requestFocus();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Expects {"errno":0,"data":[...],"sub_text":...,"gold_detail_tag":...}. The package array is
     * parsed with Gson only when errno is 0, but sub_text and gold_detail_tag are read whenever
     * errno is present, whatever its value. Empty input, a missing errno, a non-zero errno or a
     * JSON error returns an empty list, and any fields already set stay as they were.
     */
    public ArrayList<Recharge> parseRechargeList(String response) {
        JSONObject jsonObject;
        ArrayList<Recharge> rechargeList = new ArrayList<>();
        try {
            if (!StringUtils2.isNullOrEmpty(response)) {
                jsonObject = new JSONObject(response);
                if (jsonObject.has("errno")) {
                    if (jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        if (jsonArray != null && !StringUtils2.isNullOrEmpty(jsonArray.toString())) {
                            rechargeList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<Recharge>>() {
                            }.getType());
                        }
                    }
                    if (jsonObject.has("sub_text")) {
                        String subTextJson = jsonObject.getString("sub_text");
                        // An empty sub_text string is replaced with a default before Gson parsing.
                        subText = new GsonParser().parse(StringUtils2.emptyToDefault(subTextJson), PayModeSubText.class);
                    }
                    if (jsonObject.has("gold_detail_tag")) {
                        goldDetailTag = jsonObject.getString("gold_detail_tag");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rechargeList;
    }


    /**
     * 显示提示语
     */
    final void showTip(String text, int backId) {
        if (tipShowing)
            return;
        tipShowing = false;
        // Builds a custom centred long toast from the tos_show layout. The text is set only when
        // non-empty and the icon only when backId is non-zero, so the layout's defaults show
        // otherwise.
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.tos_show, null);
        TextView textView = (TextView) v.findViewById(R.id.tv_msg);
        ImageView imageView = (ImageView) v.findViewById(R.id.Control_MyTotali_Image);
        if (!StringUtils2.isNullOrEmpty(text)) {
            textView.setText(text);
        }
        if (backId != 0) {
            imageView.setBackgroundResource(backId);
        }
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * The action ids are 0 (balance, from GoldCoinTask), 5 (ad, from LiveHotAdTask), 9
     * (recharge list, from GetRechargeListTask) and 10 (order response for startPay).
     */
    @Override
    public void onResult(int actionId, Map<String, Object> result) {
        if (actionId == 0) {
            // Action 0 carries the balance. It is saved to PrefsStore even when the "goldcoin" key
            // is absent, in which case the previous value is saved again, and the view updates
            // even when the result is null.
            JSONObject jsonObject = (JSONObject) result.get("result");
            if (jsonObject != null) {
                try {
                    if (jsonObject.has("goldcoin")) {
                        goldCoin = jsonObject.optString("goldcoin");
                    }
                    if (jsonObject.has("gold_slogan")) {
                        // A blank slogan hides the footer; a non-blank one shows it and renders
                        // the text through the link helper.
                        String slogan = jsonObject.optString("gold_slogan");
                        if (CommonUtils.isNotBlank(slogan)) {
                            headerView.setVisibility(View.VISIBLE);
                            textLinkHelper.showText(linkText, slogan, true);
                        } else {
                            headerView.setVisibility(View.GONE);
                        }
                    }
                    PrefsStore.saveString("goldcoin", goldCoin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            updateCoinsView();
        } else if (actionId == 5) {
            // Action 5 applies the same aid, stored-"ad_id" and url rule as onCreate to the
            // freshly fetched ad.
            adInfo = (AdInfo) result.get("adInfo");
            if (adInfo == null) {
                adLayout.setVisibility(View.GONE);
            } else {
                if (!StringUtils2.isNullOrEmpty(adInfo.getAid()) && !preferenceHelper.getStringValue("ad_id").equals(adInfo.getAid())) {
                    if (!StringUtils2.isNullOrEmpty(adInfo.getUrl())) {
                        adLayout.setVisibility(View.VISIBLE);
                        loadAdPage(adInfo.getUrl());
                    } else {
                        adLayout.setVisibility(View.GONE);
                    }
                } else {
                    adLayout.setVisibility(View.GONE);
                }
            }
        } else if (actionId == 9) {
            // Dismissal falls back to cancel if dismiss throws, and the finally block clears the
            // reference in every case, so later results never touch a closed dialog.
            if (loadingDialog != null) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e1) {
                    try {
                        loadingDialog.cancel();
                    } catch (Exception e2) {
                        loadingDialog = null;
                    }
                } finally {
                    loadingDialog = null;
                }
            }
            // The raw JSON is kept in the field; an empty result leaves the list already shown
            // unchanged.
            rechargeListJson = (String) result.get("result");
            AppUtils.logAppendStringInt(AppUtils.newStringBuilder("充值列表："), rechargeListJson, 5, "asmith");
            if (!StringUtils2.isNullOrEmpty(rechargeListJson)) {
                rechargeList.clear();
                rechargeList = parseRechargeList(rechargeListJson);
                refreshList();
            }

        } else if (actionId == 10) {
            if (loadingDialog != null) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e1) {
                    try {
                        loadingDialog.cancel();
                    } catch (Exception e2) {
                        loadingDialog = null;
                    }
                } finally {
                    loadingDialog = null;
                }
            }
            try {
                // Action 10 is the order response. Only errno 0 stores it as payResponse and calls
                // startPay; a non-zero errno, a missing errno or an empty response shows the
                // failure tip, and a JSONException is ignored with no tip.
                String response = (String) result.get("result");
                if (!StringUtils2.isNullOrEmpty(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("errno")) {
                        if (jsonObject.getInt("errno") == 0) {
                            payResponse = response;
                            startPay();
                        } else {
                            showTip(purchaseMode == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                        }
                    } else {
                        showTip(purchaseMode == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                    }
                } else {
                    showTip(purchaseMode == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                }
            } catch (JSONException e) {
            }
        }
    }
}
