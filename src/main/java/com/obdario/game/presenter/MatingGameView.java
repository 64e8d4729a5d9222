/*
 * View contract that receives the data section of a game list response.
 */
package com.obdario.game.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.game.model.MatingGameResultData;

public interface MatingGameView extends BaseView2<MatingGamePresenter> {

    void showMatingGame(MatingGameResultData.DataBean result) ;

}
