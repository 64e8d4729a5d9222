/*
 * View contract that receives the loaded login info after loginByJiYan succeeds.
 */
package com.obdario.login.presenter;

import com.obdario.user.model.UserLoginInfo;
import com.rensavio.obdario.commonlibrary.mvp.BaseView2;

public interface JiYanLoginView extends BaseView2<LoginPresenter> {

    void onLoginInfoLoaded(UserLoginInfo loginInfo);

}
