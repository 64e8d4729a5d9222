/*
 * Results that LookPresenterImpl delivers: loaded text, the BackLookBean given to checkBackLook,
 * and unlock or accost outcomes paired with the user id the request named.
 */
package com.obdario.nearby.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.common.entity.AccostResult;
import com.obdario.me.model.UnLockUserBean;
import com.obdario.nearby.entity.BackLookBean;

public interface LookView extends BaseView2<LookPresenter> {
    void onTextLoaded(String text);
    void onBackLookResult(BackLookBean bean);
    void onUnlockUserResult(String userId, UnLockUserBean bean);
    void onAccostResult(AccostResult bean, String userId);
}
