/*
 * Callbacks the rose presenter makes on the main thread: the loaded balance and items, or a
 * successful exchange result.
 */
package com.obdario.presenter;

import com.obdario.common.entity.MyRoseExchangeBean;
import com.obdario.me.model.bean.ExchangeSuccessBean;
import com.rensavio.obdario.commonlibrary.mvp.BaseView2;

/**
 * 玫瑰（积分）兑换页：显示余额与可兑换的项，兑换成功后显示结果
 */
public interface RoseView extends BaseView2<RosePresenter> {

	void showMyRoseInfo(MyRoseExchangeBean bean);

	void onExchangeSuccess(ExchangeSuccessBean bean);
}
