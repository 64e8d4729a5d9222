package com.obdario.sign.contract;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

/**
 * @Description:签到
 */
public interface SignPresenter extends Presenter {
}
