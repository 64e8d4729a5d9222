/*
 * Receives lucky draw data: home content, prize details and code redemption results. Prize and
 * code have their own error callbacks; home errors use the inherited onNetResult.
 */
package com.obdario.view.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.view.model.bean.LuckyDrawCodeBean;
import com.obdario.view.model.bean.LuckyDrawHomeBean;
import com.obdario.view.model.bean.LuckyDrawPrizeBean;

public interface LuckyDrawView extends BaseView2<LuckyDrawPresenter> {
    void showHome(LuckyDrawHomeBean friendBean);
    void showPrize(LuckyDrawPrizeBean article);
    void showCodeResult(LuckyDrawCodeBean infoBean);
    void showCodeError();
    void showPrizeError();
}
