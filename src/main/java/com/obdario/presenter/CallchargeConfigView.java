/*
 * Callback contract for a screen that receives the fetched call charge, a config-save result and a
 * price-set result, plus inherited network-error callbacks.
 */
package com.obdario.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.more.asynctask.SetcallchargeAsyncTask;
import com.obdario.more.entity.CallchargeBean;

public interface CallchargeConfigView  extends BaseView2<CallchargePresenter> {

    void showCallcharge(CallchargeBean bean);
    void showConfig(SetConfigAsyncTask.SetConfigBean setConfigBean);
    void showSetResult(SetcallchargeAsyncTask.SetcallchargeResultBean result);
}
