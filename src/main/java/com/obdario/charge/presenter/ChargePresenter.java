package com.obdario.charge.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

/**
 * The presenter of the charge settings screen (ChargeSettingView).
 */
public interface ChargePresenter extends Presenter {
}
