package com.obdario.chat.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.obdario.airdrop.entity.CallAirDropBean;
import com.obdario.chat.asynctask.CheckRedPacketAsynacTask;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.common.entity.MenuData;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.user.model.UserInfo;

import java.util.List;

/**
 * 聊天Activity UI
 */
public interface ChatView extends BaseView2<ChatPresenter> {

    /**
     * 通用CallBack
     * @param text
     */
    void showResult(String text);

    /**
     * 底部推荐话题菜单
     * @param listData
     */
    void showMenus(List<MenuData> listData);

    /**
     * 快捷消息列表数据回调
     * @param list
     */
    void showQuickMessages(List<MatchQuickMessageBean> list);

    /**
     * 空投请求失败回调
     * @param error
     */
    void showCallAirDropError(NetError error);

    /**
     * 码信息检测接口错误回调
     * @param text
     * @param errorMsg
     * @param err_code
     */
    void showCodeError(String text, String errorMsg, int err_code);

    /**
     * 码信息检测成功回调
     * @param text
     * @param baseBean
     */
    void showSendResult(String text, BaseBean baseBean);

    /**
     * 显示礼物
     * @param toUserInfo
     * @param gift
     * @param giftCount
     * @param isMultiAddGift
     */
    void showGiftSent(UserInfo toUserInfo, Gift gift, String giftCount, boolean isMultiAddGift);

    /**
     * 红包校验结果回调
     * @param liveRedPacket
     * @param checkRedPacketBean
     */
    void showRedPacketCheck(LiveRedPacket liveRedPacket, CheckRedPacketAsynacTask.CheckRedPacketBean checkRedPacketBean);

    /**
     * 游戏信息回调
     * @param data
     */
    void showGameInfo(GameInfoEntity.GameInfo data);

    /**
     * 游戏数据回调
     * @param data
     */
    void showGame(GameEntity.Game data);

    /**
     * 空投
     * @param callAirDropBean
     */
    void showCallAirDrop(CallAirDropBean callAirDropBean);
}
