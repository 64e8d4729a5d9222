/*
 * Presenter type shared by the three ranking views; it declares no extra methods.
 */
package com.obdario.ranking.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

public interface RankingPresenter extends Presenter {
}
