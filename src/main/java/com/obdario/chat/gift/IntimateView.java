/*
 * One-callback view that delivers IntimateBean data from a ChatBaseView presenter.
 */
package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.chat.model.bean.IntimateBean;

public interface IntimateView extends BaseView2<ChatBaseView> {
    void showIntimate(IntimateBean data);
}
