package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

/**
 * <p>Title: ChatSquareBaseView</p>
 * <p>Description: 聊天广场基类</p>
 */
public interface ChatSquareBaseView extends Presenter {}
