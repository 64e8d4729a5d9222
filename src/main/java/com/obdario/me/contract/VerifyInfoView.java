/*
 * Single callback receiving the bean nested in GetVerifyinfoAsyncTask, for a ProfilePresenter
 * view.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.asynctask.GetVerifyinfoAsyncTask;

public interface VerifyInfoView extends BaseView2<ProfilePresenter> {

    void onVerifyInfo(GetVerifyinfoAsyncTask.GetVerifyInfoBean bean);

}
