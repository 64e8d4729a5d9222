/*
 * Gets nicknames from fetchNickname and success from register's callbacks.
 */
package com.obdario.login.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;

public interface NicknameView extends BaseView2<LoginPresenter> {

    void onNicknameLoaded(String nickname);

    void onSuccess();
}
