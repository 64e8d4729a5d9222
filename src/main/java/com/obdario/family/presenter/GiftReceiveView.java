/*
 * View receiving the result of FamilyPresenter's loadGiftReceive request.
 */
package com.obdario.family.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.family.data.bean.GiftReceiveBean;

public interface GiftReceiveView extends BaseView2<FamilyView> {
    void onGiftReceive(GiftReceiveBean bean);
}
