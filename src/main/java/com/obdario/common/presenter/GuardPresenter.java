package com.obdario.common.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

/**
 * 守护Presenter
 */
public interface GuardPresenter extends Presenter {

}
