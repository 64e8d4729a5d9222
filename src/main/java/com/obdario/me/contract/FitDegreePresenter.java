package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

/**
 * Presenter type with no members beyond Presenter, used by FitDegreeView.
 */
public interface FitDegreePresenter extends Presenter {

}
