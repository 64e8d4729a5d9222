package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

/**
 * <p>Title: ChatBaseView</p>
 * <p>Description: 聊天基类</p>
 */
public interface ChatBaseView extends Presenter {}
