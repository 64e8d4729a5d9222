/*
 * Callback contract for the plain call-charge screen: it receives the fetched charge and the
 * price-set result, but not the config-save callback.
 */
package com.obdario.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.more.asynctask.SetcallchargeAsyncTask;
import com.obdario.more.entity.CallchargeBean;

public interface CallchargeView extends BaseView2<CallchargePresenter> {

    void showCallcharge(CallchargeBean bean);
    void showSetResult(SetcallchargeAsyncTask.SetcallchargeResultBean result);
}
