package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

/**
 * <p>Title: GameBaseView</p>
 * <p>Description: 游戏基类</p>
 */
public interface GameBaseView extends Presenter {}
