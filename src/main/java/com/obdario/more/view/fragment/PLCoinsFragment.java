/*
 * Shows the user's coin balance and a two-column grid of coin products, lets the user pick one and
 * pay for it through Alipay or WeChat, and refreshes the balance and list after payment. On view
 * creation, the product list cached per user id under KEY_BUY_COINS_DATA is shown at once, and
 * then a fresh load is requested from PayPresenterImpl. Its result comes back through
 * showProducts, which also writes it back to that cache. A tap on the exchange button settles a
 * pay mode, then requestPay submits an order and the presenter answers with showWxpay or
 * showAlipay. Alipay results arrive on the Rx subscription and WeChat results as an
 * EVENT_CODE_0081 bus event; both success paths end in onPaySuccess.
 */
package com.obdario.more.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.view.decoration.GridMultiLayoutItemDecoration;
import com.rensavio.obdario.commonlibrary.view.decoration.GridSpanOffset;
import com.rensavio.obdario.commonlibrary.view.decoration.TwoColumnOffset;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.alipay.sdk.app.PayTask;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.entity.BottomOption;
import com.obdario.common.entity.ProductListBean;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.entity.WxpayArgsBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.PLCoinsAdapter;
import com.obdario.more.view.PLWalletActivity;
import com.obdario.more.view.v2.PayModeDialog;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.util.base64.PayResult;
import com.obdario.presenter.OrderPayView;
import com.obdario.presenter.PayPresenter;
import com.obdario.presenter.PayPresenterImpl;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weihua.http.NetState;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Payment results and exchange notifications from other screens reach this fragment only through
 * onMessageEvent, the main-thread bus subscriber below.
 */
@EventMarker
public class PLCoinsFragment extends BaseLazyFragment implements OrderPayView, View.OnClickListener {

    private View               rootView;
    private PayPresenter presenter;
    private TextView coinsText;
    private TextView exchangeButton;
    private RecyclerView recyclerView;
    /**
     * Refilled in place by showProducts rather than replaced, so the list given to the adapter and
     * the one indexed by requestPay and onClick stay the same object.
     */
    private List<ProductListDataBean> productData = new ArrayList<>();
    private PLCoinsAdapter            adapter;
    /**
     * Renders the wallet bottom text into tipsText through showFaces; created lazily in
     * onViewCreated or showProducts and released in onDestroy.
     */
    private FaceGifHelper loadingDialog;
    private RensaVioEmojiTextView tipsText;
    /**
     * Pay choices parsed from the server's comma-separated pay_modes, keeping only alipay and
     * wxpay; its size decides which onClick branch runs.
     */
    private List<BottomOption> payOptions = new ArrayList<>();
    /**
     * Mode passed to submitOrder; set by the chooser dialog or the single option, or defaulted to
     * alipay when there are no options, and it persists across clicks.
     */
    private String payMode = "";
    private String                 detailTag;
    private ProductListBean        productList;
    /**
     * Label prefix from the server; selectItem appends the selected item's price text in
     * parentheses.
     */
    private String                 btnText   = "";
    private GsonParser             jsonParser = new GsonParser();
    /**
     * Running Alipay subscription; disposed before a new call starts and in onDestroy.
     */
    private Disposable             payDisposable;

    /**
     * Submits an order for the selected product with the current payMode. It does nothing when the
     * selected index is not below the list size, for example a selection left over from a longer
     * list. The wallet dialog shown here is hidden again in showWxpay or showAlipay.
     */
    private void requestPay() {
        if (productData.size() > adapter.getSelectedPosition()) {
            ProductListDataBean data = productData.get(adapter.getSelectedPosition());
            toggleWalletDialog(true);
            ((PayPresenterImpl) presenter).submitOrder(payMode, data.getId());
        }
    }

    /**
     * Reloads credit and page "1" of the products after a successful purchase; skips both reloads
     * and the toast when no presenter has been set.
     */
    private void onPaySuccess() {
        if (presenter == null) {
            return;
        }
        ((PayPresenterImpl) presenter).loadCredit();
        ((PayPresenterImpl) presenter).loadProducts("1");
        ToastUtils.show("购买成功");
    }

    /**
     * Sizes faces to tipsText's font with links off and tag parsing on; tipsText must already be
     * bound, so this only runs after onViewCreated's findViewById calls.
     */
    private void initLoadingDialog() {
        loadingDialog = new FaceGifHelper(getActivity());
        loadingDialog.setFaceSize((int) tipsText.getTextSize());
        loadingDialog.setLinkEnabled(false);
        loadingDialog.setParseTags(true);
        loadingDialog.startAnimation();
    }

