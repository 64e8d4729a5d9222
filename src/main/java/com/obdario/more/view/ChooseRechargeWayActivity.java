/*
 * Checkout screen for either a recharge package or a car purchase, built from the launching
 * intent: it shows the product name, price and the allowed payment rows, then starts payment when
 * a row is tapped. A tap stores the method in payMethod, shows a wait dialog and runs
 * PayRequestTask; the reply reaches onResult, which keeps it in orderJson and calls startPay to
 * branch into a background Alipay task or a WeChat PayReq. Results come back through
 * onActivityResult, onNewIntent or onWxPayResult, and every success path ends in onPaySuccess,
 * which picks the success screen from formIndex, vipInfo and fromNoble. The static instance holds
 * the live screen between onCreate and onDestroy.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.NobleLevel;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.PayEventTracker;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.AppUtils;
import com.obdario.live.car.CarBuySuccessActivity;
import com.obdario.live.entity.LiveCar;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.more.asynctask.PayRequestTask;
import com.obdario.more.entity.PayModeSubText;
import com.obdario.more.entity.VipInfo;
import com.obdario.callback.ParamsCallback;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.util.base64.Base64Codec;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weihua.http.NetState;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseRechargeWayActivity extends BaseActivity implements View.OnClickListener, ParamsCallback {
    /**
     * Holds the product title: the car title when formIndex is 1, otherwise the "goldcoin" extra;
     * in the recharge flow onCreate finishes if it is empty.
     */
    private String goldCoin;// 所选金额
    /**
     * Only ever displayed as text in moneyView; it is never parsed or checked as a number.
     */
    private String money;// 对应的金额
    /**
     * Sent as the first argument to PayRequestTask; in the recharge flow onCreate finishes if it
     * is empty.
     */
    private String productId;// 充值产品id
    private ImageView iconView;
    private TextView nameView, moneyView;
    /**
     * Set by onClick just before the order request; startPay compares it with the response's
     * paymode, so a response for a different method starts nothing.
     */
    private String payMethod;
    /**
     * When non-null (and formIndex is not 1), onPaySuccess goes to the noble or VIP success
     * branches instead of the coin-success screen.
     */
    private VipInfo vipInfo = null;
    private LiveCar liveCar = null;
    private TextView wechatText,alipayText;
    /**
     * Built by splitting the "pay_type" extra on commas, e.g. "alipay,wxpay" gives two entries;
     * stays null in the car flow, which leaves the layout's default rows showing.
     */
    private String[] payTypes = null;
    /**
     * When true, showToast2 returns at once without showing anything.
     */
    private boolean toastShowing = false;
    /**
     * Created anew on each payment tap, then dismissed and cleared in onResult before the reply is
     * handled.
     */
    private WaitDialog loadingDialog;
    public static ChooseRechargeWayActivity instance;
    /**
     * Optional captions for the payment rows; each replaces the layout text only when it is
     * non-empty.
     */
    private PayModeSubText payModeSubText;
    /**
     * Recipient passed in through KEY_USERNAME; when non-empty in the noble flow it fills the
     * recipient field and locks it.
     */
    private String username = "";
    /**
     * Recipient username in the noble flow: sent as the third PayRequestTask argument and compared
     * with the current user in onPaySuccess to tell a self-purchase from a gift.
     */
    private EditText msNumberEdit;
    private boolean fromNoble = false;
    private NobleLevel nobleLevel = null;
    private TextView giveView;
    private LinearLayout nobleLayout;
    /**
     * Built once in onCreate and used for both the car picture and the VIP icon: RGB_565 bitmaps,
     * cached in memory and on disc, scaled EXACTLY.
     */
    private DisplayImageOptions displayOptions; // 图片缓存设置
    /**
     * 整个充值流程，0为默认的充值，1为购买爱车
     */
    int formIndex;

    /**
     * Reads the intent, fills the views and chooses which payment rows show; any missing required
     * data shows a failure toast and finishes the screen early. formIndex 1 reads a LiveCar from
     * "carInfo"; every other value reads the goldcoin, money, id, pay_type and vipInfo extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set to 1 here and back to 0 in onDestroy, so it marks the span in which this screen is
        // alive.
        UserManager.getInstance().setPayPageState(1);
        Intent intent = getIntent();
        // Checked before setContentView; showToast2 inflates its own layout, so the toast still
        // works on this early exit.
        if (intent == null) {
            showToast2("充值失败，请稍后再试", R.drawable.ms_failure_icon);
            finish();
            return;
        }
        // Assigned only once the intent check has passed, so a screen that bails out here never
        // becomes the static instance.
        instance = this;
        setContentView(R.layout.choose_recharge_way_layout);
        username = intent.getStringExtra("KEY_USERNAME");
        payModeSubText = (PayModeSubText) getIntent().getSerializableExtra("KEY_PAYMODE_SUBTEXT");
        wechatText = (TextView) findViewById(R.id.tv_wechat_text);
        alipayText=  (TextView) findViewById(R.id.tv_alipay_text);
        if(payModeSubText !=null){
            if(!StringUtils2.isNullOrEmpty(payModeSubText.getAlipay())){
                alipayText .setText(payModeSubText.getAlipay());
            }

            if(!StringUtils2.isNullOrEmpty(payModeSubText.getWechat())){
                wechatText.setText(payModeSubText.getWechat());
            }

        }

        nobleLayout = (LinearLayout) findViewById(R.id.ll_noble);
        msNumberEdit = (EditText) findViewById(R.id.et_ms_number);
        giveView = (TextView) findViewById(R.id.tv_give);
        // Underlined so it reads as a link; onClick opens the friend picker from it to choose a
        // gift recipient.
        giveView.getPaint().setUnderlineText(true);
        giveView.setOnClickListener(this);

        iconView = (ImageView) findViewById(R.id.iv_recharge);
        nameView = (TextView) findViewById(R.id.recharge_name);
        moneyView = (TextView) findViewById(R.id.recharge_money);
        Button mTextView = (Button) findViewById(R.id.consult_tv);

        String consultSmallSecretary = getString(R.string.consult_small_secretary);
        // When the app package name differs from the one compared here, one assistant name inside
        // the button text is replaced by another before display.
        if (!AppUtils.getAppPackageName().equals("com.seldalia.jinzuan")) {
            consultSmallSecretary = consultSmallSecretary.replace("车缘小助手", "聊吧小秘书");
        }
        mTextView.setText(consultSmallSecretary);
        displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565) // 图片颜色模式
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        // Defaults to 0, so an intent without "formIndex" runs the recharge flow.
        formIndex = intent.getIntExtra("formIndex", 0);
        fromNoble = intent.getBooleanExtra("fromNoble", false);
        if (intent.getSerializableExtra("nobleLevel") != null) {
            nobleLevel = (NobleLevel) intent.getSerializableExtra("nobleLevel");
        }
        // Car flow: the car's title, price and product id stand in for goldCoin, money and
        // productId, and its product picture fills the icon when present.
        if (formIndex == 1) {
            liveCar = (LiveCar) intent.getSerializableExtra("carInfo");
            if (liveCar == null) {
                showToast2("购买失败，请重试", R.drawable.ms_failure_icon);
                finish();
                return;
            }
            if (!StringUtils2.isNullOrEmpty(liveCar.getProduct_pic()))
                ImageLoader.getInstance().displayImage(liveCar.getProduct_pic(), iconView, displayOptions);
            goldCoin = liveCar.getTitle();
            money = liveCar.getPric();
            productId = liveCar.getProduct_id();

        } else {
            goldCoin = intent.getStringExtra("goldcoin");
            money = intent.getStringExtra("money");
            productId = intent.getStringExtra("id");
            // A missing or empty "pay_type" leaves payTypes null, which skips the row filtering
            // below.
            String payTypes2 = intent.getStringExtra("pay_type");
            if (!StringUtils2.isNullOrEmpty(payTypes2))
                payTypes = payTypes2.split(",");

            vipInfo = (VipInfo) intent.getSerializableExtra("vipInfo");
            // Only productId and goldCoin are required; money is not checked here and is shown
            // further down only when non-empty.
            if (StringUtils2.isNullOrEmpty(productId) || StringUtils2.isNullOrEmpty(goldCoin) || StringUtils2.isNullOrEmpty(goldCoin)) {
                showToast2("充值失败，请稍后再试", R.drawable.ms_failure_icon);
                finish();
                return;
            }
    
            // The VIP icon is loaded only when vipInfo has a non-empty icon URL; otherwise the
            // layout's default image stays.
            if (vipInfo != null && !StringUtils2.isNullOrEmpty(vipInfo.getIcon())) {
                ImageLoader.getInstance().displayImage(vipInfo.getIcon(), iconView, displayOptions);
            }
        }

        // 有可用支付方式列表
        if (payTypes != null && payTypes.length>0) {
            // All three rows are hidden first and then re-shown per entry, so only rows named in
            // pay_type can end up visible and an unknown entry shows nothing.
            findViewById(R.id.rl_alipay).setVisibility(View.GONE);
            findViewById(R.id.rl_wechat_pay).setVisibility(View.GONE);
            findViewById(R.id.rl_uppay).setVisibility(View.GONE);
            // Example: payTypes {"wxpay"} leaves only the WeChat row visible after this loop.
            for (int i = 0; i < payTypes.length; i++) {
                if (payTypes[i].equals("alipay")) {
                    findViewById(R.id.rl_alipay).setVisibility(View.VISIBLE);
                }

                if (payTypes[i].equals("wxpay")) {
                    findViewById(R.id.rl_wechat_pay).setVisibility(View.VISIBLE);
                }


                if (payTypes[i].equals("unionpay")) {
                    findViewById(R.id.rl_uppay).setVisibility(View.GONE);
                }
            }


        }

        if (StringUtils2.isNotNullOrEmpty(goldCoin)) {
            // Noble flow: the recipient field shows the preset username and is locked with the
            // gift link hidden, or else shows the current user's name, stays editable and offers
            // the gift link.
            if (fromNoble) {
                nobleLayout.setVisibility(View.VISIBLE);
                if (!StringUtils2.isNullOrEmpty(username)) {
                    msNumberEdit.setText(username);
                    msNumberEdit.setEnabled(false);
                    giveView.setVisibility(View.GONE);
                } else {
                    msNumberEdit.setText(ApplicationBase.getUserInfo().getUsername());
                    giveView.setVisibility(View.VISIBLE);
                    msNumberEdit.setEnabled(true);
                }
                // Noble purchases get a fixed prefix before the product title; other purchases
                // show the title as it is.
                nameView.setText("贵族·" + goldCoin);
            } else {
                nameView.setText(goldCoin);
            }
        }
        if (StringUtils2.isNotNullOrEmpty(money)) {
            moneyView.setText(money);
        }
    }

    /**
     * 根据下单结果判断使用哪个渠道支付
     */
    private void startPay() {
        // Runs only when orderJson and payMethod are set, and only acts when data.paymode in the
        // reply equals payMethod; any missing key in that chain ends the method with no toast and
        // no payment.
        if (orderJson != null) {
            if (!StringUtils2.isNullOrEmpty(payMethod)) {
                // Alipay: alipay_sign is Base64-decoded and handed to ChooseRechargeWayPayTask on
                // a new thread. When ali_agreement_pay is "1" the order is treated as already paid
                // and onPaySuccess runs at once, with no decoding.
                if ("alipay".equals(payMethod)) {
                    if (!StringUtils2.isNullOrEmpty(orderJson)) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(orderJson);
                            if (jsonObject.has("data")) {
                                jsonObject = jsonObject.getJSONObject("data");
                                if (jsonObject.has("paymode")) {
                                    String paymode = jsonObject.getString("paymode");
                                    if (payMethod.equals(paymode)) {
                                        if (jsonObject.has("alipay_sign")) {
                                            String orderInfo = jsonObject.getString("alipay_sign");
                                            if (jsonObject.has("ali_agreement_pay")) {
                                                if ("1".equals(jsonObject.optString("ali_agreement_pay"))) {
                                                    onPaySuccess();
                                                } else {
                                                    // Decoded before the emptiness check; an empty sign
                                                    // or a null decode shows the failure toast for the
                                                    // current flow and stops.
                                                    byte[] decodedOrderInfo = Base64Codec.decode(orderInfo);
                                                    if (StringUtils2.isNullOrEmpty(orderInfo) || decodedOrderInfo == null) {
                                                        // 支付失败
                                                        showToast2(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                                                        return;
                                                    }
                                                    final String finalOrderInfo = new String(decodedOrderInfo);
                                                    // The pay task runs off the main thread and receives
                                                    // this activity along with the decoded order string.
                                                    Thread payThread = new Thread(new ChooseRechargeWayPayTask(this, finalOrderInfo));
                                                    payThread.start();
                                                }
                                            } else {
                                                byte[] decodedOrderInfo = Base64Codec.decode(orderInfo);
                                                if (StringUtils2.isNullOrEmpty(orderInfo) || decodedOrderInfo == null) {
                                                    // 支付失败
                                                    showToast2(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                                                    return;
                                                }
                                                final String finalOrderInfo = new String(decodedOrderInfo);
                                                Thread payThread = new Thread(new ChooseRechargeWayPayTask(this, finalOrderInfo));
                                                payThread.start();
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                } else if ("unionpay".equals(payMethod)) {
                    // UnionPay: only unionpay_tn is read and checked; an empty or undecodable
                    // value shows the failure toast, and no payment is started in this branch.
                    if (!StringUtils2.isNullOrEmpty(orderJson)) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(orderJson);
                            if (jsonObject.has("data")) {
                                jsonObject = jsonObject.getJSONObject("data");
                                if (jsonObject.has("paymode")) {
                                    String paymode = jsonObject.getString("paymode");
                                    if (payMethod.equals(paymode)) {
                                        if (jsonObject.has("unionpay_tn")) {
                                            String tn = jsonObject.getString("unionpay_tn");
                                            byte[] decodedTn = Base64Codec.decode(tn);
                                            if (StringUtils2.isNullOrEmpty(tn) || decodedTn == null) {
                                                // 支付失败
                                                showToast2(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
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
                } else if ("wxpay".equals(payMethod)) {
                    // WeChat: the wxpay_args fields are copied into a PayReq. Only appid is
                    // checked for presence; the other six keys are read with getString, so a
                    // missing one throws, is printed by the catch below, and no request is sent.
                    if (!StringUtils2.isNullOrEmpty(orderJson)) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(orderJson);
                            if (jsonObject.has("data")) {
                                jsonObject = jsonObject.getJSONObject("data");
                                if (jsonObject.has("paymode")) {
                                    String paymode = jsonObject.getString("paymode");
                                    if (payMethod.equals(paymode)) {
                                        if (jsonObject.has("wxpay_args")) {
                                            JSONObject jsonObject2 = jsonObject.getJSONObject("wxpay_args");
                                            if (jsonObject2 == null) {
                                                // 支付失败
                                                showToast2(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                                                return;
                                            }
                                            if (jsonObject2.has("appid")) {
                                                String appId = jsonObject2.getString("appid");
                                                String partnerId = jsonObject2.getString("partnerid");
                                                String prepayId = jsonObject2.getString("prepayid");
                                                String pkg = jsonObject2.getString("package");
                                                String nonceStr = jsonObject2.getString("noncestr");
                                                String timestamp = jsonObject2.getString("timestamp");
                                                String sign = jsonObject2.getString("sign");

                                                // The API is registered with the constant shown,
                                                // while the PayReq's own appId comes from the server
                                                // reply.
                                                IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                                                api.registerApp("YOUR_WECHAT_APP_ID");
                                                PayReq req = new PayReq();
                                                req.appId = appId;
                                                req.partnerId = partnerId;
                                                req.prepayId = prepayId;
                                                req.packageValue = pkg;
                                                req.nonceStr = nonceStr;
                                                req.timeStamp = timestamp;
                                                req.sign = sign;

                                                // sendReq hands the request to the WeChat app; its
                                                // outcome comes back through onNewIntent or
                                                // onWxPayResult as an errCode.
                                                api.sendReq(req);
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
            } else {
                // Reached when a reply arrives but payMethod is empty.
                ToastUtils.show("请选择支付方式");
            }
        }
    }

    /**
     * 支付成功
     */
    final void onPaySuccess() {
        // Three branches, tested in order: formIndex 1 opens the car success screen; otherwise a
        // non-null vipInfo goes to the noble or VIP branch; otherwise the coin-success screen gets
        // the goldcoin title. The car branch wins even when vipInfo is set.
        if (formIndex == 1) {
            Intent intent = new Intent(ChooseRechargeWayActivity.this, CarBuySuccessActivity.class);
            intent.putExtra("car_name", liveCar.getCarname());
            intent.putExtra("car_pic", liveCar.getPic());
            startActivity(intent);
            finish();

        } else if (vipInfo != null) {
            if (fromNoble) {
                // 0 means the buyer is the recipient: the field is empty or matches the current
                // username. Example: the current user is "u1" and the field holds "u2", so isSelf
                // is 1 and this counts as a gift.
                int isSelf = (TextUtils.isEmpty(msNumberEdit.getText().toString()) || ApplicationBase.getUserInfo().getUsername().equals(msNumberEdit.getText().toString())) ? 0 : 1;
                // The success screen opens only when the noble level has a non-blank level, but
                // the screen finishes either way.
                if (nobleLevel != null && !CommonUtils.isBlank(nobleLevel.getLevel())) {
                    Intent intent = new Intent(this, BuyNobleSucNewActivity.class);
                    intent.putExtra("KEY_ISSELF", isSelf);
                    intent.putExtra("KEY_NOBLE_LEVEL", nobleLevel.getLevel());
                    startActivity(intent);
                }
                finish();
                // Refreshes the noble page if one is live, then posts the event to any listeners.
                if (MyNobleActivity.instance != null) {
                    MyNobleActivity.instance.loadNobleData();
                }
                EventPublisher.getInstance().post("EVENT_CODE_0045", null);
                // A self-purchase also writes the new title, level and icon into the cached user
                // info before the congratulation toast; a gift only shows the gift toast.
                if (isSelf == 0) {
                    if (nobleLevel != null) {
                        //更新缓存中的等级信息和显示图标
                        if (ApplicationBase.getUserInfo() != null) {
                            MyNobilityInfo myNobility_info = new MyNobilityInfo();
                            myNobility_info.setNobility_name(nobleLevel.getTitle());
                            myNobility_info.setNobility_level(nobleLevel.getLevel());
                            myNobility_info.setNobility_page(nobleLevel.getIcon());
                            ApplicationBase.getUserInfo().setNobility_info(myNobility_info);
                        }
                        AppHelper.showToast("恭喜您成为" + nobleLevel.getTitle() + "!");
                    }
                } else {
                    AppHelper.showToast("恭喜，赠送贵族成功");
                }
            } else {
                // Non-noble VIP purchases pass vipInfo and formIndex on to the VIP success screen.
                Intent intent = new Intent(this, BuyVipSucActivity.class);
                if (formIndex == 1) {
                    intent.putExtra("carInfo", liveCar);
                }
                if (vipInfo != null)
                    intent.putExtra("vipInfo", vipInfo);
                intent.putExtra("formIndex", formIndex);
                startActivity(intent);
                finish();
            }

        } else {
            // Plain coin recharge: no vipInfo and not the car flow.
            AppLogs.log(5, "paylog", "支付成功分支1-购买金币：");
            Intent intent = new Intent(ChooseRechargeWayActivity.this, ChargeSuccessActivity.class);
            intent.putExtra("goldcoin", goldCoin);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Holds the raw order reply, stored by onResult only when errno is 0, just before startPay
     * reads it.
     */
    private String orderJson;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is ignored, so neither success nor failure is reported.
        if (data == null) {
            return;
        }

        AppLogs.log(5, "resultlog", "requestCode==" + requestCode + " resultCode==" + resultCode);
        // Request 1001 matches the friend picker opened from the gift link; its chosen username
        // replaces the recipient field, or clears it when empty.
        if (requestCode == 1001 && resultCode == 1001) {
            String username = data.getStringExtra("username");
            msNumberEdit.setText(TextUtils.isEmpty(username) ? "" : username);
            return;
        }

        // Every other result is read as a pay result: "success" in any letter case counts as paid,
        // and any other value shows the failure toast for the current flow.
        String payResult = data.getExtras().getString("pay_result");
        if (payResult.equalsIgnoreCase("success")) {
            onPaySuccess();

        } else {
            showToast2(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
        }
    }

    @Override
    public void onClick(View v) {
        // Both payment rows do the same steps: check the network, report the pay event, set
        // payMethod, show a wait dialog, then send productId, payMethod and the recipient (only in
        // the noble flow, else an empty string).
        switch (v.getId()) {
            case R.id.rl_alipay://支付宝
                if (NetState.checkNetConnection()) {
                    PayEventTracker.reportPayEvent();
                    payMethod = "alipay";
                        loadingDialog = new WaitDialog(ChooseRechargeWayActivity.this);
                        loadingDialog.hideMessage();
                        try {
                            // A per-user preference of "1" shows a cancelable dialog with a grey
                            // message instead of the plain spinner; an exception here is printed
                            // and the request is still sent.
                            String setting = PreferenceHelper.getInstance().getStringOr("me_SETTING_AILI_SAFE_PAY_" + UserManager.getInstance().getUserId(), "0");
                            if ("1".equals(setting)) {
                                SpannableStringBuilder spannableText7 = new SpannableStringBuilder("免密支付中…");
                                spannableText7.setSpan(new ForegroundColorSpan(Color.parseColor("#9FA4AC")), 0, spannableText7.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                loadingDialog.setMessageCancelable(spannableText7,true);
                            } else {
                                loadingDialog.restartAndShow();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    // 10 is the same result mode that onResult checks, so the reply to this
                    // request is the one it handles.
                    new PayRequestTask(this, 10).execute(new String[]{productId, payMethod, fromNoble ? msNumberEdit.getText().toString() : ""});
                } else {
                    ToastUtils.show("网络异常，请检查网络");
                }
                break;
            case R.id.rl_wechat_pay:

                if (NetState.checkNetConnection()) {
                    PayEventTracker.reportPayEvent();
                    payMethod = "wxpay";
                    loadingDialog = new WaitDialog(ChooseRechargeWayActivity.this);
                    loadingDialog.hideMessage();
                    loadingDialog.restartAndShow();
                    new PayRequestTask(this, 10).execute(new String[]{productId, payMethod, fromNoble ? msNumberEdit.getText().toString() : ""});
                } else {
                    ToastUtils.show("网络异常，请检查网络");
                }
                break;
            case R.id.tv_give://赠送
                Intent intent = new Intent(this, FriendsActivity.class);
                intent.putExtra("name", "friend");
                intent.putExtra("fromPage", ChooseRechargeWayActivity.class.getName());
                // Started for result with 1001 so onActivityResult can put the chosen friend into
                // the recipient field.
                startActivityForResult(intent, 1001);
                break;
            case R.id.leftButton:
                finish();
                break;
            case R.id.consult_tv:
                DensityUtil.openCustomerService(this, "800123456");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared before super.onDestroy, and the pay page state goes back
        // to 0 after it.
        instance = null;
        super.onDestroy();
        UserManager.getInstance().setPayPageState(0);
    }

    /**
     * Same handling as onNewIntent, but the caller supplies the code; any code other than OK, user
     * cancel or comm error is ignored with no toast.
     */
    public void onWxPayResult(int res) {
        AppLogs.log(5, "paylog", "onNewIntent WXPay Result: " + res);
        switch (res) {
            case BaseResp.ErrCode.ERR_OK:
                onPaySuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_COMM:
                // 支付失败
                showToast2(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent == null)
            return;
        // The default 1 matches none of the three codes handled below, so an intent without
        // "errCode" changes nothing.
        int res = intent.getIntExtra("errCode", 1);
        AppLogs.log(5, "paylog", "onNewIntent WXPay Result: " + res);
        switch (res) {
            case BaseResp.ErrCode.ERR_OK:
                // 支付成功
                onPaySuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_COMM:
                // 支付失败
                showToast2(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                break;
        }
    }

    /**
     * Shows a long, centred toast built from its own layout; an empty title keeps the layout's
     * text and an iconRes of 0 keeps its default image.
     */
    final void showToast2(String title, int iconRes) {
        if (toastShowing) {
            return;
        }
        toastShowing = false;
        LayoutInflater inflater = LayoutInflater.from(ChooseRechargeWayActivity.this);
        View alertLayout = inflater.inflate(R.layout.tos_show, null);
        TextView bodyView = (TextView) alertLayout.findViewById(R.id.tv_msg);
        ImageView imageView = (ImageView) alertLayout.findViewById(R.id.Control_MyTotali_Image);
        if (!StringUtils2.isNullOrEmpty(title)) {
            bodyView.setText(title);
        }
        if (iconRes != 0)
            imageView.setBackgroundResource(iconRes);
        Toast toast = new Toast(ChooseRechargeWayActivity.this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(alertLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    @Override
    public void onResult(int resultMode, Map<String, Object> paramMap) {
        // The dialog is dismissed before any result mode is checked, so it closes even for replies
        // this method ignores.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        JSONObject jsonObject;
        // Only mode 10, the order request, is handled. Example: {"errno":0,...} is stored and paid
        // through startPay; {"errno":3,"content":"x"} shows "x"; an empty or non-JSON reply shows
        // the generic failure.
        if (resultMode == 10) {
            try {
                String searchResult = (String) paramMap.get("result");
                if (!StringUtils2.isNullOrEmpty(searchResult)) {
                    jsonObject = new JSONObject(searchResult);
                    if (jsonObject.has("errno")) {
                        if (jsonObject.getInt("errno") == 0) {
                            orderJson = searchResult;
                            startPay();
                        } else {
                            showErrorResult(jsonObject);
                        }
                    } else {
                        showErrorResult(jsonObject);
                    }
                } else {
                    // 支付失败
                    showToast2(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                }
            } catch (JSONException e) {
                // 支付失败
                showToast2(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
            }
        }
    }

    // 优先显示服务端返回的错误信息
    private void showErrorResult(JSONObject jsonObject) throws JSONException {
        // A non-empty server content string is shown as it is; a missing or empty one falls back
        // to the failure text for the current flow.
        if (jsonObject.has("content")) {
            String content = jsonObject.getString("content");
            if (!TextUtils.isEmpty(content)) {
                showToast2(content, R.drawable.ms_failure_icon);
            } else {
                // 支付失败
                showToast2(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
            }
        } else {
            // 支付失败
            showToast2(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
        }
    }
}
