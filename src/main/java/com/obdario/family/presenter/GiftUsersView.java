/*
 * View receiving the gift users list loaded by FamilyPresenter.
 */
package com.obdario.family.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.family.entity.GiftUsersBean;

public interface GiftUsersView extends BaseView2<FamilyView> {
    void onGiftUsers(GiftUsersBean bean);
}
