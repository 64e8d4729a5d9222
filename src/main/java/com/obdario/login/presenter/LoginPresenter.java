/*
 * Marker presenter type shared by every login view, implemented by LoginPresenterImpl.
 */
package com.obdario.login.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface LoginPresenter extends Presenter {

}
