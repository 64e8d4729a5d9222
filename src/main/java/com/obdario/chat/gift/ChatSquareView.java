/*
 * List view for ChatSquarePresenter.loadChatList; showSquareList receives the requested page
 * number as its second argument.
 */
package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.chat.data.bean.ChatSquareListBean;

/**
 * <p>Title: ChatSquareView</p>
 * <p>Description: 聊天广场View</p>
 */
public interface ChatSquareView extends BaseView2<ChatSquareBaseView> {
    void showSquareList(ChatSquareListBean bean, int type);
}
