/*
 * Callback contract for the order-payment screen: the products, the decoded alipay sign or the
 * wxpay arguments for a product, and the refreshed goldcoin value.
 */
package com.obdario.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.common.entity.ProductListBean;
import com.obdario.common.entity.WxpayArgsBean;

public interface OrderPayView extends BaseView2<PayPresenter> {

    void showProducts(ProductListBean bean, boolean allChecked);
    void showAlipay(String productId, String alipaySign);
    void showWxpay(String productId, WxpayArgsBean bean);
    void showPayCallback(String goldcoin);
}
