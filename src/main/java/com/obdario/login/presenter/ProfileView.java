package com.obdario.login.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView;

public interface ProfileView extends BaseView<LoginPresenter> {

    /**
     * Called on registration success, just like the nickname and register views.
     */
    void onSuccess();
}
