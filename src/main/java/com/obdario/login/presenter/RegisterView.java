package com.obdario.login.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView;

public interface RegisterView extends BaseView<LoginPresenter> {

    /**
     * Called when registration succeeds, along with any other attached view.
     */
    void onSuccess();

}
