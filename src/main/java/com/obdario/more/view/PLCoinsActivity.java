/*
 * Builds the coin shop first from a per-user cached product list and then from the server, and
 * turns a buy tap into a paid order. showProducts is the single place that refills productData,
 * payOptions, the adapter selection and the buy button text. onClick reads that state to open
 * PayModeDialog or to call submitOrder, which sends payType and the selected product id to the
 * presenter. The presenter answers through showAlipay or showWxpay, or through onNetResult on
 * failure, and a paid order reloads credit and products. The presenter field is set only through
 * setPresenter, and every later call needs it set.
 */
package com.obdario.more.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.alipay.sdk.app.PayTask;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.entity.BottomOption;
import com.obdario.common.entity.ProductListBean;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.entity.WxpayArgsBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.more.adapter.PLCoinsAdapter;
import com.obdario.more.view.v2.PayModeDialog;
import com.obdario.presenter.OrderPayView;
import com.obdario.presenter.PayPresenter;
import com.obdario.presenter.PayPresenterImpl;
import com.obdario.util.base64.PayResult;
import com.obdario.view.BaseActivity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weihua.http.NetState;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The coin purchase screen: the balance, the coin products (a tap selects one and puts its price
 * on the buy button, see ProductItemClickListener) and the buy button. With several pay modes
 * the user picks one in PayModeDialog (PLCoinsInputListener), with one it is used at once. The
 * order goes to the server; Alipay and WeChat pay it, and only their success reloads the balance.
 */
@EventMarker
public class PLCoinsActivity extends BaseActivity implements OrderPayView, View.OnClickListener {

    private PayPresenter presenter;
    private TextView coinsText;
    TextView buyButton;
    private SVGAImageView buyButtonSvga;
    private RensaVioEmojiTextView tipsText;
    PLCoinsAdapter priceAdapter;
    /**
     * Backs the adapter directly, so it is refilled in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private final List<ProductListDataBean> productData = new ArrayList<>();
    /**
     * Pay modes offered by the last product list; their count decides whether onClick takes the
     * chooser path, the direct path or the default path.
     */
    private final List<BottomOption> payOptions = new ArrayList<>();
    /**
     * The whole last list, passed to PayModeDialog together with the chosen product.
     */
    private ProductListBean productList;
    private FaceGifHelper faceHelper;
    /** Pay mode of the next order ("alipay" or "wxpay"). */
    String payType = "";
    private final GsonParser jsonParser = new GsonParser();

    @Override
    protected int initContentView() {
        return R.layout.fragment_pl_coins;
    }

    @Override
    protected void initViews() {
        // The instance is not kept here; presenter is assigned only in setPresenter, and the later
        // casts to PayPresenterImpl depend on that having happened.
        new PayPresenterImpl(this);
        NewCommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.setLeftIvClickListener(v -> finish());
        coinsText = findViewById(R.id.tvCoins);
        buyButton = findViewById(R.id.btnExchange);
        buyButtonSvga = findViewById(R.id.button_image_view);
        tipsText = findViewById(R.id.tv_button_tips);
        buyButton.setOnClickListener(this);
        buyButtonSvga.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.rvExchange);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // No item animations run, so the full rebind after each list or selection change redraws
        // without them.
        recyclerView.setItemAnimator(null);
        priceAdapter = new PLCoinsAdapter(R.layout.adapter_pl_coins, productData);
        priceAdapter.setOnItemClickListener(new ProductItemClickListener(this));
        priceAdapter.bindToRecyclerView(recyclerView);

