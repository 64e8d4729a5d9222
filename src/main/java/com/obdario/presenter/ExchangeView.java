/*
 * Callback contract for the exchange screen: the list, whether cached or fresh, and the outcome of
 * submitting one item.
 */
package com.obdario.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.more.entity.ExchangeResult;
import com.obdario.more.entity.SubmitExchangeResult;

public interface ExchangeView extends BaseView2<ExchangePresenter> {

    void showExchange(ExchangeResult result);
    void showSubmitResult(SubmitExchangeResult result);
}
