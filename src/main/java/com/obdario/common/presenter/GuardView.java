package com.obdario.common.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.common.model.bean.GuardBean;
import com.obdario.nearby.model.bean.EmptyBean;

/**
 * 守护View
 */
public interface GuardView extends BaseView2<GuardPresenter>{

    /**
     * Load errors go to onNetResult from BaseView2; add, remove and check each have their own error
     * callback.
     */
    void onGuardLoaded(GuardBean bean);

    void onAddSuccess(EmptyBean bean);

    void onRemoveSuccess(EmptyBean bean);

    void onCheckSuccess(EmptyBean bean);

    void onAddError(NetError error);

    void onRemoveError(NetError error);

    void onCheckError(NetError error);
}