        faceHelper = new FaceGifHelper(this);
        // Faces in the tip text are sized to the tip's text size in pixels.
        faceHelper.setFaceSize((int) tipsText.getTextSize());
        faceHelper.setLinkEnabled(false);
        faceHelper.setParseTags(true);
        faceHelper.startAnimation();
    }

    /**
     * Shows the stored product list of this user first (the same cache PLCoinsFragment keeps),
     * then asks the server.
     */
    @Override
    protected void initDatas() {
        // The cache key is the prefix plus the user id, for example KEY_BUY_COINS_DATA42 for user
        // 42, so another user's stored list is not read.
        String json = CacheDatabase.getInstance().getString("KEY_BUY_COINS_DATA" + UserManager.getInstance().getUserId());
        if (!TextUtils.isEmpty(json)) {
            // Passing true keeps showProducts from writing this copy back; an empty string or no
            // entry goes straight to the server request.
            showProducts(jsonParser.parse(json, ProductListBean.class), true);
        }
        ((PayPresenterImpl) presenter).loadProducts("1");
    }

    /**
     * Places the order of the selected product with payType; the wait dialog stays until the
     * order's pay arguments arrive (showAlipay / showWxpay) or the request fails.
     */
    void submitOrder() {
        int position = priceAdapter.getSelectedPosition();
        // A position out of range, such as a negative one or one left over after a reload
        // shortened the list, places no order.
        if (position < 0 || position >= productData.size()) {
            return;
        }
        if (TextUtils.isEmpty(payType)) {
            // With no mode chosen, for instance when the list offered no pay modes, the order
            // falls back to Alipay.
            payType = "alipay";
        }
        // The dialog opens before the request and is closed in onNetResult, showWxpay or
        // showAlipay.
        showCustomizeDialog();
        ((PayPresenterImpl) presenter).submitOrder(payType, productData.get(position).getId());
    }

    /**
     * Puts the buy text on the animated buy button ("pl_buy_coins_bt"); until that animation is
     * parsed, and when it can't be, the plain button shows the text.
     */
    void showBuyButtonSvga(final String text) {
        SvgaCacheManager.getInstance().playGift(this, "pl_buy_coins_bt", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // If the activity is gone by the time the animation arrives, no view is changed.
                if (ActivityUtils.isActivityGone(PLCoinsActivity.this)) {
                    return;
                }
                TextPaint paint = new TextPaint();
                paint.setColor(Color.parseColor("#5E3406"));
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth(0.6f);
                // 14 dp converted to pixels for the current screen, for example 42 px at density
                // 3.
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, getResources().getDisplayMetrics()));
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                // The text replaces the animation's layer keyed zfanniuwenan.
                dynamicEntity.setDynamicText(new StaticLayout(text, 0, text.length(), paint, 0, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false), "zfanniuwenan");
                buyButton.setVisibility(View.GONE);
                buyButtonSvga.setVisibility(View.VISIBLE);
                buyButtonSvga.setImageDrawable(new SVGADrawable(videoItem, dynamicEntity));
                // Jumps to frame 0 and plays from there.
                buyButtonSvga.stepToFrame(0, true);
            }

            @Override
            public void onError() {
                buyButtonSvga.setVisibility(View.GONE);
                buyButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setPresenter(PayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        // Every result closes the wait dialog, success included; only a non-null error is handled
        // further.
        dismissCustomizeDialog();
        if (error != null) {
            handleErrorAction(error);
        }
    }

    /**
     * cache is true for the stored copy, which is therefore not written back. The first product
     * marked default_selected "1" becomes the selection.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showProducts(ProductListBean bean, boolean cache) {
        if (bean == null) {
            // A null list leaves the products, balance and selection on screen unchanged.
            return;
        }
        productList = bean;
        coinsText.setText(CommonUtils.emptyIfNull(bean.getGoldcoin()));
        // setSelectedPosition is called only for a product marked default; otherwise the adapter
        // is not told of a new selection, which is why onClick and submitOrder check the range.
        productData.clear();
        if (bean.getData() != null) {
            productData.addAll(bean.getData());
            for (int i = 0; i < productData.size(); i++) {
                if (TextUtils.equals("1", productData.get(i).getDefault_selected())) {
                    priceAdapter.setSelectedPosition(i);
                    // For a price_text of 6元 the button reads 立即购买（6元）.
                    String buyText = "立即购买（" + productData.get(i).getPrice_text() + "）";
                    // Set on the plain button as well, so if the animation fails to parse,
                    // onError's fallback shows the same text.
                    buyButton.setText(buyText);
                    showBuyButtonSvga(buyText);
                    break;
                }
            }
        }
        priceAdapter.notifyDataSetChanged();

        if (CommonUtils.isEmpty(bean.getWallet_bottom_text())) {
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            faceHelper.showFaces(tipsText, bean.getWallet_bottom_text());
        }

        // Rebuilt in the server's order from the comma-separated modes, with no trimming:
        // alipay,wxpay,card gives two options with card skipped, and "alipay, wxpay" gives one,
        // since " wxpay" matches neither.
        payOptions.clear();
        if (!TextUtils.isEmpty(bean.getPay_modes())) {
            for (String payMode : bean.getPay_modes().split(",")) {
                if (TextUtils.equals(payMode, "alipay")) {
                    payOptions.add(new BottomOption(R.drawable.ali_pay, "支付宝支付", payMode));
                } else if (TextUtils.equals(payMode, "wxpay")) {
                    payOptions.add(new BottomOption(R.drawable.wx_pay, "微信支付", payMode));
                }
            }
        }
        if (!cache) {
            // Only the server copy is stored, under the same per-user key that initDatas reads.
            CacheDatabase.getInstance().putString("KEY_BUY_COINS_DATA" + UserManager.getInstance().getUserId(), jsonParser.toJson(bean));
        }
    }

    @Override
    public void showPayCallback(String coins) {
        coinsText.setText(coins);
    }

    @Override
    public void showWxpay(String orderNo, WxpayArgsBean wxpayArgs) {
        // Closed before the checks, so the dialog does not stay open when the screen is gone or
        // the arguments are missing.
        dismissCustomizeDialog();
        if (ActivityUtils.isActivityGone(this) || wxpayArgs == null) {
            return;
        }
        UserManager.getInstance().setPayScene(3);
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        PayReq req = new PayReq();
        // Every field comes unchanged from the server's pay arguments; the outcome arrives later
        // as the event handled in onMessageEvent.
        req.appId = wxpayArgs.getAppid();
        req.partnerId = wxpayArgs.getPartnerid();
        req.prepayId = wxpayArgs.getPrepayid();
        req.packageValue = wxpayArgs.getPackageX();
        req.nonceStr = wxpayArgs.getNoncestr();
        req.timeStamp = wxpayArgs.getTimestamp();
        req.sign = wxpayArgs.getSign();
        api.sendReq(req);
    }

    /** Alipay's pay call blocks until its flow ends, so it runs off the main thread. */
    @SuppressLint("CheckResult")
    @Override
    public void showAlipay(String orderNo, String sign) {
        dismissCustomizeDialog();
        if (ActivityUtils.isActivityGone(this)) {
            return;
        }
        // The result is emitted once and handled on the main thread.
        Observable.create((io.reactivex.ObservableOnSubscribe<PayResult>) emitter ->
                        emitter.onNext(new PayResult(new PayTask(this).pay(sign, false))))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<PayResult>) payResult -> {
                    // Only resultStatus 9000 counts as paid; every other status goes to
                    // CommonUtils2.showPayResult.
                    if (TextUtils.equals(payResult.resultStatus, "9000")) {
                        onPaySuccess();
                        // This event is sent only on the Alipay path; a WeChat success in
                        // onMessageEvent calls onPaySuccess alone.
                        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0184"));
                    } else {
                        CommonUtils2.showPayResult(payResult);
                    }
                });
    }

    /**
     * Reloads the balance and the product list, the list with the same argument as initDatas.
     */
    private void onPaySuccess() {
        ((PayPresenterImpl) presenter).loadCredit();
        ((PayPresenterImpl) presenter).loadProducts("1");
        ToastUtils.show("购买成功");
    }

    /** The WeChat pay result (EVENT_CODE_0081): 0 paid, -2 cancelled, others failed. */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // Other keys, and a value that is not an Integer, are ignored.
        if ("EVENT_CODE_0081".equals(event.getKey()) && event.getValue() instanceof Integer) {
            int errorCode = (int) event.getValue();
            if (errorCode == 0) {
                onPaySuccess();
            } else if (errorCode == -2) {
                // -2 gets the message without a code; any other non-zero code, say -1, is
                // appended, giving 支付失败，请重试 -1.
                ToastUtils.show("支付失败，请重试");
            } else {
                ToastUtils.show("支付失败，请重试 " + errorCode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The plain button and the animation view share this listener; other views do nothing.
        if (v.getId() != R.id.btnExchange && v.getId() != R.id.button_image_view) {
            return;
        }
        int position = priceAdapter.getSelectedPosition();
        if (position < 0 || position >= productData.size()) {
            return;
        }
        // More than one mode opens the chooser and exactly one is used directly; with none,
        // payType stays as it was, so submitOrder may fall back to Alipay.
        if (payOptions.size() > 1) {
            // The fast-click and network checks run only on the chooser path; the direct path goes
            // straight to submitOrder.
            if (ClickUtils.isFastClick() || ActivityUtils.isActivityGone(this)) {
                return;
            }
            if (!NetState.checkNetConnection()) {
                ToastUtils.showMessage("网络异常，请检查网络");
                return;
            }
            PayModeDialog dialog = new PayModeDialog(this, productData.get(position), payOptions, productList);
            // The chosen mode comes back through PLCoinsInputListener.
            dialog.setOnPayModeSelectedListener(new PLCoinsInputListener(this));
            dialog.show();
        } else {
            if (payOptions.size() == 1) {
                payType = payOptions.get(0).getTag();
            }
            submitOrder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Guarded because the presenter is set only through setPresenter.
            presenter.detach();
        }
        if (faceHelper != null) {
            faceHelper.release();
            faceHelper.stopAnimation();
        }
    }
}
