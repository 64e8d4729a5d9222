package com.obdario.chat.presenter;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

/**
 * 聊天Presenter
 */
public interface ChatPresenter extends Presenter {

}
