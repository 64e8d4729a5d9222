/*
 * onSuccess fires when RegisterTask reports success to this presenter.
 */
package com.obdario.login.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;

public interface RegisterView extends BaseView2<LoginPresenter> {

    void onSuccess();

}
