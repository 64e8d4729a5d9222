/*
 * Presenter contract for the game join screen, adding nothing to Presenter.
 */
package com.obdario.game.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface GamePresenter extends Presenter {
}
