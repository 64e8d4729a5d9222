/*
 * Defines the callbacks a chat detail screen implements so a ChatBaseView presenter can push
 * results into it. These cover chat content, family, game and card results, confirm dialogs, menus
 * and failures. BaseView2 ties the view to its presenter type, and this interface only declares
 * what that presenter may call.
 */
package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.module.match.api.data.MatchQuickMsgListData;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.chat.data.bean.ChatKitResult;
import com.obdario.chat.data.bean.GuardianInfoResult;
import com.obdario.chat.data.bean.LoveTreeResult;
import com.obdario.chat.entity.ChatBoxEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.InviteFamilyCardBean;
import com.obdario.chat.entity.JoinFamilyEntity;
import com.obdario.chat.model.bean.ChatBoxSendBean;
import com.obdario.chat.model.bean.ChatInfoCardResultBean;
import com.obdario.common.entity.MenuData;
import com.obdario.live.entity.AccostInfo;

import java.util.List;

/**
 * <p>Description: 聊天详情</p>
 */
public interface ChatDetailView extends BaseView2<ChatBaseView> {

    /**
     * The scheme flag travels with the quick message data unchanged; its meaning is up to the
     * caller and implementer.
     */
    void showQuickMessages(MatchQuickMsgListData quickMsgListData, boolean scheme);
    /**
     * Session state arrives as separate values: the unread count, the sender's id and avatar, and
     * whether the sender is offline.
     */
    void showChatSession(int unreadCount, String fromSenderId, String avatar, boolean isOffline);
    void showChatKit(ChatKitResult chatKitResult, String senderId);
    void showGuardianInfo(GuardianInfoResult result);
    void showLoveTree(LoveTreeResult result);
    void showDialogButton(DialogButton result);
    void showGame(GameEntity.Game result);
    void showGameInfo(GameInfoEntity.GameInfo gameInfo);
    void showInviteFamilyCard(InviteFamilyCardBean inviteFamilyCardBean);
    void showJoinFamily(JoinFamilyEntity joinFamilyEntity);
    /**
     * Pairs the send result with the ChatMessage it belongs to, so the view can update that exact
     * message.
     */
    void showChatBoxSent(ChatBoxSendBean chatBoxSendBean, ChatMessage chatMessage);
    void showAccost(AccostInfo accostInfo);

    /**
     *  显示聊天盒子
     * @param cId
     * @param chatBox
     */
    void showChatBox(String cId, ChatBoxEntity chatBox);

    /**
     *  显示聊天信息卡片
     * @param cId
     * @param infoCardBean
     */
    void showInfoCard(String cId, ChatInfoCardResultBean.InfoCardBean infoCardBean);

    /**
     * 显示询问
     *
     * @param title   标题
     * @param content 内容
     */
    void showConfirm(String title, String content, boolean isBack);

    /**
     * 显示结果标题
     *
     * @param baseBean 基类
     */
    void showBaseResult(BaseBean baseBean);

    void showJoinFamilyResult(JoinFamilyEntity resultEntity);

    void updateState(boolean state);

    void showPairResult(String msg, String module);

    void showMenuList(List<MenuData> menuList);

    /**
     * Kept apart from onRequestFailed so the view can treat a failed load differently from a
     * failed action.
     */
    void onLoadFailed(NetError netError);

    void onRequestFailed(NetError netError);

    /**
     * Receives both the parsed list and the raw json it came from.
     */
    void showQuickMessageList(List<MatchQuickMessageBean> data, String json);

    /**
     * Receives the send result only as raw json; parsing is left to the view.
     */
    void showChatSend(String json);

    void showTip(String tip);
}