    @SuppressLint("SetTextI18n")
    private void selectItem(int position) {
        if (adapter != null) {
            adapter.setSelectedPosition(position);
            if (adapter.getData().size() > position) {
                exchangeButton.setText(CommonUtils.emptyIfNull(btnText) + "(" + adapter.getData().get(position).getPrice_text() + ")");
            }
            exchangeButton.setSelected(adapter.getSelectedPosition() >= 0);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the host's dialog while an order is being created and dismisses it once pay arguments
     * arrive; does nothing when hosted by any other activity.
     */
    private void toggleWalletDialog(boolean orderCreating) {
        if (getActivity() instanceof PLWalletActivity) {
            if (orderCreating) {
                ((PLWalletActivity) getActivity()).showCustomizeDialog();
            } else {
                ((PLWalletActivity) getActivity()).dismissCustomizeDialog();
            }
        }
    }

    /**
     * Tag from the last product list shown; null until showProducts has run.
     */
    public String getDetailTag() {
        return detailTag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pl_coins, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The constructed presenter is not stored here; the presenter field is filled through
        // setPresenter, and the loadProducts call below casts that field.
        new PayPresenterImpl(this);
        coinsText = rootView.findViewById(R.id.tvCoins);
        recyclerView = rootView.findViewById(R.id.rvExchange);
        exchangeButton = rootView.findViewById(R.id.btnExchange);
        tipsText = rootView.findViewById(R.id.tv_button_tips);
        rootView.findViewById(R.id.btnExchange).setOnClickListener(this);

        FragmentActivity activity = getActivity();
        // Two columns with the item animator removed, so the full-list refreshes from selectItem
        // redraw without change animations.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);

        adapter = new PLCoinsAdapter(R.layout.adapter_pl_coins, productData);
        // A tap on a cell only selects it; paying starts from the exchange button.
        adapter.setOnItemClickListener((adapter, view1, position) -> selectItem(position));
        adapter.bindToRecyclerView(recyclerView);

        // 10dp between columns and half of it, 5dp, between rows, with no spacing above the first
        // row.
        int gap = DisplayUtils.dp2px(ApplicationBase.instance, 10);
        GridMultiLayoutItemDecoration itemDecoration = new GridMultiLayoutItemDecoration();
        GridSpanOffset spanOffset = new TwoColumnOffset();
        spanOffset.setTopSpacingEnabled(false);
        spanOffset.setSpacing(gap);
        spanOffset.setVerticalSpacing(gap / 2);
        itemDecoration.addSpanOffset(spanOffset);
        recyclerView.addItemDecoration(itemDecoration);

        // The key is the constant prefix followed by the user id, so each account keeps its own
        // cached list, shown before the network answer arrives.
        String json = CacheDatabase.getInstance().getString(new StringBuilder("KEY_BUY_COINS_DATA").append(UserManager.getInstance().getUserId()).toString());
        if (!TextUtils.isEmpty(json)) {
            ProductListBean productList = jsonParser.parse(json, ProductListBean.class);
            // cache is true so this copy is not written back to the store.
            showProducts(productList, true);
        }

        ((PayPresenterImpl) presenter).loadProducts("1");

        // showProducts on cached data may already have created the helper, hence the null check.
        if (loadingDialog == null) {
            initLoadingDialog();
        }
    }

    @Override
    public void setPresenter(PayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        handleErrorAction(error);
    }

    @Override
    public void onLazyLoadVisible() {

    }

    @Override
    public void onLazyLoadInvisible() {

    }

    /**
     * Disposing the pending Alipay subscription keeps its callback from touching views after
     * destruction; the presenter is detached and the face helper freed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payDisposable != null) {
            payDisposable.dispose();
        }
        if (presenter != null) {
            presenter.detach();
        }
        if (loadingDialog != null) {
            loadingDialog.release();
            loadingDialog.stopAnimation();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // WeChat pay result: code 0 counts as success, -2 shows the retry toast without a code,
        // and any other code is appended to it. Non-Integer values are ignored.
        if ("EVENT_CODE_0081".equals(event.getKey())) {
            if (event.getValue() instanceof Integer) {
                int errorCode = (int) event.getValue();
                if (errorCode == 0) {
                    onPaySuccess();
                } else {
                    if (errorCode == -2) {
                        ToastUtils.show("支付失败，请重试");
                    } else {
                        ToastUtils.show("支付失败，请重试 " + errorCode);
                    }
                }
            }
        }
        // Published by the rose screen after a successful exchange; reloads balance and products
        // here.
        if ("EVENT_CODE_0185".equals(event.getKey())) {
            if (presenter == null) {
                return;
            }
            ((PayPresenterImpl) presenter).loadCredit();
            ((PayPresenterImpl) presenter).loadProducts("1");
        }
    }

    @Override
    public void showProducts(ProductListBean productList, boolean cache) {
        if (productList == null) {
            return;
        }
        this.productList = productList;
        btnText = productList.getBtn_txt();
        if (CommonUtils.isNotEmpty(productList.getBtn_txt())) {
            exchangeButton.setText(productList.getBtn_txt());
            exchangeButton.setVisibility(View.VISIBLE);
        } else {
            exchangeButton.setVisibility(View.GONE);
        }

        productData.clear();
        if (productList.getData() != null) {
            productData.addAll(productList.getData());
            for (int i = 0; i < productList.getData().size(); i++) {
                if (TextUtils.equals("1", productList.getData().get(i).getDefault_selected())) {
                    selectItem(i);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
        // A null balance is shown as empty text.
        coinsText.setText(CommonUtils.emptyIfNull(productList.getGoldcoin()));

        if (loadingDialog == null) {
            initLoadingDialog();
        }
        // The tip line is hidden when the bottom text is empty; otherwise the helper renders it,
        // tags included.
        if (CommonUtils.isEmpty(productList.getWallet_bottom_text())) {
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            loadingDialog.showFaces(tipsText, productList.getWallet_bottom_text());
        }

        payOptions.clear();
        if (!TextUtils.isEmpty(productList.getPay_modes())) {
            // For example "wxpay,alipay,card" yields the WeChat option, then the Alipay option, in
            // that order; any other mode is dropped.
            String[] pay_modes = productList.getPay_modes().split(",");
            for (String pay_mode : pay_modes) {
                if (TextUtils.equals(pay_mode, "alipay")) {
                    payOptions.add(new BottomOption(R.drawable.ali_pay, "支付宝支付", pay_mode));
                } else if (TextUtils.equals(pay_mode, "wxpay")) {
                    payOptions.add(new BottomOption(R.drawable.wx_pay, "微信支付", pay_mode));
                }
            }
        }
        // Only network results are cached, serialized back to JSON under the per-user key.
        if (!cache) {
            CacheDatabase.getInstance().putString(new StringBuilder("KEY_BUY_COINS_DATA").append(UserManager.getInstance().getUserId()).toString(), jsonParser.toJson(productList));
        }

        detailTag = productList.getDetail_tag();
    }

    @Override
    public void showPayCallback(String coins) {
        // Sets the balance text straight from the presenter's callback.
        coinsText.setText(coins);
    }

    @Override
    public void showWxpay(String orderNo, WxpayArgsBean wxpayArgs) {
        toggleWalletDialog(false);
        if (ActivityUtils.isActivityGone((Context) getActivity())) {
            return;
        }
        UserManager.getInstance().setPayScene(3);
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
        api.registerApp("YOUR_WX_APP_ID");
        PayReq req = new PayReq();
        req.appId = wxpayArgs.getAppid();
        req.partnerId = wxpayArgs.getPartnerid();
        req.prepayId = wxpayArgs.getPrepayid();
        req.packageValue = wxpayArgs.getPackageX();
        req.nonceStr = wxpayArgs.getNoncestr();
        req.timeStamp = wxpayArgs.getTimestamp();
        req.sign = wxpayArgs.getSign();
        api.sendReq(req);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showAlipay(String orderNo, String sign) {
        toggleWalletDialog(false);

        if (ActivityUtils.isActivityGone((Context) getActivity())) {
            return;
        }
        Logger.info("AliSign", "sign received");

        // An Alipay call still in flight is disposed first, so only the newest result is handled.
        if (payDisposable != null) {
            payDisposable.dispose();
        }
        // PayTask.pay blocks until the user finishes, so it runs on the io scheduler, and its one
        // result is observed on the main thread.
        payDisposable = Observable.create((io.reactivex.ObservableOnSubscribe<PayResult>) emitter -> {
            emitter.onNext(new PayResult(new PayTask(getActivity()).pay(sign, false)));
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<PayResult>) payResult -> {
                    // Only status "9000" counts as success: balance and list reload and
                    // EVENT_CODE_0184 is published. Any other status goes to showPayResult.
                    if (TextUtils.equals(payResult.resultStatus, "9000")) {
                        onPaySuccess();
                        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0184"));
                    } else {
                        CommonUtils2.showPayResult(payResult);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnExchange) {
            // With nothing selected there is nothing to buy.
            if (adapter.getSelectedPosition() < 0) {
                return;
            }
            // With several pay modes the user picks one in a dialog. Only this branch applies the
            // activity and network checks.
            if (payOptions.size() > 1) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (ActivityUtils.isActivityGone((Context) getActivity())) {
                    return;
                }
                if (!NetState.checkNetConnection()) {
                    ToastUtils.showMessage("网络异常，请检查网络");
                    return;
                }
                // Opens the chooser for the selected product; the chosen mode is stored in payMode
                // before requestPay reads it.
                if (!CommonUtils.isListEmpty(payOptions) && productData.size() > adapter.getSelectedPosition()) {
                    ProductListDataBean data = productData.get(adapter.getSelectedPosition());
                    PayModeDialog popup = new PayModeDialog(getActivity(), data, payOptions, productList);
                    popup.setOnPayModeSelectedListener(payMode -> {
                        this.payMode = payMode;
                        requestPay();
                    });
                    popup.show();
                }
            } else if (payOptions.size() == 1) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // With exactly one option the dialog is skipped and that option's tag becomes
                // payMode.
                payMode = payOptions.get(0).getTag();
                requestPay();
            } else {
                // With no usable modes the last chosen mode is reused, or alipay on first use.
                if (TextUtils.isEmpty(payMode)) {
                    payMode = "alipay";
                }
                requestPay();
            }
        }
    }
}
