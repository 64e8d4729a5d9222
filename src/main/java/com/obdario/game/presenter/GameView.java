/*
 * View contract for game join results and for switching the game's active state.
 */
package com.obdario.game.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.game.model.GameJoinBean;

public interface GameView extends BaseView2<GamePresenter> {

    void showJoinResult(GameJoinBean result) ;

    void setGameActive(boolean active);
}
