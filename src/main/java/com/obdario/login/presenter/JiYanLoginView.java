package com.obdario.login.presenter;

import com.obdario.user.model.UserLoginInfo;
import com.rensavio.obdario.commonlibrary.mvp.BaseView;

public interface JiYanLoginView extends BaseView<LoginPresenter> {

    /**
     * Called only with a non-null login info from loginByJiYan.
     */
    void onLoginInfoLoaded(UserLoginInfo loginInfo);

}
