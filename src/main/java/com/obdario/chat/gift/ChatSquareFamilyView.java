/*
 * View for ChatSquarePresenter's hall list and family room check, driven by loadHallList and
 * loadFamilyRooms.
 */
package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.family.data.bean.FamilyCheckbean;

/**
 * <p>Title: ChatSquareFamilyView</p>
 * <p>Description: 聊天广场View</p>
 */
public interface ChatSquareFamilyView extends BaseView2<ChatSquareBaseView> {
    void showHallList(ChatSquareListBean bean);

    void showFamilyCheck(FamilyCheckbean bean);
}
