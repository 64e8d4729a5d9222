/*
 * View side of the gift loader; showGift receives each successfully loaded MyGiftBean.
 */
package com.obdario.nearby.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.chat.entity.MyGiftBean;

public interface GiftView2 extends BaseView2<GiftPresenter> {
    void showGift(MyGiftBean bean);
}
