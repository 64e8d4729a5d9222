/*
 * Drives payment: loads the products on sale, refreshes the user's goldcoin credit, and commits an
 * order whose response carries the arguments for the chosen pay way. Each constructor attaches one
 * of two view types, OrderPayView or ProductPayView, and every callback forwards the same data to
 * whichever field is non-null. detach clears both fields so late task callbacks leave the UI
 * alone, although loadCredit still writes its prefs and cache after detach. Tasks are started and
 * not kept, so nothing here cancels them.
 */
package com.obdario.presenter;

import android.text.TextUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.cache.db.CacheManager;
import com.obdario.common.asynctask.CreditTask;
import com.obdario.common.asynctask.OrderCommitTask;
import com.obdario.common.asynctask.ProductListTask;
import com.obdario.common.entity.CreditBean;
import com.obdario.common.entity.OrderCommitBean;
import com.obdario.common.entity.ProductListBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.util.base64.Base64Codec;

import java.nio.charset.StandardCharsets;

public class PayPresenterImpl implements PayPresenter {

    private OrderPayView orderView;
    private ProductPayView productView;

    public PayPresenterImpl(OrderPayView view) {
        this.orderView = view;
        view.setPresenter(this);
    }

    /**
     * The payment style is read from ApplicationBase.getAfterBean() at call time, and the list is
     * always shown with allChecked false.
     */
    public void loadProducts(String productType) {
        new ProductListTask(
                ApplicationBase.getAfterBean().getPayment_style(), productType, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object data) {
                ProductListBean productListBean = (ProductListBean) data;
                if (orderView != null) {
                    orderView.showProducts(productListBean, false);
                }
                if (productView != null) {
                    productView.showProducts(productListBean, false);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                // Product list errors go to whichever view is attached.
                if (orderView != null) {
                    orderView.onNetResult(error);
                }
                if (productView != null) {
                    productView.onNetResult(error);
                }
            }
        }).executeTask(new String[]{});
    }

    public void loadCredit() {
        // Requests the credit of type goldcoin; failures reach no view.
        new CreditTask("goldcoin", new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                final CreditBean creditBean = (CreditBean) o;
                // Prefs and views are updated only when a non-blank goldcoin value is present. For
                // example, a response with null data skips straight to the cache step.
                if (creditBean != null && creditBean.getData() != null && !CommonUtils.isBlank(creditBean.getData().getGoldcoin())){
                    PrefsStore.saveString("goldcoin",creditBean.getData().getGoldcoin());
                    if (orderView != null) {
                        orderView.showPayCallback(creditBean.getData().getGoldcoin());
                    }
                    if (productView != null) {
                        productView.showPayCallback(creditBean.getData().getGoldcoin());
                    }
                }

                // The whole bean is cached per user under KEY_CREDIT_CACHE_, even when the
                // goldcoin check above failed, as long as its JSON is non-blank.
                String json = new GsonParser().toJson(creditBean);
                if (!CommonUtils.isBlank(json)) {
                    CacheManager.getInstance(UserManager.getInstance().getUserId()).putString("KEY_CREDIT_CACHE_", json);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
            }
        }).executeTask(new String[]{});
    }

    public PayPresenterImpl(ProductPayView view) {
        this.productView = view;
        view.setPresenter(this);
    }

    /**
     * Commits an order for productId using payWay, with the other three order arguments empty;
     * payWay also selects which view callback fires.
     */
    public void submitOrder(final String payWay, String productId) {
        new OrderCommitTask(productId, payWay, "", "", "", new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object data) {
                OrderCommitBean orderCommitBean = (OrderCommitBean) data;

                // The match uses TextUtils.equals, so a null payWay matches neither branch and the
                // success reaches no view; any other string is ignored the same way.
                if (TextUtils.equals("wxpay", payWay)) {
                    if (orderView != null) {
                        orderView.showWxpay(productId, orderCommitBean.getData().getWxpay_args());
                    }
                    if (productView != null) {
                        productView.showWxpay(productId, orderCommitBean.getData().getWxpay_args());
                    }
                } else if (TextUtils.equals("alipay", payWay)) {
                    // The sign arrives Base64-encoded and is decoded to UTF-8 text before it
                    // reaches the view. Malformed input makes Base64Codec.decode return null, new
                    // String then throws, and the catch below prints the trace without notifying
                    // any view.
                    byte[] decodeString = Base64Codec.decode(CommonUtils.emptyIfNull(orderCommitBean.getData().getAlipay_sign()));
                    try {
                        String result = new String(decodeString, StandardCharsets.UTF_8);

                        if (orderView != null) {
                            orderView.showAlipay(productId, result);
                        }
                        if (productView != null) {
                            productView.showAlipay(productId, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (orderView != null) {
                    orderView.onNetResult(error);
                }
                if (productView != null) {
                    productView.onNetResult(error);
                }
            }
        }).executeTask(new String[]{});
    }

    @Override
    public void detach() {
        this.orderView = null;
        this.productView = null;
    }
}
