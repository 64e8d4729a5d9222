package com.obdario.chat.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;

/**
 * 聊天室相关
 */
public interface RoomView extends BaseView2<ChatPresenter> {


    /**
     * 相亲相关
     * @param resultStr
     */
    void showMatchResult(String resultStr);

    /**
     * 房间相关
     * @param resultStr
     */
    void showRoomResult(String resultStr);

    /**
     * 家族列表等信息
     * @param resultStr
     */
    void showFamilyResult(String resultStr);
}
