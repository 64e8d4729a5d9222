/*
 * Recharge dialog that shows the balance, a horizontal row of recharge products and a list of
 * payment methods, then starts an Alipay or WeChat payment for the chosen pair. All views and both
 * adapters are built in the constructor, and bindProduct fills the shared lists the adapters read.
 * The pay button sends the selected pay tag and product id to the presenter, whose answers come
 * back through the ProductPayView callbacks showAlipay, showWxpay and showProducts. An Alipay
 * result is handled inside showAlipay, while other results arrive as EventBus messages in
 * onMessageEvent, which is why show registers and dismiss unregisters the dialog.
 */
package com.obdario.more.view.v2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.alipay.sdk.app.PayTask;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.entity.BottomOption;
import com.obdario.common.entity.ProductListBean;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.entity.WxpayArgsBean;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.RechargePayTypeAdapter;
import com.obdario.more.adapter.RechargeTypeAdapter;
import com.obdario.util.base64.PayResult;
import com.obdario.presenter.PayPresenter;
import com.obdario.presenter.PayPresenterImpl;
import com.obdario.presenter.ProductPayView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：充值弹窗
 */
@EventMarker
public class RechargeDialog extends BaseDialog implements ProductPayView {

    private final View contentView;
    private ImageView goldIcon;
    private TextView remainView;

    private ImageView bgView, textView, boxView;
    private RecyclerView rechargeList, payWayList;
    private TextView payButton;

    private RechargePayTypeAdapter payTypeAdapter;
    private RechargeTypeAdapter typeAdapter;
    private List<BottomOption> payOptions = new ArrayList<>();
    /**
     * Package-private together with spacing because RechargeSpacingDecoration reads both; the same
     * list object is given to typeAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<ProductListDataBean> rechargeOptions = new ArrayList<>();
    /**
     * 5.5 dp converted to pixels once, used as the gap to the right of each recharge item but the
     * last.
     */
    int spacing = DensityUtil.dip2px(ApplicationBase.instance, 5.5F);
    private PayPresenter presenter;
    private ProductListBean product;

    @SuppressLint("InflateParams")
    public RechargeDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if(window!=null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_recharge, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        // 创建支付 Presenter
        new PayPresenterImpl(this);

        goldIcon = contentView.findViewById(R.id.iv_money);
        ImageView arrowView = contentView.findViewById(R.id.iv_arrow);
        bgView = contentView.findViewById(R.id.iv_bg);
        textView = contentView.findViewById(R.id.iv_text);
        boxView = contentView.findViewById(R.id.iv_box);

        remainView = contentView.findViewById(R.id.tv_money);

        rechargeList = contentView.findViewById(R.id.rv_data);
        payWayList = contentView.findViewById(R.id.rv_select_pay);

        payButton = contentView.findViewById(R.id.tv_bnt);

        contentView.findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());

        arrowView.setOnClickListener(v -> DeepLinkHandler.handleUrl("obdario://mycredit", v.getContext()));

        payButton.setOnClickListener(v -> {
            // Both a product and a pay method must be selected, otherwise the tap is ignored
            // without feedback.
            if (payTypeAdapter == null || typeAdapter == null) {
                return;
            }
            if (CommonUtils.isBlank(payTypeAdapter.getSelectedTag())
                    || CommonUtils.isBlank(typeAdapter.getSelectedTag())) {
                return;
            }
            if (presenter == null) return;
            String selectedPayType = payTypeAdapter.getSelectedTag();
            String selectedProductId = typeAdapter.getSelectedTag();
            ( (PayPresenterImpl) presenter).submitOrder(selectedPayType, selectedProductId);

        });

