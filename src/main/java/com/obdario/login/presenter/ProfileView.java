/*
 * Notified by register success; errors arrive through onNetResult.
 */
package com.obdario.login.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;

public interface ProfileView extends BaseView2<LoginPresenter> {

    void onSuccess();
}
