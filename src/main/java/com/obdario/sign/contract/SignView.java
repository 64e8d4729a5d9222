/*
 * Screen contract for sign-in; showSignSuccess is called only while the presenter still holds the
 * view.
 */
package com.obdario.sign.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.daily.data.SignSuccessResultBean;

/**
 * @Description:签到
 */
public interface SignView extends BaseView2<SignPresenter>{

    void showSignSuccess(SignSuccessResultBean signSuccessResultBean);
}