        typeAdapter = new RechargeTypeAdapter(rechargeOptions);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The size check keeps a stale position from indexing past the list.
            if (rechargeOptions.size() > position) {
                typeAdapter.setSelectedTag(rechargeOptions.get(position).getId());
                updatePayButtonText(rechargeOptions.get(position).getPrice_text());
                typeAdapter.notifyDataSetChanged();
            }
        });
        rechargeList.addItemDecoration(new RechargeSpacingDecoration(this));
        payTypeAdapter = new RechargePayTypeAdapter(payOptions);
        payTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (payOptions.size() > position) {
                payTypeAdapter.setSelectedTag(payOptions.get(position).getTag());
                payTypeAdapter.notifyDataSetChanged();
            }
        });
        rechargeList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        payWayList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rechargeList.setAdapter(typeAdapter);
        payWayList.setAdapter(payTypeAdapter);
    }

    /**
     * Reached from Alipay status 9000 or a success event; it asks the presenter to reload balance
     * and products, and product data delivered to showProducts keeps the current selections.
     */
    private void onPaySuccess() {
        ( (PayPresenterImpl) presenter).loadCredit();
        ( (PayPresenterImpl) presenter).loadProducts("2");

        ToastUtils.show("购买成功");
    }

    @Override
    public void dismiss() {

        super.dismiss();

        // Uses the same annotation check as show, so unregistration happens only when registration
        // did.
        if (RechargeDialog.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().unregister(this);
        }

        if (presenter != null) presenter.detach();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent( EventMessage<Object> message ) {
        // For this key the value must be an Integer: 0 counts as success, -2 shows the plain
        // failure toast, and any other code shows it with the code appended, so 5 gives the
        // message followed by " 5"; non-Integer values are ignored.
        if ("EVENT_CODE_0081".equals(message.getKey())) {
            Object value = message.getValue();
            if (value instanceof Integer) {
                int code = (Integer) value;
                if (code == 0) {
                    onPaySuccess();
                } else if (code == -2) {
                    ToastUtils.show("支付失败，请重试");
                } else {
                    ToastUtils.show("支付失败，请重试 " + code);
                }
            }
        } else if ("EVENT_CODE_0184".equals(message.getKey())) {
            // This key counts as success with no value check.
            onPaySuccess();
        }
    }

    @Override
    public void show() {

        super.show();

        // 注册EventBus广播
        if (RechargeDialog.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Example: button text "Pay" with "6.00" gives "Pay 6.00", and with a blank price just "Pay";
     * with no product bound yet the button is left unchanged.
     */
    private void updatePayButtonText(String productCoin) {
        if (product != null) {
            StringBuilder buttonTxt = new StringBuilder();
            buttonTxt.append(product.getBtn_txt());
            if (CommonUtils.isNotBlank(productCoin)) {
                buttonTxt.append(" ");
                buttonTxt.append(productCoin);
            }
            payButton.setText(buttonTxt.toString());
        }
    }

    @Override
    public void onNetResult(NetError error) {

    }

    @Override
    public void showWxpay(String answerSign, WxpayArgsBean wxpayArgsBean) {
        // The pay type is recorded before the request is sent to WeChat, and the request fields
        // are copied one to one from wxpayArgsBean.
        UserManager.getInstance().setPayType(3);
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = wxpayArgsBean.getAppid();
        req.partnerId = wxpayArgsBean.getPartnerid();
        req.prepayId = wxpayArgsBean.getPrepayid();
        req.packageValue = wxpayArgsBean.getPackageX();
        req.nonceStr = wxpayArgsBean.getNoncestr();
        req.timeStamp = wxpayArgsBean.getTimestamp();
        req.sign = wxpayArgsBean.getSign();
        iwxapi.sendReq(req);
    }

    @SuppressLint("SetTextI18n")
    public void bindProduct(ProductListBean data, boolean init) {
        if (data == null) {
            return;
        }
        this.product = data;

        RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) data.getTop_banner_bg(), bgView, -1);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) data.getTop_banner_text(), textView, -1);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) data.getTop_banner_gold(), boxView, -1);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) data.getGold_icon(), goldIcon, RensaVioImageLoader.placeholderRes);
        remainView.setText(data.getRemain_txt());
        payOptions.clear();
        // pay_modes is a comma list; only the exact values alipay and wxpay become options, in the
        // given order, so "wxpay,alipay" lists WeChat first and a value with spaces such as "
        // wxpay" is dropped.
        if (!TextUtils.isEmpty(data.getPay_modes())) {
            String[] payTypeArray = data.getPay_modes().split(",");
            for (String value : payTypeArray) {
                if (TextUtils.equals(value, "alipay")) {
                    payOptions.add(new BottomOption(R.drawable.ali_pay, "支付宝支付", value));
                } else if (TextUtils.equals(value, "wxpay")) {
                    payOptions.add(new BottomOption(R.drawable.wx_pay, "微信支付", value));
                }
            }
        }
        // Cleared before the init block and refilled after it, so the adapter sees the new list
        // only at the notify calls below.
        rechargeOptions.clear();
        if (init) {
            // Resets the button to plain button text first, so it shows no price when no item has
            // default_selected "1"; if several do, the last one wins for both selection and price.
            updatePayButtonText("");
            for (ProductListDataBean option : data.getData()) {
                if (TextUtils.equals("1", option.getDefault_selected())) {
                    typeAdapter.setSelectedTag(option.getId());
                    updatePayButtonText(option.getPrice_text());
                }
            }
            payTypeAdapter.setSelectedTag(data.getSelected_pay());
        }
        rechargeOptions.addAll(data.getData());
        typeAdapter.notifyDataSetChanged();
        payTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAlipay(String answerSign, String sign) {
        // PayTask needs an Activity; with any other context the payment is not started and nothing
        // is shown.
        if (!(context instanceof Activity)) {
            return;
        }
        Logger.info("AliSign", "sign = " + sign);
        // PayTask.pay blocks until the payment ends, so it runs on the io scheduler and the result
        // is observed on the main thread, where toasts and onPaySuccess touch the UI; any status
        // but 9000 goes to CommonUtils2.showPayResult, and an exception shows the failure toast.
        Observable.create((io.reactivex.ObservableOnSubscribe<PayResult>) emitter -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask((Activity) context);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(sign, false);
            emitter.onNext(new PayResult(result));
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<PayResult>) payResult -> {
                    if (TextUtils.equals(payResult.resultStatus, "9000")) {
                        onPaySuccess();
                    } else {
                        CommonUtils2.showPayResult(payResult);
                    }
                }, throwable -> ToastUtils.show("支付失败，请重试"));
    }

    @Override
    public void showPayCallback(String url) {

    }

    @Override
    public void showProducts(ProductListBean dataList, boolean init) {
        // Always binds with init false, so reloaded data keeps the current product and pay
        // selections.
        bindProduct(dataList, false);
    }

    @Override
    public void setPresenter(PayPresenter presenter) {
        this.presenter = presenter;
    }

}
