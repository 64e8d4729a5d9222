package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.AuthenticationResult;

/**
 * Receives authentication results and setting updates; onSettingUpdated gets the caller's own
 * update flag.
 */
public interface AuthenticationView extends BaseView2<AuthenticationPresenter> {

    void onAuthenticationResult(AuthenticationResult bean);

    void onSettingUpdated(boolean update);
}
