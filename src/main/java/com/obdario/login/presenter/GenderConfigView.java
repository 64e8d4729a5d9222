package com.obdario.login.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView;

/**
 * Declares no callbacks; its presenter only reads the stored gender config.
 */
public interface GenderConfigView extends BaseView<LoginPresenter> {

}
